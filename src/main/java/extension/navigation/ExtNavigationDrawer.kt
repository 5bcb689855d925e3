/*
 * Navigation drawer view that gets its NavigationDrawerLogic from Koin on first use and turns
 * animation off each time it is attached to a window.
 */
package extension.navigation

import android.content.Context
import android.util.AttributeSet
import org.koin.core.context.GlobalContext
import skeleton.navigation.AbstractNavigationDrawer
import skeleton.navigation.NavigationDrawerLogic

public class ExtNavigationDrawer @JvmOverloads public constructor(context: Context, attrs: AttributeSet? = null) : AbstractNavigationDrawer(context, attrs) {

    private val drawerLogic: NavigationDrawerLogic by lazy {
        // Throws IllegalStateException instead of returning null when Koin has not been started.
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(NavigationDrawerLogic::class)
    }

    override fun getNavigationDrawerLogic(): NavigationDrawerLogic = drawerLogic

    public override fun onAttachedToWindow() {
        // Set before the superclass handles attachment.
        animate = false
        super.onAttachedToWindow()
    }

}
