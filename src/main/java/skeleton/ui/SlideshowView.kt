/*
 * Cycles through a list of drawables on two stacked image layers, leaving each subclass to animate
 * between them in onCurrentItemChanged. A ValueAnimator serves only as a repeating timer: each
 * time it ends, the view advances one item forward or back and starts it again, from construction
 * or attachment until detachment. Every change of currentItem, direct or through drawables, shifts
 * the old drawable into previousDrawable before the hook runs.
 */
package skeleton.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.R

abstract class SlideshowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var previousDrawable: Drawable? = null
    var currentDrawable: Drawable? = null

    var currentItem = 0
        set(newValue) {
            // Runs on every assignment, even of the same index; an index outside drawables gives a
            // null currentDrawable.
            field = newValue
            previousDrawable = currentDrawable
            currentDrawable = drawables.getOrNull(newValue)

            onCurrentItemChanged()
        }

    abstract fun onCurrentItemChanged()

    var drawables: List<Drawable> = emptyList()
        set(newValue) {
            // Replacing the list resets to index 0, which runs a transition straight away from
            // whatever was shown before.
            field = newValue
            currentItem = 0
        }

    var shouldLoop = true

    var autoAdvanceDelayMs = 4000L
        set(value) {
            field = value
            restartAutoAdvance()
        }

    var autoAdvanceDirectionForward = true
    var transitionDuration = 1000L

    private val autoAdvanceAnimator = ValueAnimator.ofFloat(0f, 1f)

    fun restartAutoAdvance() {
        // Dropping the old listener first keeps repeated calls from stacking advances on one
        // timer.
        autoAdvanceAnimator.removeAllListeners()

        val delay = autoAdvanceDelayMs
        // A delay of 0 or less turns auto-advance off by leaving the animator without a listener.
        if (delay <= 0) return

        autoAdvanceAnimator.duration = delay

        autoAdvanceAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                if (autoAdvanceDirectionForward) advanceNext() else advancePrevious()
                // Restarting from onAnimationEnd makes the timer repeat; onDetachedFromWindow
                // removes this listener before end() so that call neither advances nor restarts.
                autoAdvanceAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })

        autoAdvanceAnimator.start()
    }

    fun advanceNext() {
        // With 3 drawables lastIndex is 2: at index 2 it wraps to 0 when shouldLoop is set and
        // otherwise stays put.
        if (currentItem >= drawables.lastIndex) {
            if (shouldLoop) {
                currentItem = 0
            }
        } else {
            currentItem++
        }
    }

    fun advancePrevious() {
        if (currentItem <= 0) {
            if (shouldLoop) {
                // On an empty list this sets index -1, which gives a null currentDrawable.
                currentItem = drawables.lastIndex
            }
        } else {
            currentItem--
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        restartAutoAdvance()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        autoAdvanceAnimator.removeAllListeners()
        autoAdvanceAnimator.end()
    }

    lateinit var layers: List<ImageView>

    init {
        inflate(context, R.layout.slideshow_view, this)

        layers = listOf<ImageView>(findViewById(R.id.layer_1), findViewById(R.id.layer_2))

        restartAutoAdvance()
    }
}
