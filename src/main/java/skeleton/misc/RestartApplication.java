package skeleton.misc;

/**
 * Contract to restart the app, with listeners that declare an onRestart callback.
 */
public interface RestartApplication {
	void restart();

	void add(Listener listener);

	void remove(Listener listener);

	interface Listener {
		void onRestart();
	}
}
