/*
 * Describes a fixed navigation entry and inserts it into a list at a position counted from the
 * start or the end.
 */
package skeleton.navigation;

import java.util.ArrayList;

public final class NavigationStaticEntry {
	private final Placement placement;

	private final int relativeIndex;

	private final NavigationEntry entry;

	public NavigationStaticEntry(Placement placement, int relativeIndex, NavigationEntry entry) {
		this.placement = placement;
		// The sign is dropped, so -2 behaves like 2.
		this.relativeIndex = Math.abs(relativeIndex);
		this.entry = entry;
	}

	public final void addTo(ArrayList<NavigationEntry> navigationEntries) {
		int index;
		if (placement == Placement.RELATIVE_TO_START) {
			index = relativeIndex;
		} else if (placement == Placement.RELATIVE_TO_END) {
			// With 5 entries and relativeIndex 1, the entry goes to index 4, before the last; 0
			// appends. An out-of-range index makes ArrayList.add throw IndexOutOfBoundsException.
			index = navigationEntries.size() - relativeIndex;
		} else {
			// Reached only when placement is null, which counts from the start.
			index = relativeIndex;
		}
		navigationEntries.add(index, entry);
	}

	public enum Placement {RELATIVE_TO_START, RELATIVE_TO_END}
}
