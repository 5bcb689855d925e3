/*
 * Drives the Adjust SDK instance and forwards app events to it while tracking is enabled. inject
 * creates the instance from AdjustData's config, passing this object as the runnable fired on adid
 * changes, then starts itself as an asynchronicity task whose compute reads the device ids.
 * enabled starts false. enable and disable switch the SDK and notify every Listener, and most
 * tracking calls return early while disabled.
 */
package optional.tracking.adjust

import android.content.Context
import android.net.Uri
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.AdjustThirdPartySharing
import optional.tracking.OptTracking
import optional.tracking.PurchaseCompletedData
import optional.tracking.PurchaseCompletedItem
import optional.tracking.PurchaseCompletedNetData
import org.koin.core.context.GlobalContext
import skeleton.di.Component
import skeleton.log.Log
import skeleton.system.Asynchronicity
import skeleton.system.Scheduling
import skeleton.util.Listeners
import java.util.concurrent.Future

internal class AdjustTracking(
    private val adjustTokens: AdjustTokens,
    private val adjustData: AdjustData,
    private val adjustEventInjection: AdjustEventInjection,
    private val scheduling: Scheduling,
    private val context: Context,
    private val asynchronicity: Asynchronicity
) : Component, Runnable, Asynchronicity.Task<Unit> {

    // all registered listeners, one instance per class
    private val listeners: Listeners<Listener> by lazy {
        // Runs on first use of listeners, such as the first notifyListeners or add.
        val found = GlobalContext.get().getAll<Listener>()
        val seenClasses = HashSet<Any>()
        val unique = ArrayList<Listener>()
        for (listener in found) {
            if (seenClasses.add(listener.javaClass)) unique.add(listener)
        }
        Listeners(
            AdjustTracking::class.java,
            unique.toTypedArray()
        )
    }

    private var instance: AdjustInstance? = null
    private var initTask: Future<Unit>? = null
    private var enabled = false
    private var notifyRunnable: Runnable? = null

    override fun compute() {
        adjustData.readAndroidId()
        adjustData.readGpsId()
    }

    /**
     * Listeners hear about the read ids only if tracking is already enabled. Otherwise enable
     * notifies them later.
     */
    override fun onResult(unused: Unit) {
        if (enabled) notifyListeners()
    }

    override fun onFailure(failure: Throwable) {
        Log.error(failure)
    }

    override fun applyResult(unused: Unit) {
    }

    /**
     * Must run before enable, pause, resume or tracking can reach the SDK, since all of them skip
     * a null instance.
     */
    override fun inject() {
        val localInstance = Adjust.getDefaultInstance()
        // Passing this as the runnable means every adid change calls run(), which notifies the
        // listeners on the main thread.
        localInstance.onCreate(adjustData.createConfig(this))
        this.instance = localInstance
        initTask = asynchronicity.execute(this)
    }

    /**
     * Each call replaces the stored runnable, and the notification reports the enabled flag, not
     * the new id.
     */
    override fun run() {
        val notifyRunnable = Runnable {
            notifyListeners()
        }
        this.notifyRunnable = notifyRunnable
        scheduling.runOnMainThread(notifyRunnable)
    }

    fun notifyListeners() {
        listeners.notifyAll { it.onEnabledChanged(enabled) }
    }

    override fun release() {
        notifyRunnable?.let { scheduling.cancel(it) }
        notifyRunnable = null
        initTask?.cancel(true)
        initTask = null
        instance = null
    }

    fun disable() {
        if (!enabled) return
        enabled = false

        instance?.let {
            it.setEnabled(false)
        }

        // Drops any pending main-thread notification, then tells listeners false at once on the
        // calling thread.
        notifyRunnable?.let { scheduling.cancel(it) }
        notifyRunnable = null

        notifyListeners()
    }

    fun enable() {
        if (enabled) return
        enabled = true

        // setEnabled is skipped if inject has not created the instance yet.
        instance?.let {
            it.setEnabled(true)
        }

        notifyListeners()
    }

    fun pause() {
        if (!enabled) return
        instance?.onPause()
    }

    fun resume() {
        if (!enabled) return
        instance?.onResume()
    }

    fun trackSimpleEvent(token: String) {
        if (!enabled) return
        dispatchEvent(token, null, AdjustEvent(token))
    }

    fun trackEvent(event: OptTracking.Event) {
        if (!enabled) return
        // Looks up the name plus value first, then the name alone. For example, "LOGIN" with value
        // "email" tries "adjust.token.login_email" and then "adjust.token.login". With no token no
        // event is sent.
        var token: String? = adjustTokens.getToken(event.name + "_" + event.value)
        token = token ?: adjustTokens.getToken(event.name)

        if (!token.isNullOrBlank()) {
            val adjustEvent: AdjustEvent?

            when (event.name) {
                "PURCHASE_COMPLETED" -> {
                    adjustEvent = (event.value as PurchaseCompletedData).buildPurchaseEvent(token)
                    // An empty purchase list gives null, and the event is dropped.
                    if (adjustEvent == null) return
                    dispatchEvent(token, event, adjustEvent)
                }
                "PURCHASE_COMPLETED_NET" -> {
                    adjustEvent = (event.value as PurchaseCompletedNetData).items.buildPurchaseEvent(token)
                    if (adjustEvent == null) return
                    dispatchEvent(token, event, adjustEvent)
                }
                else -> {
                    adjustEvent = AdjustEvent(token)
                    dispatchEvent(token, event, adjustEvent)
                }
            }
        }

        // Runs whether or not a token was found, parsing the value's string form as the opened
        // URL.
        if (event.name == "DEEP_LINK") {
            instance?.appWillOpenUrl(Uri.parse(event.value.toString()))
        }
    }

    fun dispatchEvent(token: String, event: OptTracking.Event?, adjustEvent: AdjustEvent) {
        // Parameters are added even when instance is null and the event is then dropped. Callers
        // do the enabled check.
        adjustEventInjection.injectors.notifyAll {
            it.partnerParameters?.forEach { (key, value) -> adjustEvent.addPartnerParameter(key, value) }
            it.callbackParameters?.forEach { (key, value) -> adjustEvent.addCallbackParameter(key, value) }
        }
        val instance = instance
        if (instance != null) {
            instance.trackEvent(adjustEvent)
        }
    }

    fun sendReferrer(referrer: String?) {
        if (!enabled) return
        val instance = instance
        if(instance != null) {
                instance.sendReferrer(referrer, context)
        }
    }

    fun setThirdPartySharing(enabled: Boolean) {
        // Unlike the other tracking calls, this ignores enabled and only needs the instance.
        instance?.let { instance -> instance.trackThirdPartySharing(AdjustThirdPartySharing(enabled)) }
    }

    private fun List<PurchaseCompletedItem>.buildPurchaseEvent(token: String): AdjustEvent? {
        if (isEmpty()) return null
        // Sums amount times quantity over items that have an amount, with a missing quantity
        // counting as 1. For example, (10.0 x 2), (5.0, no quantity) and (no amount x 3) give
        // 25.0. Currency and ids come from the first item.
        val totalPrice = filter { it.itemAmount != null }.sumOf { (it.itemAmount ?: 0.0) * (it.itemQuantity ?: 1) }
        val param = first()
        val adjustEvent = AdjustEvent(token)
        adjustEvent.setRevenue(totalPrice, param.currency)
        adjustEvent.setOrderId(param.orderId)
        adjustEvent.addPartnerParameter("orderId", param.orderId)
        adjustEvent.addPartnerParameter("publisherId", param.publisherId)
        return adjustEvent
    }

    fun add(listener: Listener) {
        listeners.add(listener)
        // A listener added while enabled with an id known hears true immediately instead of
        // waiting for the next notification.
        if (enabled && adjustData.hasIds()) listener.onEnabledChanged(true)
    }

    fun remove(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {
        fun onEnabledChanged(enabled: Boolean)
    }
}
