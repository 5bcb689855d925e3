/*
 * Keeps a set of overlays and touch interceptors, loaded from Koin on first use and changeable at
 * runtime, and mirrors them onto one presentation ViewGroup at a time. Attaching a presentation
 * adds one child view per overlay, tagged with the overlay instance so it can be found and removed
 * later. While at least one interceptor exists, the group gets a tinted background and sends its
 * touches to onTouch; once none is left, the tint goes and touches pass through. Interceptor
 * changes fade the tint in or out over 250 ms, and each new fade cancels the one before it.
 */
package skeleton.main

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import animation.AnimationEndListener

import app.R

import androidx.appcompat.content.res.AppCompatResources

import org.koin.core.context.GlobalContext

/**
 * Allows adding custom overlays and touch interceptors to a presentation view group.
 */
class Overlays : View.OnTouchListener {
    interface Overlay {
        fun createView(context: Context, parent: ViewGroup): View
    }

    interface Interceptor {
        fun intercepts(): Boolean
    }

    /**
     * Resolved on first access, so Koin must be started before attachPresentation or add is
     * called; entries that are equal to an earlier one are dropped.
     */
    private val _overlays by lazy {
        val seen = HashSet<Any>()
        GlobalContext.get().getAll<Overlay>().filter { seen.add(it) }.toHashSet()
    }

    private val interceptors by lazy {
        val seen = HashSet<Any>()
        GlobalContext.get().getAll<Interceptor>().filter { seen.add(it) }.toHashSet()
    }
    private var presentation: ViewGroup? = null

    private var backgroundAnimator: Animator? = null

    /**
     * Remembered so that a presentation attached after hide() starts out GONE.
     */
    private var visible = true

    fun attachPresentation(presentation: ViewGroup) {
        // Reattaching the same group does nothing, so its overlay views are not created again.
        if (this.presentation == presentation) return
        this.presentation = presentation
        presentation.visibility = if (visible) View.VISIBLE else View.GONE
        _overlays.forEach { overlay ->
            attachOverlay(presentation, overlay)
        }
        // No fade here; the tint is set at once to match the current interceptors.
        if (interceptors.isEmpty()) hideBackground(presentation, false) else showBackground(presentation, false)
    }

    public fun show() {
        presentation?.visibility = View.VISIBLE
        visible = true
    }

    public fun hide() {
        presentation?.visibility = View.GONE
        visible = false
    }

    // Every interceptor is asked; the touch is consumed if any of them intercepts it.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return interceptors.fold(false) { intercepted, interceptor -> interceptor.intercepts() || intercepted }
    }

    private fun showBackground(group: ViewGroup, animate: Boolean) {
        group.setOnTouchListener(this@Overlays)
        if (animate) {
            // Listeners are removed before cancel because cancelling also ends the animator.
            // Otherwise a pending hide's end callback would run and clear the background set
            // below.
            backgroundAnimator?.run {
                removeAllListeners()
                cancel()
            }
            backgroundAnimator = null

            group.context?.let { context ->
                group.background = AppCompatResources.getDrawable(context, R.drawable.overlays_background_tint)
            }

            var animator: Animator? = null
            group.background?.let {
                // Animates the drawable's alpha property from fully transparent (0) to opaque
                // (255).
                animator = ObjectAnimator.ofInt(it, "alpha", 0, 255).apply {
                    duration = FADE_ANIMATION_DURATION_MILLIS
                }
            }
            animator!!.run {
                start()
                backgroundAnimator = this
            }
        } else {
            group.context?.let { context ->
                group.background = AppCompatResources.getDrawable(context, R.drawable.overlays_background_tint)
            }
        }
    }

    private fun hideBackground(group: ViewGroup, animate: Boolean) {
        // Touches pass through right away, even while the tint is still fading out.
        group.setOnTouchListener(null)
        if (animate) {
            backgroundAnimator?.run {
                removeAllListeners()
                cancel()
            }
            backgroundAnimator = null

            group.background?.let {
                ObjectAnimator.ofInt(it, "alpha", 255, 0).apply {
                    duration = FADE_ANIMATION_DURATION_MILLIS
                    addListener(
                        AnimationEndListener {
                            // The background is dropped only when the fade ends. A later
                            // showBackground removes this listener before cancelling, so it cannot
                            // clear a new tint.
                            group.background = null
                            backgroundAnimator = null
                        },
                    )
                }.run {
                    start()
                    backgroundAnimator = this
                }
            }
        } else {
            group.background = null
        }
    }

    fun detach(group: ViewGroup) {
        // Only the current presentation is detached. The overlay and interceptor sets are kept, so
        // a later attachPresentation builds the views again.
        if (presentation != group) return
        presentation = null
        backgroundAnimator?.run {
            removeAllListeners()
            cancel()
        }
        backgroundAnimator = null
        // Removes every child, not only overlay views, and leaves the background as it is.
        group.removeAllViews()
        group.setOnTouchListener(null)
    }

    fun add(overlay: Overlay) {
        // A duplicate add is ignored. The view is created now only if a presentation is attached.
        if (_overlays.contains(overlay)) return
        _overlays.add(overlay)
        presentation?.let { presentation ->
            attachOverlay(presentation, overlay)
        }
    }

    fun remove(overlay: Overlay) {
        if (!_overlays.contains(overlay)) return
        _overlays.remove(overlay)
        presentation?.let { presentation ->
            remove(presentation, overlay)
        }
    }

    fun add(interceptor: Interceptor) {
        interceptors.add(interceptor)
        // Each add reloads the tint and replays the fade from 0, even when other interceptors had
        // already shown it.
        if (!interceptors.isEmpty()) {
            presentation?.let { presentation ->
                showBackground(presentation, true)
            }
        }
    }

    fun remove(interceptor: Interceptor) {
        interceptors.remove(interceptor)
        // The tint fades out only when the last interceptor is gone.
        if (interceptors.isEmpty()) {
            presentation?.let { presentation ->
                hideBackground(presentation, true)
            }
        }
    }

    companion object {
        private const val FADE_ANIMATION_DURATION_MILLIS: Long = 250

        /**
         * A snapshot in index order, so callers can remove views while going through it.
         */
        val ViewGroup.children: List<View>
            get() = (0 until childCount).map { getChildAt(it) }

        private fun attachOverlay(group: ViewGroup, overlay: Overlay) {
            // Matched by identity on the tag, so an overlay already in the group is not added
            // twice.
            val v = group.children.firstOrNull { it.tag === overlay }
            if (v != null) return
            val context = group.context
            val view = overlay.createView(context, group)
            view.tag = overlay
            group.addView(view)
        }

        private fun remove(group: ViewGroup, overlay: Overlay) {
            group.children.filter { it.tag === overlay }.forEach { child ->
                group.removeView(child)
            }
        }
    }
}
