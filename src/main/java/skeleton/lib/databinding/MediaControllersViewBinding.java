/*
 * Binds the media controller overlay, a ConstraintLayout with buttons, a loading frame, a time
 * label and a progress seek bar. inflate builds the layout, resolves each required child in turn,
 * and wraps them in one immutable holder. The first child that is missing aborts the build with a
 * NullPointerException that names its resource.
 */
package skeleton.lib.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.R;

public final class MediaControllersViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeFullScreen;

  /**
   * controlsRoot points at the same ConstraintLayout as rootView. It is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout controlsRoot;

  @NonNull
  public final AppCompatImageButton fastForward;

  @NonNull
  public final AppCompatImageButton goFullScreen;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final AppCompatImageButton mute;

  @NonNull
  public final AppCompatImageButton pause;

  @NonNull
  public final AppCompatImageButton resume;

  @NonNull
  public final AppCompatImageButton rewind;

  @NonNull
  public final AppCompatTextView time;

  @NonNull
  public final AppCompatImageButton unmute;

  @NonNull
  public final AppCompatSeekBar videoProgress;

  @NonNull
  public final AppCompatImageButton xFullScreen;

  private MediaControllersViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeFullScreen, @NonNull ConstraintLayout controlsRoot,
      @NonNull AppCompatImageButton fastForward, @NonNull AppCompatImageButton goFullScreen,
      @NonNull FrameLayout loading, @NonNull AppCompatImageButton mute,
      @NonNull AppCompatImageButton pause, @NonNull AppCompatImageButton resume,
      @NonNull AppCompatImageButton rewind, @NonNull AppCompatTextView time,
      @NonNull AppCompatImageButton unmute, @NonNull AppCompatSeekBar videoProgress,
      @NonNull AppCompatImageButton xFullScreen) {
    this.rootView = rootView;
    this.closeFullScreen = closeFullScreen;
    this.controlsRoot = controlsRoot;
    this.fastForward = fastForward;
    this.goFullScreen = goFullScreen;
    this.loading = loading;
    this.mute = mute;
    this.pause = pause;
    this.resume = resume;
    this.rewind = rewind;
    this.time = time;
    this.unmute = unmute;
    this.videoProgress = videoProgress;
    this.xFullScreen = xFullScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaControllersViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent and is not attached. The caller is responsible for
    // placing getRoot() in its hierarchy.
    View root = inflater.inflate(R.layout.media_controllers_view, null, false);

    int id;
    // Every lookup writes id first and then breaks on null. When control leaves the block, id
    // therefore holds the failing view, and the message after the block can name it. Lookups run
    // in the order written, so only the earliest missing view is reported, even if several are
    // absent.
    missingId: {
      id = R.id.closeFullScreen;
      AppCompatImageButton closeFullScreen = ViewBindings.findChildViewById(root, id);
      if (closeFullScreen == null) {
        break missingId;
      }

      // This is the root cast rather than a search. findChildViewById looks among the root's
      // descendants and so would never return the root itself.
      ConstraintLayout controlsRoot = (ConstraintLayout) root;

      id = R.id.fastForward;
      AppCompatImageButton fastForward = ViewBindings.findChildViewById(root, id);
      if (fastForward == null) {
        break missingId;
      }

      id = R.id.goFullScreen;
      AppCompatImageButton goFullScreen = ViewBindings.findChildViewById(root, id);
      if (goFullScreen == null) {
        break missingId;
      }

      id = R.id.loading;
      // loading is typed as a FrameLayout. If the layout declares that id on another view type,
      // the assignment fails with ClassCastException rather than returning null.
      FrameLayout loading = ViewBindings.findChildViewById(root, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mute;
      AppCompatImageButton mute = ViewBindings.findChildViewById(root, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.pause;
      AppCompatImageButton pause = ViewBindings.findChildViewById(root, id);
      if (pause == null) {
        break missingId;
      }

      id = R.id.resume;
      AppCompatImageButton resume = ViewBindings.findChildViewById(root, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.rewind;
      AppCompatImageButton rewind = ViewBindings.findChildViewById(root, id);
      if (rewind == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(root, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.unmute;
      AppCompatImageButton unmute = ViewBindings.findChildViewById(root, id);
      if (unmute == null) {
        break missingId;
      }

      id = R.id.videoProgress;
      // The progress bar must be an AppCompatSeekBar. A view of another type with this id would
      // fail at the cast, not at the null check.
      AppCompatSeekBar videoProgress = ViewBindings.findChildViewById(root, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = R.id.xFullScreen;
      AppCompatImageButton xFullScreen = ViewBindings.findChildViewById(root, id);
      if (xFullScreen == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups succeed. The root cast assumes the layout's
      // top element is a ConstraintLayout.
      return new MediaControllersViewBinding((ConstraintLayout) root, closeFullScreen, controlsRoot,
          fastForward, goFullScreen, loading, mute, pause, resume, rewind, time, unmute,
          videoProgress, xFullScreen);
    }
    // The only path here is a break. getResourceName turns the stored id into its full resource
    // name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
