/*
 * Contract for back-press handling: a dismissable presentation plus handlers that report whether
 * they take the back event.
 */
package skeleton.main;

public interface BackLogic {
	void setPresentation(Presentation presentation);

	void add(Handler handler);

	void removePresentation(Presentation presentation);

	void dispatchBack();

	void remove(Handler handler);

	interface Presentation {
		void dismiss();
	}

	interface Handler {
		boolean handles();

		void onBack();
	}
}
