package skeleton.network;

/**
 * Allows for network connectivity checking.
 */
public interface Connectivity {

	/**
	 * Allows for obtaining current network connectivity state.
	 *
	 * @return {@code true} if there is connectivity, {@code false} otherwise
	 */
	boolean isConnected();
}
