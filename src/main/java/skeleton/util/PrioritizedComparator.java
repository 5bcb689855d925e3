/*
 * Orders values by their PriorityLookup priority within a scope class, in ascending order. For
 * example, priorities 5 and 2 return 1, so the second value sorts first.
 */
package skeleton.util;

import java.util.Comparator;

import priority.PriorityLookup;

public final class PrioritizedComparator<T> implements Comparator<T> {

	private final Class scope;


	public PrioritizedComparator(final Class scope) {
		this.scope = scope;
	}


	@Override
	public final int compare(final T v1, final T v2) {
		final int a = PriorityLookup.getPriority(
			this.scope, v1);

		final int b = PriorityLookup.getPriority(
			this.scope, v2);

		if (a < b) {
			return -1;
		}
		if (a > b) {
			return 1;
		}
		return 0;
	}

}
