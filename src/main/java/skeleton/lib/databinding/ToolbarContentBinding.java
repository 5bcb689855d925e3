/*
 * Binds the toolbar content layout: a back button, a logo image and a logo title inside a
 * ConstraintLayout root. inflate creates the tree without a parent, resolves the three children in
 * order, and wraps them. A missing child stops it with a NullPointerException naming that child's
 * resource.
 */
package skeleton.lib.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

public final class ToolbarContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton navigationBarButtonBack;

  @NonNull
  public final ImageView navigationBarLogoImage;

  @NonNull
  public final TextView navigationBarLogoTitle;

  private ToolbarContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton navigationBarButtonBack, @NonNull ImageView navigationBarLogoImage,
      @NonNull TextView navigationBarLogoTitle) {
    this.rootView = rootView;
    this.navigationBarButtonBack = navigationBarButtonBack;
    this.navigationBarLogoImage = navigationBarLogoImage;
    this.navigationBarLogoTitle = navigationBarLogoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so params from a container are not applied. The
    // caller adds getRoot() to the toolbar itself.
    View root = inflater.inflate(R.layout.toolbar_content, null, false);

    int id;
    // Each lookup writes id before searching, so when a break leaves the block, id names the child
    // that was missing. Only the first missing child is reported, even if later ones are absent
    // too.
    missingId: {
      // The resource names use underscores, but the fields use camel case; the field
      // navigationBarButtonBack maps to navigationBar_button_back.
      id = R.id.navigationBar_button_back;
      ImageButton navigationBarButtonBack = ViewBindings.findChildViewById(root, id);
      if (navigationBarButtonBack == null) {
        break missingId;
      }

      id = R.id.navigationBar_logo_image;
      ImageView navigationBarLogoImage = ViewBindings.findChildViewById(root, id);
      if (navigationBarLogoImage == null) {
        break missingId;
      }

      id = R.id.navigationBar_logo_title;
      TextView navigationBarLogoTitle = ViewBindings.findChildViewById(root, id);
      if (navigationBarLogoTitle == null) {
        break missingId;
      }

      // This is reached only when all three children are found. The cast needs the layout's top
      // element to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new ToolbarContentBinding((ConstraintLayout) root, navigationBarButtonBack,
          navigationBarLogoImage, navigationBarLogoTitle);
    }
    // Only a break leads here. getResourceName turns the stored id into the name used in the
    // exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
