/*
 * Interface with only an empty nested Callback marker; no methods.
 */
package skeleton.misc;

public interface Bouncer {

	interface Callback {

	}
}
