/*
 * Binds the main activity layout: a LinearLayout root with a ComposeView for bottom navigation.
 * inflate builds the view tree, checks that the required child exists, and wraps both. getRoot
 * hands back the root for the caller to attach.
 */
package skeleton.lib.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import app.R;

public final class AppMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView bottomnavigation;

  private AppMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView bottomnavigation) {
    this.rootView = rootView;
    this.bottomnavigation = bottomnavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent and with attachToRoot false, so the caller must add
    // the root to a container itself.
    View root = inflater.inflate(R.layout.app_main_activity, null, false);

    int id;
    // id is set before each lookup. A break out of this block therefore leaves id naming the view
    // that was missing, and the error message after the block uses it.
    missingId: {
      id = R.id.bottomnavigation;
      ComposeView bottomnavigation = ViewBindings.findChildViewById(root, id);
      if (bottomnavigation == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout; any other root type fails
      // with ClassCastException.
      return new AppMainActivityBinding((LinearLayout) root, bottomnavigation);
    }
    // This is reached only through the break. The full resource name of the missing id goes into
    // the NullPointerException message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
