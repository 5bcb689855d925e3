/*
 * Holds listeners in a duplicate-free SortedSet ordered by priority within a scope class, and
 * calls each of them in that order.
 */
package skeleton.util;

import skeleton.log.Log;

public final class Listeners<T> {

	private final SortedSet<T> entries;


	public Listeners(Class scope) {
		this.entries = new SortedSet<T>(scope);
	}


	public Listeners(Class scope, T[] listeners) {
		this.entries = new SortedSet<T>(scope);
		this.entries.addAll(listeners);
	}


	public final void notifyAll(Functors.Functor<T> functor) {
		for (T listener : entries) {
			// Each call is caught on its own, so a listener that throws is logged and the rest are
			// still notified.
			try {
				functor.apply(listener);
			} catch (Throwable t) {
				Log.d(t, "listener %s failed - ignored", listener);
			}
		}
	}


	public void add(T entry) {
		entries.add(entry);
	}


	public final boolean isEmpty() {
		return entries.isEmpty();
	}


	public void remove(T entry) {
		entries.remove(entry);
	}

}
