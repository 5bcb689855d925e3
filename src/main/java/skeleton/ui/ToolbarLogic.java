/*
 * Contract between a toolbar controller and its views. A Presentation attaches and detaches
 * itself, and the logic pushes title, logo, icon and colors to it. A Listener hears of changes,
 * clicks, detaching and showing.
 */
package skeleton.ui;

public interface ToolbarLogic {

	void attach(Presentation presentation);

	void clear();

	void detach(Presentation presentation);

	void onNavigationClick();

	void refresh();

	void reset();

	void setExpandedBackground(boolean expanded);

	void setNavigationIconTintColor(Integer color);

	void setTitleVisible(boolean visible);

	void setTitle(CharSequence title);

	void sync();

	void update();

	public interface Listener {

		void onChanged();

		void onClicked();

		void onDetached();

		void onShown();

	}

	/**
	 * AbstractToolbarView implements this, and there a null tint color clears the tint.
	 */
	public interface Presentation {

		void hideLogo();

		void showNavigationIcon();

		void hideNavigationIcon();

		void setBackgroundColorInt(int color);

		void setNavigationIconTintColor(Integer color);

		void setTitle(CharSequence title);

		void showLogo();

	}

}
