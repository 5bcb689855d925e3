/*
 * Records the chain of call stacks under which work was started, so that an exception thrown later
 * can show where it was called from. A new trace copies the levels of the first trace in the given
 * list and puts the current thread's stack in front. trimStackTrace then extends a throwable's own
 * trace with each level in turn and drops platform, JDK and logging frames. Equality and hashing
 * look only at the newest level.
 */
package skeleton.log;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import skeleton.util.Functors;

public final class CallingTrace {

	/**
	 * Newest stack first; never empty, because the constructor either copies a non-empty parent
	 * list or adds the current stack.
	 */
	private final LinkedList<StackTraceElement[]> levels = new LinkedList<>();

	/**
	 * Only the first element of parent is used; an empty list means no parent.
	 */
	public CallingTrace(List<CallingTrace> parent) {
		if (!parent.isEmpty())
			levels.addAll(parent.get(0).levels);
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		// The current stack is skipped when its hash equals the newest copied level, so a trace
		// created at the same spot as its parent adds no duplicate.
		if (levels.isEmpty() || Arrays.hashCode(levels.get(0)) != Arrays.hashCode(stackTrace))
			levels.add(0, stackTrace);
	}

	public final void trimStackTrace(Throwable throwable) {
		// Each pass starts from the trace set by the previous pass, so two levels give: own
		// frames, CALLER, level 0, CALLER, level 1, all filtered.
		for (StackTraceElement[] level : levels) {
			LinkedList<StackTraceElement> stackTrace = new LinkedList<>();
			Collections.addAll(stackTrace, throwable.getStackTrace());
			// Marker frame dividing levels; its class name passes the filter, so it survives.
			stackTrace.add(new StackTraceElement("CALLER", "", "", 0));
			Collections.addAll(stackTrace, level);
			Functors.FunctorList<StackTraceElement> elements = new Functors.FunctorList<>(stackTrace);
			Functors.FunctorList<StackTraceElement> filtered = new Functors.FunctorList<>();
			// keep only frames outside the platform, the JDK and this logging package
			for (StackTraceElement stackTraceElement : elements) {
				if (!stackTraceElement.getClassName().startsWith("android.") &&
					!stackTraceElement.getClassName().startsWith("com.android.") &&
					!stackTraceElement.getClassName().startsWith("dalvik.") &&
					!stackTraceElement.getClassName().startsWith("java.") &&
					!stackTraceElement.getClassName().startsWith("skeleton.log."))
					filtered.add(stackTraceElement);
			}
			throwable.setStackTrace(filtered.toArray(new StackTraceElement[filtered.size()]));
		}
	}

	@Override
	public final boolean equals(Object obj) {
		// Compares only the newest level, in line with hashCode.
		if (obj instanceof CallingTrace)
			return Arrays.equals(levels.get(0), ((CallingTrace) obj).levels.get(0));
		else return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(levels.get(0));
	}

	@Override
	public final String toString() {
		return new Functors.FunctorList<>(levels).map(new Functors.Map<String, StackTraceElement[]>() {
			@Override
			public String apply(StackTraceElement[] input) {
				return new Functors.FunctorList<>(Arrays.asList(input)).map(new Functors.Map<String, StackTraceElement>() {
					@Override
					public String apply(StackTraceElement input) {
						return input.toString();
					}
				}).toString();
			}
		}).toString();
	}
}
