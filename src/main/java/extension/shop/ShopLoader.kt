package extension.shop

import com.ralnenix.ogkit.navigation.Navigator
import skeleton.shop.ShopLogic
import skeleton.shop.ShopUrlInterceptor

/**
 * Opens the start page when ShopLogic is asked to load it: the url interceptors run first, then the
 * navigator opens the page.
 */
class ShopLoader(private val shopUrlInterceptor: ShopUrlInterceptor, private val navigator: Navigator) : ShopLogic.Listener {

    override fun onStartPageChanged(url: String) {
        shopUrlInterceptor.interceptors.forEach { it.intercept() }
        navigator.navigate(url)
    }

    override fun onLoadedUrlChanged(url: String) = Unit

    override fun onLoaded(url: String) = Unit

    override fun onUrlReset(url: String) = Unit
}
