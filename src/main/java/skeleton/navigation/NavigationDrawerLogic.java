/*
 * Coordinates one drawer view with any number of listeners. A single presentation is set and
 * released through setPresentation and removePresentation. open, close and isOpen go to it and do
 * nothing, or report closed, when none is set. The view reports opened and closed back through the
 * notify methods, which fan out to every listener. The listener set is the one passed in, so
 * outside changes to it are seen here.
 */
package skeleton.navigation;

import java.util.Set;

import skeleton.log.Log;

public final class NavigationDrawerLogic {
	private final Set<Listener> listeners;

	private Presentation presentation;

	public NavigationDrawerLogic(Set<Listener> listeners) {
		this.listeners = listeners;
	}

	public final void setPresentation(Presentation presentation) {
		if (this.presentation == presentation) return;
		// A later call simply replaces an earlier presentation without telling it.
		this.presentation = presentation;
	}

	public void add(Listener listener) {
		listeners.add(listener);
	}

	public final void open() {
		if (presentation == null) return;
		presentation.openDrawer();
	}

	public final void close() {
		if (presentation == null) return;
		presentation.closeDrawer();
	}

	public final void removePresentation(Presentation presentation) {
		// Ignores a view that is not current, so a stale view detaching after a new one attached
		// leaves the new one in place.
		if (this.presentation != presentation) return;
		this.presentation = null;
	}

	public final boolean isOpen() {
		// False when no presentation is attached.
		return presentation != null && presentation.isDrawerOpen();
	}

	/**
	 * Called by presentation layer
	 */
	public final void notifyClosed() {
		for (Listener listener : listeners) {
			// A failing listener is logged at debug level and skipped, so the rest still get the
			// event.
			try {
				listener.onClosed();
			} catch (Throwable t) {
				Log.d(t, "listener %s failed - ignored", listener);
			}
		}
	}

	/**
	 * Called by presentation layer
	 */
	public final void notifyOpened() {
		for (Listener listener : listeners) {
			try {
				// Same as notifyClosed: one listener's failure does not stop the others.
				listener.onOpened();
			} catch (Throwable t) {
				Log.d(t, "listener %s failed - ignored", listener);
			}
		}
	}

	public void remove(Listener listener) {
		listeners.remove(listener);
	}

	public interface Listener {
		void onOpened();

		void onClosed();
	}

	public interface Presentation {
		void openDrawer();

		boolean isDrawerOpen();

		void closeDrawer();
	}
}
