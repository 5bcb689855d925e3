package priority;

import skeleton.Priority;

public final class PriorityLookup {

	private PriorityLookup() {}

	/**
	 * The value of the object's class Priority annotation, 0 when unannotated. The annotation
	 * holds one value for every scope.
	 */
	public static int getPriority(final Class scope, final Object o) {
		final Priority priority = o.getClass().getAnnotation(Priority.class);
		return priority != null ? priority.value().value : 0;
	}

}
