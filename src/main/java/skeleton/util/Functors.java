/*
 * Small functional helpers: Functor applies a side effect, Map converts a value, forEach runs a
 * Functor over any Iterable, and FunctorList is a LinkedList that can map into a new list.
 */
package skeleton.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public final class Functors {

	public interface Collector<R, T> {

	}

	public interface Filter<T> {

	}

	public interface Ziptor<S, T, Z> {

	}

	public static final class FunctorList<T> extends LinkedList<T> {

		public FunctorList() {}


		public FunctorList(Collection<? extends T> collection) {
			super(collection);
		}


		// maps each element, dropping null results
		public final <S> FunctorList<S> map(Functors.Map<S, T> f) {
			// A fresh list is built and the source stays unchanged. For example, mapping [1, 2, 3]
			// with a Map that returns null for 2 gives a list of two results.
			final FunctorList<S> list = new FunctorList<S>();
			Iterator<T> iter = iterator();
			while (iter.hasNext()) {
				T element = iter.next();
				S result = f.apply(element);
				if (result != null) {
					list.add(result);
				}
			}
			return list;
		}


	}

	public interface Functor<T> {

		void apply(
			T value);

	}

	public interface Map<S, T> {

		S apply(
			T value);

	}

	private Functors() {}

	public static <T> void forEach(
		Iterable<T> iter,
		Functor<T> f) {

		for (T element : iter) {
			f.apply(element);
		}

	}

}
