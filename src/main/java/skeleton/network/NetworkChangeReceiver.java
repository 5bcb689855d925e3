/*
 * Contract for registering listeners that are told whether connectivity is now present.
 */
package skeleton.network;

public interface NetworkChangeReceiver {

	void add(Listener listener);

	void remove(Listener listener);

	interface Listener {
		void onConnectivityChanged(boolean connected);
	}
}
