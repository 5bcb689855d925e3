/*
 * A duplicate-free list kept in ascending PriorityLookup order for its scope class. Adding an
 * entry only marks the set dirty. The next iterator call sorts the list and runs checkScope on
 * each element, and later iterations with no new entries skip the sort.
 */
package skeleton.util;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import priority.PriorityLookup;

public final class SortedSet<T> implements Iterable<T> {

	private final List<T> list = new LinkedList<T>();

	private final PrioritizedComparator<T> comparator;

	private boolean dirty;

	private final Class scope;


	public SortedSet(Class scope) {
		this.scope = scope;
		this.comparator = new PrioritizedComparator<T>(scope);
	}


	// looks up the priority of an entry within the set's scope; the results are not used
	@SuppressWarnings("rawtypes")
	public static void checkScope(final SortedSet what, final Object o) {
		PriorityLookup.getPriority(
			what.scope, o);

		what.scope.getSimpleName();
	}


	public void add(final T o) {
		// An entry equal to one already present is ignored and does not mark the set dirty.
		if (list.contains(o)) {
			return;
		}
		list.add(o);
		dirty = true;
	}


	public final void addAll(final T[] objects) {
		for (final T object : objects) {
			add(object);
		}
	}


	public final void clear() {
		list.clear();
	}


	public final boolean isEmpty() {
		return list.isEmpty();
	}


	@Override
	public final Iterator<T> iterator() {
		// sort lazily, only after entries were added
		if (dirty) {
			// Collections.sort is stable, so entries with equal priority keep their insertion
			// order.
			Collections.sort(list, comparator);

			Functors.forEach(
				list,
				element -> checkScope(this, element));

			dirty = false;
		}
		return list.iterator();
	}


	/**
	 * Removing an entry leaves the rest in order, so no resort is needed.
	 */
	public void remove(T entry) {
		this.list.remove(entry);
	}

}
