/*
 * Sends chosen app tracking events to Airship analytics and writes device and user data as Airship
 * channel and contact attributes and tags. The private enabled flag follows Airship's analytics
 * switch: onStarted and onCleared change it only when its state differs, and both applyTracking
 * and onFlushed go through them. Every event and custom event must first pass shouldTrack, which
 * checks the global config switch, the push provider, the enabled flag and a config key for that
 * event's name. Purchase events are reduced to a total revenue and an order id in the companion's
 * trackPurchase.
 */
package optional.airship.tracking

import com.urbanairship.UAirship
import com.urbanairship.analytics.templates.RetailEventTemplate
import com.urbanairship.channel.AttributeEditor
import extension.shop.HandleSettingsBridgeEvent
import java.math.BigDecimal
import java.util.Locale
import app.R
import optional.airship.OptAirshipPushProvider
import optional.tracking.OptTracking
import optional.tracking.PurchaseCompletedData
import optional.tracking.PurchaseCompletedItem
import optional.tracking.PurchaseCompletedNetData
import optional.tracking.TrackScreenLogic
import skeleton.config.AppConfig
import skeleton.system.ResourceData
import skeleton.system.Storage

class OptAirshipTracking(
    private val appConfig: AppConfig,
    private val pushProvider: OptAirshipPushProvider,
    private val resourceData: ResourceData,
    private val storage: Storage
) : OptTracking.Listener,
    HandleSettingsBridgeEvent.Listener,
    TrackScreenLogic.ScreenTracker {

    /**
     * The constructor's data argument is not kept as a property; each subclass exposes it by
     * overriding value.
     */
    sealed class CustomEvent<T : Any>(
        override val name: String,
        data: T
    ) : OptTracking.Event {

        companion object {
            const val USER_INFO = "USER_INFO"
        }

        /**
         * The event name is the caller's eventId, so the config key that gates it comes from that
         * id, while key is the name of the channel attribute.
         */
        data class DeviceInfo(
            private val eventId: String,
            val key: String,
            override val value: String
        ) : CustomEvent<String>(eventId, value)

        /**
         * The name is always USER_INFO, so the config key airship.tracking.user_info gates it.
         */
        data class UserInfo(
            override val value: skeleton.user.UserInfo
        ) : CustomEvent<skeleton.user.UserInfo>(USER_INFO, value)
    }

    override val name: String = "airship"

    /**
     * This starts as false, so nothing is tracked until onStarted runs, either directly, through
     * applyTracking(true) or through onFlushed reading a stored true.
     */
    private var enabled = false

    override fun onStarted() {
        if (enabled) {
            return
        }

        enabled = true
        UAirship.shared { airship -> airship.analytics.setEnabled(true) }
    }

    override fun onCleared() {
        if (!enabled) {
            return
        }

        enabled = false
        UAirship.shared { airship -> airship.analytics.setEnabled(false) }
    }

    override fun onFlushed() {
        // A missing stored value counts as false, so a flush with nothing stored turns tracking
        // off.
        val state = storage.getBoolean("key_airship_tracking_state", false)
        if (state) {
            onStarted()
        } else {
            onCleared()
        }
    }

    override fun onEvent(event: OptTracking.Event) {
        if (!shouldTrack(event)) {
            return
        }

        // Names not listed here are dropped even when shouldTrack lets them through.
        when (event.name) {
            "ADD_TO_CART" -> {
                val analytics = UAirship.shared().analytics
                analytics.addEvent(RetailEventTemplate.newAddedToCartTemplate().createEvent())
            }
            "PURCHASE_COMPLETED" -> {
                // Any other value type throws ClassCastException.
                val purchaseCompletedData = event.value as PurchaseCompletedData
                trackPurchase(purchaseCompletedData)
            }
            "PURCHASE_COMPLETED_NET" -> {
                val purchaseCompletedData =
                    (event.value as PurchaseCompletedNetData).items
                trackPurchase(purchaseCompletedData)
            }
            "ADD_TO_WISHLIST" -> {
                val analytics = UAirship.shared().analytics
                analytics.addEvent(RetailEventTemplate.newWishlistTemplate().createEvent())
            }
        }
    }

    override fun onScreen(screen: String) {
        // Nothing to do
    }

    override fun onLabel(id: String) {
        // Nothing to do
    }

    override fun applyTracking(track: Boolean) {
        if (track) {
            onStarted()
        } else {
            onCleared()
        }
    }

    /**
     * Structured events go through the same name matching and gating as plain events.
     */
    override fun onStructuredEvent(event: OptTracking.StructuredEvent) {
        onEvent(event)
    }

    /**
     * The map is ignored, and unlike onEvent this call is not gated by shouldTrack.
     */
    override fun trackScreen(screenName: String, map: Map<String, Any>?) {
        UAirship.shared().analytics.trackScreen(screenName)
    }

    /**
     * For example, ADD_TO_CART is tracked only when both airship.tracking and
     * airship.tracking.add_to_cart are true; Locale.ROOT keeps the lowercasing the same on every
     * device locale.
     */
    fun shouldTrack(event: OptTracking.Event): Boolean {
        return appConfig.getBoolean("airship.tracking", false) &&
            pushProvider.isEnabled &&
            enabled &&
            appConfig.getBoolean("airship.tracking.${event.name.lowercase(Locale.ROOT)}", false)
    }

    fun trackCustomEvent(event: CustomEvent<*>) {
        if (!shouldTrack(event)) {
            return
        }

        when (event) {
            is CustomEvent.DeviceInfo -> {
                val channel = UAirship.shared().channel
                val channelEditor: AttributeEditor = channel.editAttributes()
                channelEditor.setAttribute(event.key, event.value)
                channelEditor.apply()
            }
            is CustomEvent.UserInfo -> {
                val contact = UAirship.shared().contact
                val editor = contact.editAttributes()
                val userInfo = event.value

                // Blank names and gender are skipped, which leaves any old value in place, whereas
                // addAttribute removes the key when its value is empty.
                if (!userInfo.firstName.isBlank()) {
                    editor.setAttribute(resourceData.getString(R.string.push_device_info_user_firstname), userInfo.firstName)
                }

                if (!userInfo.lastName.isBlank()) {
                    editor.setAttribute(resourceData.getString(R.string.push_device_info_user_lastname), userInfo.lastName)
                }

                if (!userInfo.gender.isBlank()) {
                    editor.setAttribute(resourceData.getString(R.string.push_device_info_user_gender), userInfo.gender)
                }

                // Because this goes through addAttribute, a null or empty birthday removes the
                // attribute.
                addAttribute(editor, resourceData.getString(R.string.push_device_info_user_birthday), userInfo.birthday)

                userInfo.attributes.forEach { (key, value) ->
                    addAttribute(editor, key, value)
                }
                editor.apply()

                val tagEditor = contact.editTagGroups()
                for ((group, tags) in event.value.tags) {
                    // Converting to a set drops duplicate tags within a group; the editor trims the
                    // group name and skips a blank one while the remaining groups are still set.
                    tagEditor.setTags(group, tags.toSet())
                }
                // Tag edits are only sent while contacts and tags/attributes are enabled, and an
                // empty tag map sends nothing.
                if (UAirship.shared().privacyManager.isEnabled(64, 32)) tagEditor.apply()
            }
        }
    }

    /**
     * A Double is stored as a number, and any other value is stored as text, so Int 42 becomes
     * "42" and null removes the key.
     */
    private fun addAttribute(editor: AttributeEditor, key: String, value: Any?) {
        when (value) {
            is Double -> editor.setAttribute(key, value)
            else -> {
                val text = value?.toString().orEmpty()

                if (text.isEmpty()) {
                    // An empty value removes the attribute
                    editor.removeAttribute(key)
                } else {
                    editor.setAttribute(key, text)
                }
            }
        }
    }

    companion object {
        private fun trackPurchase(purchaseCompletedData: List<PurchaseCompletedItem>) {
            // An empty list sends no event at all.
            if (purchaseCompletedData.isEmpty()) {
                return
            }

            // For example, items (10.0, qty 2), (5.0, qty null) and (null, qty 3) give 20.0 + 5.0
            // = 25.0, because items without an amount are left out and a missing quantity counts
            // as 1.
            val revenue = purchaseCompletedData.filter { it.itemAmount != null }
                .sumOf { (it.itemAmount ?: 0.0) * (it.itemQuantity ?: 1) }
            // Only the first item's order id is used, and a null id becomes an empty string.
            val orderId = purchaseCompletedData.first().orderId.orEmpty()

            val event = RetailEventTemplate.newPurchasedTemplate(BigDecimal.valueOf(revenue))
                .setTransactionId(orderId)
                .createEvent()
            UAirship.shared().analytics.addEvent(event)
        }
    }
}
