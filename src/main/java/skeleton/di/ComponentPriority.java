package skeleton.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * These annotation needs to be set to prioritise modules. The modules would then be controlled by their sequence
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComponentPriority
{
	/**
	 * RUNTIME retention is required because ComponentComparator reads this by reflection.
	 */
	Value value();

	/**
	 * These values can be set.
	 */
	enum Value
    {
		INCUBATION(-16),
		BOOT(-8),
		INITIAL(-4),
		FIRST(-2),
		EARLY(-1),
		/**
		 * DEFAULT equals the priority given to an unannotated class.
		 */
		DEFAULT(0),
		LATE(1),
		LAST(2),
		TERMINAL(8);

		public final int value;

		Value(int value)
		{
			this.value = value;
		}
	}
}
