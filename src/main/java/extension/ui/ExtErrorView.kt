/*
 * Error screen that shows the state matching an ErrorLogic error type and forwards retry taps.
 * While attached, it is the presentation of the ErrorLogic taken from Koin, and its methods show
 * or clear the error and toggle the image and retry button. Tapping retry notifies every
 * ErrorLogic listener.
 */
package extension.ui

import android.content.Context
import android.util.AttributeSet
import org.koin.core.context.GlobalContext
import skeleton.ui.ErrorLogic
import skeleton.ui.StateView
import androidx.core.view.isVisible

class ExtErrorView : StateView, ErrorLogic.Presentation {

    private val errorLogic: ErrorLogic by lazy {
        val container = GlobalContext.getOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")
        container.get(ErrorLogic::class)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Both shorter constructors delegate here, so every instance gets the retry click
        // listener.
        button.setOnClickListener { onRetryClick() }
    }
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun clearErrorView() {
        isVisible = false
    }

    override fun hideImageView() {
        imageView.isVisible = false
    }

    /**
     * Other error types leave the current state unchanged but still make the view visible.
     */
    override fun showError(type: ErrorLogic.ErrorType) {
        when (type) {
            ErrorLogic.ErrorType.NO_CONNECTION -> {
                setState(StateView.State.CONNECTION_ERROR)
            }
            ErrorLogic.ErrorType.SERVER_ERROR -> {
                setState(StateView.State.SERVER_ERROR)
            }
            ErrorLogic.ErrorType.MISSING_WEBVIEW -> {
                setState(StateView.State.MISSING_WEBVIEW)
            }
            else -> {}
        }

        isVisible = true
    }

    override fun showImageView() {
        imageView.isVisible = true
    }

    override fun hideRetryButton() {
        this.button.isVisible = false
    }

    override fun showRetryButton() {
        this.button.isVisible = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view is handed over on every attach and cleared on detach, so the logic holds it
        // only while it is in a window.
        errorLogic.setPresentation(this)
    }

    override fun onDetachedFromWindow() {
        errorLogic.clearPresentation(this)
        super.onDetachedFromWindow()
    }

    private fun onRetryClick() {
        errorLogic.listeners.notifyAll { it.onRetryRequested() }
    }
}
