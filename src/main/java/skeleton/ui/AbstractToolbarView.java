/*
 * Base Android toolbar view that serves as the Presentation of a ToolbarLogic supplied by
 * subclasses. When attached to a window it registers itself with that logic and sends clicks on
 * the toolbar and its logo to onNavigationClick. On detach it unregisters. The attach and detach
 * hooks are final, so subclasses cannot skip that pairing.
 */
package skeleton.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

public abstract class AbstractToolbarView extends Toolbar implements ToolbarLogic.Presentation, View.OnClickListener {

	public static final int NONE = 0;

	public AbstractToolbarView(final Context context) {
		super(context);
	}

	public AbstractToolbarView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractToolbarView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void hideLogo() {
		setLogo(null);
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		getToolbarLogic().attach(this);
		setOnClickListener(this);

		try {
			// Toolbar keeps its logo view private; reach it by reflection to make it clickable
			Field f = Toolbar.class.
				getDeclaredField("mLogoView");
			f.setAccessible(true);

			// Only a logo view that already exists at attach time gets the listener. The caught
			// exceptions are just printed, so the toolbar still works without a clickable logo.
			ImageView logoView = (ImageView) f.get(this);
			if (logoView != null) {
				logoView.setOnClickListener(v -> getToolbarLogic().onNavigationClick());
			}
		} catch (final NoSuchFieldException e) {
			e.printStackTrace();
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onClick(final View v) {
		getToolbarLogic().onNavigationClick();
	}

	@Override
	public final void onDetachedFromWindow() {
		getToolbarLogic().detach(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void setBackgroundColorInt(int colorInt) {
		setBackgroundColor(colorInt);
	}

	@Override
	public void setNavigationIconTintColor(final Integer colorInt) {
		Drawable drawable = getNavigationIcon();
		if (drawable != null) {
			// mutate keeps the color filter from reaching other drawables that share this icon's
			// state, and a null color clears the tint.
			drawable.mutate();
			if (colorInt != null) {
				drawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
			} else {
				drawable.clearColorFilter();
			}
		}
	}

	/**
	 * Called on every attach, detach and click, so it should return the same instance each time.
	 */
	public abstract ToolbarLogic getToolbarLogic();

}
