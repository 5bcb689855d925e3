package skeleton.system;

public interface AppLifeCycle {
	void add(Listener listener);

	void remove(Listener listener);

	/**
	 * Event used to notify listeners about changes related to the app life cycle.
	 */
	enum Event {APP_SHIFTS_INTO_BACKGROUND, APP_SHIFTS_INTO_FOREGROUND,}

	/**
	 * Only the background and foreground shift events are reported.
	 */
	interface Listener {
		/**
		 * Reports {@link Event} within components.
		 *
		 * @param type - the type of the event
		 */
		void onChanged(Event type);
	}
}
