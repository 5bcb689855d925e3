/*
 * Makes an image view act as a logout button for the legacy navigation header: while attached,
 * each click calls onLogoutRequested on every listener of that header logic. The logic is fetched
 * from the global Koin container on the first click, and if Koin has not been started the click
 * throws IllegalStateException.
 */
package extension.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import org.koin.core.context.GlobalContext
import skeleton.navigation.LegacyNavigationHeaderLogic

class LogoutImageButtonView : AppCompatImageView, View.OnClickListener {

    // Resolved lazily from the global dependency container.
    private val navigationHeaderLogic: LegacyNavigationHeaderLogic by lazy {
        val koin = GlobalContext.getOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")
        koin.get(LegacyNavigationHeaderLogic::class)
    }

    constructor(
        context: Context,
    ) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnClickListener(this)
    }

    override fun onClick(
        v: View,
    ) {
        navigationHeaderLogic.listeners.notifyAll { it.onLogoutRequested() }
    }

    override fun onDetachedFromWindow() {
        // Removes the handler set in onAttachedToWindow, so clicks are ignored until the view is
        // attached again.
        setOnClickListener(null)
        super.onDetachedFromWindow()
    }
}
