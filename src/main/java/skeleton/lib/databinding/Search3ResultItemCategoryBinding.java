/*
 * Binds an already inflated category row in search results: an image with a subtitle and a title
 * inside a ConstraintLayout. bind checks every required child is present and wraps them. The first
 * child that is missing stops it with a NullPointerException naming that id.
 */
package skeleton.lib.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

public final class Search3ResultItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private Search3ResultItemCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Search3ResultItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching and breaks on null. The code after the block then
    // knows which id failed. Lookups stop at the first one missing.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is only reached when all three lookups succeed. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new Search3ResultItemCategoryBinding((ConstraintLayout) rootView, image, subtitle,
          title);
    }
    // Only a break leads here. The message carries the full resource name of the last id assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
