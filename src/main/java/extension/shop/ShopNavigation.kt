package extension.shop

import com.ralnenix.ogkit.navigation.Navigator
import skeleton.shop.ShopEvents
import skeleton.shop.ShopEvents.PageEvent

/**
 * A link or redirect that the web view leaves to the app goes to the navigator, whose URL handlers
 * open it: in the shop, in another app, or after asking before leaving the app.
 */
class ShopNavigation(private val navigator: Navigator) : ShopEvents.PageEventListener {

    override fun onPageEvent(url: String, event: PageEvent) {
        if (event == PageEvent.FORWARD || event == PageEvent.REDIRECT) navigator.navigate(url)
    }
}
