/*
 * Binds an existing search result header view, a FrameLayout holding an action text and a title
 * text. bind does not inflate anything. It resolves the two children inside the given view and
 * wraps them, or throws with the missing id's name.
 */
package skeleton.lib.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.R;

public final class Search3ResultHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView title;

  private Search3ResultHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Search3ResultHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in order: action first, then title. A break leaves id on the one that was
      // not found.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new Search3ResultHeaderBinding((FrameLayout) rootView, action, title);
    }
    // This is reached only through a break. The resource name of the failing id goes into the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
