package skeleton.io;

/**
 * Provides a method to check if this object is disposed or is going to be disposed,
 * after that, this object is closed.
 */
public interface Disposable
{
	/**
	 * @return true: if this object is not used any more, false: this object can be still used.
	 */
	boolean isDisposed();

	/**
	 * When disposed, this object is obsolete.
	 */
	void dispose();
}
