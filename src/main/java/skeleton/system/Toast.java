package skeleton.system;

/**
 * Contract for showing short or long messages from text or resource ids, and cancelling them.
 */
public interface Toast {
	void cancel();

	void showText(String text);

	void showResource(int resId);

	void showResourceLong(int resId);
}
