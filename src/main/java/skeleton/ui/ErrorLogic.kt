/*
 * Holds the current error, plus whether the retry button and image are hidden, and pushes all
 * three to at most one attached presentation after each change. Setting or clearing an error also
 * notifies the listeners gathered from Koin and any added later, after the presentation has been
 * redrawn.
 */
package skeleton.ui

import org.koin.core.context.GlobalContext
import skeleton.util.Listeners

class ErrorLogic {
    interface Listener {
        fun onRetryRequested()
        fun onErrorSet()
        fun onErrorCleared()
    }

    enum class ErrorType {
        MISSING_WEBVIEW,
        NO_CONNECTION,
        SERVER_ERROR
    }

    interface Presentation {
        fun hideRetryButton()
        fun showRetryButton()

        fun showError(errorType: ErrorType)
        fun clearErrorView()

        fun hideImageView()
        fun showImageView()
    }

    private var presentation: Presentation? = null

    // Every registered Listener, each one taken only once.
    val listeners: Listeners<Listener> by lazy {
        // Resolved on first use of listeners, add or remove, so Koin must be started by then;
        // duplicates are found by equals through the HashSet.
        val found = GlobalContext.get().getAll<Listener>()
        val seen = HashSet<Any?>()
        val unique = ArrayList<Listener>()
        for (listener in found) {
            if (seen.add(listener)) {
                unique.add(listener)
            }
        }
        Listeners(
            ErrorLogic::class.java,
            unique.toTypedArray()
        )
    }

    fun add(listener: Listener) {
        listeners.add(listener)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    private var errorType: ErrorType? = null

    private var retryHidden = false

    private var imageHidden = false

    fun setPresentation(p: Presentation) {
        // Identity check: attaching the same presentation again does nothing, while a new one is
        // given the full current state at once.
        if (presentation !== p) {
            presentation = p
            updatePresentation()
        }
    }

    fun clearPresentation(p: Presentation) {
        // Only the presentation now attached is dropped, so a late clear from a replaced
        // presentation leaves the newer one in place.
        if (p === presentation) {
            presentation = null
        }
    }

    fun setErrorType(newValue: ErrorType) {
        // Setting the same type again neither redraws nor notifies onErrorSet.
        if (errorType != newValue) {
            errorType = newValue
            updatePresentation()
            listeners.notifyAll(Listener::onErrorSet)
        }
    }

    fun clearError() {
        if (errorType != null) {
            errorType = null
            updatePresentation()
            listeners.notifyAll(Listener::onErrorCleared)
        }
    }

    /**
     * Redraws even when the flag is unchanged, since updatePresentation has no change check.
     */
    fun hideRetry() {
        retryHidden = true
        updatePresentation()
    }

    fun showRetry() {
        retryHidden = false
        updatePresentation()
    }

    fun hideImage() {
        imageHidden = true
        updatePresentation()
    }

    fun showImage() {
        imageHidden = false
        updatePresentation()
    }

    fun getErrorType(): ErrorType? = errorType

    fun hasError(): Boolean = errorType != null

    /**
     * With no presentation attached this does nothing; the state is applied later by
     * setPresentation.
     */
    fun updatePresentation() {
        presentation?.let { presentation ->
            if (retryHidden) {
                presentation.hideRetryButton()
            } else {
                presentation.showRetryButton()
            }

            if (imageHidden) {
                presentation.hideImageView()
            } else {
                presentation.showImageView()
            }

            // A null errorType clears the error view instead of showing one.
            errorType?.let { presentation.showError(it) } ?: presentation.clearErrorView()
        }
    }
}
