/*
 * Acts as a URL handler for the promotion layer link. When the link matches, the "url" trigger is
 * on and the promotion may show, it records where the link came from. It then navigates to the
 * promotion screen with the navigation's view data.
 */
package pushsupport

import androidx.core.os.bundleOf
import app.R
import com.ralnenix.ogkit.navigation.UrlHandler
import com.ralnenix.ogkit.navigation.UrlResult
import optional.push.PushPromotionNavigation
import optional.push.PushPromotionTrigger
import optional.push.PushPromotionTriggerConfig

/**
 * A link to `app://openPushPromotionLayer` opens the push promotion layer, while the "url" trigger is on and the
 * promotion is due.
 */
class PushPromotionTriggerListener(
    private val tiggerConfig: PushPromotionTriggerConfig,
    private val navigation: PushPromotionNavigation,
) : UrlHandler, PushPromotionTrigger {

    private var triggerUrl = ""

    override fun handleUrl(parameter: Map<String, String>, url: String, referrer: String?): UrlResult? {
        // Returning null leaves the url to other handlers; the prefix check also matches links
        // that carry a query after it.
        if (!url.startsWith(URL) || !tiggerConfig.isTriggerEnabled(this) || !navigation.shouldShow()) return null
        // The referring page is kept as the trigger url when there is one, else the link itself.
        triggerUrl = referrer ?: url
        return UrlResult.Navigate(R.id.push_promotion, bundleOf("PushPromotionViewData" to navigation.getViewData()), url, true)
    }

    override fun getTriggerName() = "url"

    override fun getTriggerSource() = "url"

    override fun getTriggerUrl() = triggerUrl

    private companion object {
        const val URL = "app://openPushPromotionLayer"
    }
}
