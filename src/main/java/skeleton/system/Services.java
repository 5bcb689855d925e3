package skeleton.system;

/**
 * Looks up a service by name, returned as whatever type T the caller infers.
 */
public interface Services {
	<T> T getService(String name);
}
