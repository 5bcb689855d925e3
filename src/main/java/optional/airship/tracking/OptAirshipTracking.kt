package optional.airship.tracking

import ah.g_2
import ai.e_2
import ai.k_2
import com.urbanairship.UAirship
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
import yh.d_2
import yh.h_2
import yh.j0_2
import yh.k0_2

class OptAirshipTracking(
    private val appConfig: AppConfig,
    private val pushProvider: OptAirshipPushProvider,
    private val resourceData: ResourceData,
    private val storage: Storage
) : OptTracking.Listener,
    HandleSettingsBridgeEvent.Listener,
    TrackScreenLogic.ScreenTracker {

    sealed class CustomEvent<T : Any>(
        override val id: String,
        override val data: T
    ) : OptTracking.Event {

        companion object {
            const val USER_INFO = "USER_INFO"
        }

        /**
         * The id, and with it the config key that gates the event, comes from each instance rather
         * than a fixed constant.
         */
        data class DeviceInfo(
            private val eventId: String,
            val key: String,
            val value: String
        ) : CustomEvent<String>(eventId, value)

        data class UserInfo(
            val value: skeleton.user.UserInfo
        ) : CustomEvent<skeleton.user.UserInfo>(USER_INFO, value)
    }

    override val name: String = "airship"

    /**
     * Mirrors the last state pushed to the SDK, so repeated start or clear calls do nothing.
     */
    private var enabled = false

    override fun onStarted() {
        if (enabled) {
            return
        }

        enabled = true
        UAirship.i { airship -> airship.f.setEnabled(true) }
    }

    override fun onCleared() {
        if (!enabled) {
            return
        }

        enabled = false
        UAirship.i { airship -> airship.f.setEnabled(false) }
    }

    override fun onFlushed() {
        // With no stored state, the default of false clears tracking.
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

        when (event.id) {
            "ADD_TO_CART" -> {
                val analytics = UAirship.h().f
                val builder = g_2.a_2("added_to_cart")
                builder.a(false)
                builder.g = "retail"
                analytics.j(g_2(builder))
            }
            "PURCHASE_COMPLETED" -> {
                // The payload type must match the id; any other type throws ClassCastException
                // here.
                val purchaseCompletedData = event.data as PurchaseCompletedData
                trackPurchase(purchaseCompletedData)
            }
            "PURCHASE_COMPLETED_NET" -> {
                val purchaseCompletedData =
                    (event.data as PurchaseCompletedNetData).items
                trackPurchase(purchaseCompletedData)
            }
            "ADD_TO_WISHLIST" -> {
                val analytics = UAirship.h().f
                val builder = g_2.a_2("wishlist")
                builder.a(false)
                builder.g = "retail"
                analytics.j(g_2(builder))
            }
        }
    }

    override fun onScreen(screen: String?) {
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

    override fun onStructuredEvent(event: OptTracking.StructuredEvent) {
        // Routed through onEvent so structured events pass the same gating.
        onEvent(event)
    }

    override fun trackScreen(screenName: String, map: Map<String, Any?>) {
        UAirship.h().f.m(screenName)
    }

    fun shouldTrack(event: OptTracking.Event): Boolean {
        // All four must hold. The per-event key lowercases the id with Locale.ROOT so the result
        // does not depend on the device locale; for example ADD_TO_CART reads
        // airship.tracking.add_to_cart.
        return appConfig.getBoolean("airship.tracking", false) &&
            pushProvider.isEnabled &&
            enabled &&
            appConfig.getBoolean("airship.tracking.${event.id.lowercase(Locale.ROOT)}", false)
    }

    fun trackCustomEvent(event: CustomEvent<*>) {
        if (!shouldTrack(event)) {
            return
        }

        when (event) {
            is CustomEvent.DeviceInfo -> {
                val channel = UAirship.h().j
                val channelEditor: h_2 = d_2(channel, channel.h)
                channelEditor.f(event.key, event.value)
                channelEditor.a()
            }
            is CustomEvent.UserInfo -> {
                val contact = UAirship.h().t
                val editor = e_2(contact, contact.j)
                val userInfo = event.value

                // Blank names are skipped so they are not written as attributes.
                if (!userInfo.firstName.isBlank()) {
                    editor.f(resourceData.getString(R.string.push_device_info_user_firstname), userInfo.firstName)
                }

                if (!userInfo.lastName.isBlank()) {
                    editor.f(resourceData.getString(R.string.push_device_info_user_lastname), userInfo.lastName)
                }

                if (!userInfo.gender.isBlank()) {
                    editor.f(resourceData.getString(R.string.push_device_info_user_gender), userInfo.gender)
                }

                addAttribute(editor, resourceData.getString(R.string.push_device_info_user_birthday), userInfo.birthday)

                userInfo.attributes.forEach { (key, value) ->
                    addAttribute(editor, key, value)
                }
                editor.a()

                val mutations = ArrayList<j0_2>()
                for ((group, tags) in event.value.tags) {
                    // Converting to a set drops duplicate tags within a group; the group name is
                    // trimmed before use.
                    val tagSet = tags.toSet()
                    val groupId = group.trim()
                    if (bj.j0_2.c(groupId)) {
                        ug.k_2.d("The tag group ID string cannot be null.")
                        // A rejected group is skipped while the remaining groups are still
                        // processed.
                        continue
                    }
                    val normalizedTags = k0_2.b(tagSet)
                    val groupTags = HashMap<String, Set<String>>()
                    groupTags[groupId] = HashSet(normalizedTags)
                    mutations.add(j0_2(null, null, groupTags))
                }
                val collapsedMutations = j0_2.b(mutations)
                // Tag edits are only sent while contacts and tags/attributes are enabled
                if (!contact.h.f(64, 32)) {
                    ug.k_2.h("Contact - Ignoring tag edits while contacts and/or tags and attributes are disabled.")
                } else if (collapsedMutations.isNotEmpty()) {
                    // Reached only when at least one mutation remains, so an empty tag map sends
                    // nothing.
                    contact.j(k_2("RESOLVE", null))
                    contact.j(k_2.c(collapsedMutations, null, null))
                    contact.l()
                }
            }
        }
    }

    private fun addAttribute(editor: e_2, key: String, value: Any?) {
        // Doubles keep their numeric type; every other value is sent as its string form.
        when (value) {
            is Double -> editor.d(key, value)
            else -> {
                val text = value.toString()

                if (text.isEmpty()) {
                    // An empty value removes the attribute
                    if (!h_2.b(key)) {
                        editor.a.add(h_2.a_2(key, null))
                    }
                } else {
                    editor.f(key, text)
                }
            }
        }
    }

    companion object {
        private fun trackPurchase(purchaseCompletedData: List<PurchaseCompletedItem>) {
            // An empty list sends no purchase event at all, which also keeps first() below from
            // throwing.
            if (purchaseCompletedData.isEmpty()) {
                return
            }

            // Items without an amount are left out and a missing quantity counts as 1. For
            // example, 10.0 with quantity 2, plus 5.0 with no quantity, plus an item with no
            // amount gives 25.0.
            val revenue = purchaseCompletedData.filter { it.itemAmount != null }
                .sumOf { (it.itemAmount ?: 0.0) * (it.itemQuantity ?: 1) }
            // The order id is taken from the first item only; a null id becomes an empty string.
            val orderId = purchaseCompletedData.first().orderId.orEmpty()

            val builder = g_2.a_2("purchased")
            builder.b = BigDecimal.valueOf(revenue)
            builder.a(true)
            builder.c = orderId
            builder.g = "retail"
            val event = g_2(builder)
            UAirship.h().f.j(event)
        }
    }
}
