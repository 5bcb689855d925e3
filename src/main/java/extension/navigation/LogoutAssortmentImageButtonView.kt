/*
 * Makes an image view act as a logout button for the logged-in navigation header: while attached,
 * each click calls onAssortmentLogout on every listener of that header logic. The logic is fetched
 * from the global Koin container on the first click, so Koin must be started by then.
 */
package extension.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import org.koin.core.context.GlobalContext
import skeleton.navigation.NavigationLoggedInHeaderLogic

class LogoutAssortmentImageButtonView : AppCompatImageView, View.OnClickListener {

    // Resolved lazily from the global dependency container.
    private val navigationHeaderLogic: NavigationLoggedInHeaderLogic by lazy {
        val koin = GlobalContext.getOrNull()
            ?: throw IllegalStateException("KoinApplication has not been started")
        koin.get(NavigationLoggedInHeaderLogic::class)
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
        navigationHeaderLogic.listeners.notifyAll { it.onAssortmentLogout() }
    }

    override fun onDetachedFromWindow() {
        // Cleared on detach and set again on attach, so only an attached view reacts to clicks.
        setOnClickListener(null)
        super.onDetachedFromWindow()
    }
}
