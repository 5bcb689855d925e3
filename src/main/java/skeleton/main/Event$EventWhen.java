package skeleton.main;

/**
 * Generic marker interface over a type T; it declares no methods.
 */
public interface Event$EventWhen<T> {
}
