/*
 * DrawerLayout subclass acting as the view side of NavigationDrawerLogic. While attached to a
 * window it is the logic's presentation and its own drawer listener; on detach it undoes both.
 * Open and close requests act on the start-edge drawer, and opened or closed callbacks go back to
 * the logic, which notifies its listeners. Subclasses only supply the logic instance.
 */
package skeleton.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public abstract class AbstractNavigationDrawer extends DrawerLayout implements NavigationDrawerLogic.Presentation, DrawerLayout.DrawerListener {

	/**
	 * Read on every open and close call, so a change takes effect on the next one.
	 */
	public boolean animate = true;

	public AbstractNavigationDrawer(Context context) {
		super(context);
	}

	public AbstractNavigationDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Slide and state changes are ignored; being final, subclasses cannot hook them.
	 */
	@Override
	public final void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		getNavigationDrawerLogic().notifyOpened();
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		getNavigationDrawerLogic().notifyClosed();
	}

	@Override
	public final void onDrawerStateChanged(int newState) {
	}

	@Override
	public final boolean isDrawerOpen() {
		// the drawer at the start edge
		// With no start-edge drawer this returns false instead of throwing.
		return isDrawerOpen(Gravity.START);
	}

	@Override
	public final void openDrawer() {
		openDrawer(Gravity.START, animate);
	}


	@Override
	public final void closeDrawer() {
		closeDrawer(Gravity.START, animate);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getNavigationDrawerLogic().setPresentation(this);
		addDrawerListener(this);
	}

	@Override
	public final void onDetachedFromWindow() {
		removeDrawerListener(this);
		// Only clears the logic's presentation if it is still this view, so a newer drawer
		// attached in between stays registered.
		getNavigationDrawerLogic().removePresentation(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Called on attach, detach and each open or closed callback; returning a different instance on
	 * detach would leave the first one holding this view.
	 */
	public abstract NavigationDrawerLogic getNavigationDrawerLogic();
}
