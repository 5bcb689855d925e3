/*
 * Binds an already inflated row for a searched term: an image and a title inside a
 * ConstraintLayout. bind resolves both children and wraps them with the root. If either is
 * missing, it throws a NullPointerException naming that id.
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

public final class Search3ResultSearchedTermBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private Search3ResultSearchedTermBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Search3ResultSearchedTermBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up first, then the title. A break keeps id on whichever lookup
      // returned null.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is only reached when both children exist; the root is cast to ConstraintLayout.
      return new Search3ResultSearchedTermBinding((ConstraintLayout) rootView, image, title);
    }
    // This is reached only through a break. The message names the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
