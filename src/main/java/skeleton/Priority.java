package skeleton;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Orders an entry among the others of a sorted set (see skeleton.util.SortedSet): lower values
 * come first, an unannotated entry counts 0. Component order is set by ComponentPriority.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Priority
{
	Value value();

	enum Value
	{
		BOOT(-8),
		EARLY(-1),
		LAST(2),
		TERMINAL(8);

		public final int value;

		Value(int value)
		{
			this.value = value;
		}
	}
}
