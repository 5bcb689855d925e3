/*
 * Root navigation level view whose assortment logic is looked up in the global Koin container on
 * first access, not during construction.
 */
package extension.navigation

import android.content.Context
import android.util.AttributeSet
import org.koin.core.context.GlobalContext
import skeleton.navigation.AbstractRootNavigationLevelView
import skeleton.navigation.NavigationAssortmentLogic

/**
 * View that represents a root navigation element.
 */
public class ExtRootNavigationLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractRootNavigationLevelView(context, attrs, defStyle) {
    override val navigationAssortmentLogic: NavigationAssortmentLogic by lazy {
        // Throws IllegalStateException if Koin has not been started; otherwise the lookup result
        // is cached.
        val koin = GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
        koin.get(NavigationAssortmentLogic::class)
    }
}
