/*
 * Contract for a drawer toggle whose listeners learn the current Mode, BACK or MENU, on each
 * click.
 */
package skeleton.ui;

public interface DrawerToggleLogic {

	void add(
		Listener listener);

	void remove(
		Listener listener);

	void setMode(
		Mode mode);

	public enum Mode {
		BACK, MENU
	}

	public interface Listener {

		void onToggleClicked(Mode mode);
	}

}
