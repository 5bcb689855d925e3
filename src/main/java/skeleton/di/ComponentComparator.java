/*
 * Orders components by the ComponentPriority annotation on their own class, so a sort puts lower
 * values first. A class without the annotation counts as 0, the same as DEFAULT. The comparator
 * keeps no state, so the single INSTANCE can be shared.
 */
package skeleton.di;

import java.util.Comparator;

public final class ComponentComparator implements Comparator<Object> {
	public static final ComponentComparator INSTANCE = new ComponentComparator();

	/* Constructors */

	private ComponentComparator() {
		super();
	}

	/* Methods */

	public static int getPriority(Class clazz)
	{
		int priority;
		ComponentPriority priorityAnnotation = (ComponentPriority) clazz.getAnnotation(ComponentPriority.class);

		if (priorityAnnotation != null)
		{
			priority = priorityAnnotation.value().value;
		}
		else
		{
			priority = 0;
		}

		return priority;
	}

	public static void trace(Object o) {
		// resolves the priority of the object's class, the result is not used
		getPriority(o.getClass());
	}

	@Override
	public int compare(Object lhs, Object rhs)
	{
		int leftPriority = getPriority(lhs.getClass());
		int rightPriority = getPriority(rhs.getClass());

		// Worked example: BOOT (-8) against LATE (1) gives -9, so the BOOT component sorts before
		// the LATE one.
		return leftPriority - rightPriority;
	}

}
