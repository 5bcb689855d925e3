package skeleton.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Registers itself with the logic while attached to a window and unregisters on detach.
 */
public abstract class AbstractNavigationDrawer extends DrawerLayout implements NavigationDrawerLogic.Presentation, DrawerLayout.DrawerListener {

	/**
	 * openDrawer reads this on every call, so set it before opening.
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

	@Override
	public final void d() {
	}

	@Override
	public final void a() {
		getNavigationDrawerLogic().notifyOpened();
	}

	@Override
	public final void b() {
		getNavigationDrawerLogic().notifyClosed();
	}

	@Override
	public final void f() {
	}

	@Override
	public final boolean isDrawerOpen() {
		// the drawer at the start edge
		View drawerView = l(Gravity.START);
		// With no start-edge drawer this returns false instead of throwing.
		return null != drawerView && DrawerLayout.t(drawerView);
	}

	@Override
	public final void openDrawer() {
		View drawerView = l(Gravity.START);
		if (drawerView == null) {
			// Unlike isDrawerOpen, a missing start-edge drawer is an error here.
			throw new IllegalArgumentException("No drawer view found with gravity LEFT");
		}
		j(drawerView, animate);
	}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getNavigationDrawerLogic().setPresentation(this);
		g(this);
	}

	@Override
	public final void onDetachedFromWindow() {
		// The logic clears its presentation only if this view is still the registered one.
		w(this);
		getNavigationDrawerLogic().removePresentation(this);
		super.onDetachedFromWindow();
	}

	public abstract NavigationDrawerLogic getNavigationDrawerLogic();
}
