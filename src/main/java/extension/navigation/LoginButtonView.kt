/*
 * Material button that forwards each click to every listener of the logged-out header logic, which
 * is fetched from Koin on the first click. The button registers itself as its own click listener
 * only while it is attached to a window.
 */
package extension.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.button.MaterialButton
import org.koin.core.context.GlobalContext
import skeleton.navigation.NavigationLoggedOutHeaderLogic

/**
 * Login button that notifies the listeners of the logged-out header logic when clicked.
 */
public class LoginButtonView : MaterialButton, View.OnClickListener {

    public constructor(context: Context) : super(context)

    public constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    public constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(context, attributes, defStyleAttr)

    /**
     * Throws IllegalStateException on first access if Koin has not been started.
     */
    private val navigationHeaderLogic: NavigationLoggedOutHeaderLogic by lazy {
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(NavigationLoggedOutHeaderLogic::class)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering here covers all three constructors.
        this.setOnClickListener(this)
    }

    public override fun onClick(v: View) {
        // Each listener gets onLoginClicked; the clicked view v is not used.
        navigationHeaderLogic.listeners.notifyAll { it.onLoginClicked() }
    }

    public override fun onDetachedFromWindow() {
        // Undoes the registration made on attach, so detached buttons forward no clicks.
        this.setOnClickListener(null)
        super.onDetachedFromWindow()
    }
}
