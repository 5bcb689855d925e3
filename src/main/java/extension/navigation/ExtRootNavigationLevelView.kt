package extension.navigation

import android.content.Context
import android.util.AttributeSet
import container.ContextHolder
import di.KoinHolder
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
    /**
     * Resolved on first access, not at construction; throws IllegalStateException when no Koin
     * application is current.
     */
    override val navigationAssortmentLogic: NavigationAssortmentLogic by lazy {
        val koin = KoinHolder.current ?: error("KoinApplication has not been started")
        ContextHolder.get(koin, NavigationAssortmentLogic::class)
    }
}
