/*
 * Badge drawn over a toolbar icon. While attached, it registers itself with the shared
 * ExtBadgeLogic under its bridge key and shows the counts it receives. showCount records each
 * count in currentCount and either sets the text at once or plays a sequential scale animation, in
 * which the old badge shrinks away and the new one grows in. Counts of 100 or more show as the
 * infinity sign. setBridgeKey may be called before or after attachment, and registration happens
 * once both the key and the badge child view are present.
 */
package extension.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import org.koin.core.context.GlobalContext
import app.R

class ExtBadgeView : RelativeLayout, ExtBadgeLogic.Presentation {

    companion object {
        private const val ANIMATION_SCALE_OVERSHOOT_DISAPPEAR = 1.2f
        private const val APPEAR_ANIMATION_DURATION_IN_MILLIS = 400
        private const val DISAPPEAR_ANIMATION_DURATION_IN_MILLIS = 400
        private const val MAX_BADGE_COUNT = 100
    }

    private var animator: Animator? = null
    private var badgeView: TextView? = null
    private var bridgeKey: String? = null

    /**
     * Resolved from the global Koin container on first use; it throws IllegalStateException if
     * Koin has not been started.
     */
    private val badgeLogic: ExtBadgeLogic by lazy {
        val container = GlobalContext.getOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")
        container.get(ExtBadgeLogic::class)
    }

    private var currentCount: Int = 0
    private var iconView: ImageView? = null

    /**
     * A fresh animator is built on every read: the scale goes 1 to 1.2 to 0 over 400 ms, and the
     * badge is hidden at the end so a zero count stays invisible.
     */
    private val disappearAnimation: Animator
        get() {
            val animator = ValueAnimator.ofFloat(1f, ANIMATION_SCALE_OVERSHOOT_DISAPPEAR, 0f)
            animator.duration = DISAPPEAR_ANIMATION_DURATION_IN_MILLIS.toLong()
            animator.interpolator = AccelerateInterpolator()
            animator.addUpdateListener(ScaleUpdateListener(badgeView))
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    badgeView?.visibility = View.INVISIBLE
                }
            })
            return animator
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun animateCountChange(oldCount: Int, newCount: Int) {
        // While an animation runs, further count changes are not animated; showCount still records
        // the new count, and the animation's end shows the count recorded last.
        if (animator != null && animator!!.isRunning) {
            return
        }

        val animators = ArrayList<Animator>()
        val set = AnimatorSet()
        // A zero old count means no badge is showing, so there is nothing to shrink. A zero new
        // count skips the appear step, so a change from 3 to 0 plays only the disappear animation.
        if (oldCount != 0) {
            animators.add(disappearAnimation)
        }

        if (newCount != 0) {
            val appearAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(APPEAR_ANIMATION_DURATION_IN_MILLIS.toLong())
            appearAnimator.interpolator = OvershootInterpolator()
            appearAnimator.addUpdateListener(ScaleUpdateListener(badgeView))
            appearAnimator.doOnStart {
                badgeView?.visibility = View.VISIBLE
                badgeView?.text = if (newCount < MAX_BADGE_COUNT) newCount.toString() else "∞"
            }
            animators.add(appearAnimator)
        }

        set.playSequentially(animators)
        // setBadgeCount also cancels the animation and resets the scale to 1 before it writes the
        // text.
        set.doOnEnd {
            animator = null
            setBadgeCount(currentCount)
        }
        animator = set
        set.start()
    }

    /**
     * The scale is reset as well, because a cancelled animation can leave the badge at any scale
     * between 0 and 1.2.
     */
    fun cancelAnimation() {
        if (animator != null) {
            animator!!.cancel()
            animator = null
        }
        badgeView?.scaleX = 1f
        badgeView?.scaleY = 1f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        badgeView = findViewById(R.id.toolbar_action_badge)
        iconView = findViewById(R.id.toolbar_action_icon)

        // A key set before attachment is registered here, because registering shows the count at
        // once through badgeView, which only exists after the lookup above.
        if (bridgeKey != null) {
            badgeLogic.register(bridgeKey!!, this)
        }
    }

    override fun onDetachedFromWindow() {
        cancelAnimation()
        if (bridgeKey != null) {
            badgeLogic.unregister(bridgeKey!!, this)
        }
        // With badgeView cleared, a later setBridgeKey does not register until the view is
        // attached again.
        badgeView = null
        super.onDetachedFromWindow()
    }

    fun setBridgeKey(bridgeKey: String?) {
        this.bridgeKey = bridgeKey
        if (bridgeKey != null && badgeView != null) {
            badgeLogic.register(bridgeKey, this)
        }
    }

    private fun setBadgeCount(newCount: Int) {
        cancelAnimation()
        badgeView?.visibility = if (newCount == 0) View.INVISIBLE else View.VISIBLE

        val text = if (newCount < MAX_BADGE_COUNT) newCount.toString() else "∞"
        badgeView?.text = text
    }

    override fun showCount(currentCount: Int, animate: Boolean) {
        if (!animate) {
            setBadgeCount(currentCount)
        } else if (this.currentCount != currentCount) {
            animateCountChange(this.currentCount, currentCount)
        } else if (badgeView?.visibility != View.VISIBLE) {
            animateCountChange(this.currentCount, currentCount)
        }

        this.currentCount = currentCount
    }

    /**
     * Applies the animator's float value as both the X and Y scale of the view; when the view is
     * null, updates have no effect.
     */
    class ScaleUpdateListener(private val view: View?) : ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val value = animation.animatedValue as Float
            view?.scaleX = value
            view?.scaleY = value
        }
    }
}
