/*
 * Binds the video controls layout. Its ConstraintLayout root holds a MediaControllersView and a
 * TextureVideoView. inflate builds the tree, resolves both children, and fails fast with the
 * missing view's resource name when either is absent.
 */
package skeleton.lib.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

import skeleton.util.video.MediaControllersView;
import skeleton.util.video.TextureVideoView;

public final class ControlsVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MediaControllersView controls;

  @NonNull
  public final TextureVideoView videoView;

  private ControlsVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MediaControllersView controls,
      @NonNull TextureVideoView videoView) {
    this.rootView = rootView;
    this.container = container;
    this.controls = controls;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so the caller attaches getRoot() where it is
    // needed.
    View root = inflater.inflate(R.layout.controls_video_view, null, false);

    int id;
    missingId: {
      // container is the root itself, not a looked-up child. This is because findChildViewById
      // searches below the root and would not match it.
      ConstraintLayout container = (ConstraintLayout) root;

      // Each lookup sets id before searching, so a break reports the exact view that failed. Only
      // the first missing view is named.
      id = R.id.controls;
      MediaControllersView controls = ViewBindings.findChildViewById(root, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.videoView;
      TextureVideoView videoView = ViewBindings.findChildViewById(root, id);
      if (videoView == null) {
        break missingId;
      }

      // root fills both the rootView and container fields, so they are the same object.
      return new ControlsVideoViewBinding((ConstraintLayout) root, container, controls, videoView);
    }
    // This is reached only by a break. The message is the resource name of the last id assigned.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
