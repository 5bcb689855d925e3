// Stand-in for the Airship SDK (com.urbanairship, no registry serves it): only the members this app calls,
// written from its callers. It keeps its state in memory, sends nothing and hands events on at once.
package com.urbanairship

import android.app.Application
import android.content.Context
import com.urbanairship.analytics.Analytics
import com.urbanairship.channel.AirshipChannel
import com.urbanairship.contact.Contact
import com.urbanairship.messagecenter.MessageCenter
import com.urbanairship.push.PushManager
import java.util.Locale
import java.util.Properties

class UAirship private constructor(val airshipConfigOptions: AirshipConfigOptions) {

    fun interface OnReadyCallback {
        fun onAirshipReady(airship: UAirship)
    }

    val privacyManager = PrivacyManager(airshipConfigOptions.enabledFeatures)
    val pushManager = PushManager()
    val channel = AirshipChannel()
    val analytics = Analytics()
    val contact = Contact()
    internal val messageCenter = MessageCenter()
    var deepLinkListener: DeepLinkListener? = null
        private set

    fun setDeepLinkListener(listener: DeepLinkListener?) {
        deepLinkListener = listener
    }

    var localeOverride: Locale? = null
        private set

    fun setLocaleOverride(locale: Locale?) {
        localeOverride = locale
    }

    companion object {
        private var instance: UAirship? = null
        private val pending = mutableListOf<OnReadyCallback>()

        /** Each take-off starts a new instance; waiting callbacks run once it is ready. */
        @JvmStatic
        fun takeOff(application: Application, options: AirshipConfigOptions, callback: OnReadyCallback?) {
            // In this stub every call builds and stores a new instance and runs the callback
            // before returning, whereas the Airship SDK accepts take-off only once, ignores later
            // calls and completes take-off in the background.
            val airship = UAirship(options)
            instance = airship
            // The channel gets a random UUID at take-off here with no registration, whereas in the
            // SDK the channel id comes from Airship's servers when the channel registers.
            airship.channel.create()
            callback?.onAirshipReady(airship)
            val waiting = pending.toList()
            pending.clear()
            waiting.forEach { it.onAirshipReady(airship) }
        }

        @JvmStatic
        fun shared(): UAirship = instance ?: throw IllegalStateException("Take off must be called before shared()")

        @JvmStatic
        fun shared(callback: OnReadyCallback) {
            val airship = instance
            if (airship != null) callback.onAirshipReady(airship) else pending.add(callback)
        }
    }
}

fun interface DeepLinkListener {
    fun onDeepLink(deepLink: String): Boolean
}

class PrivacyManager(private var features: Int) {

    fun enable(vararg feature: Int) {
        feature.forEach { features = features or it }
    }

    fun disable(vararg feature: Int) {
        feature.forEach { features = features and it.inv() }
    }

    fun isEnabled(vararg feature: Int): Boolean = feature.all { features and it == it }

    companion object {
        const val FEATURE_PUSH = 4
    }
}

class AirshipConfigOptions private constructor(builder: Builder) {
    val inProduction = builder.inProduction
    val appKey = if (builder.inProduction) builder.productionAppKey else builder.developmentAppKey
    val appSecret = if (builder.inProduction) builder.productionAppSecret else builder.developmentAppSecret
    val enabledFeatures = builder.enabledFeatures
    val properties = builder.properties

    class Builder {
        internal var inProduction = false
        internal var developmentAppKey: String? = null
        internal var developmentAppSecret: String? = null
        internal var productionAppKey: String? = null
        internal var productionAppSecret: String? = null
        internal var enabledFeatures = 0
        internal val properties = Properties()

        /** Reads a properties file from the app's assets; a missing file throws. */
        fun applyProperties(context: Context, propertiesFile: String) = apply {
            context.assets.open(propertiesFile).use { properties.load(it) }
        }

        fun setInProduction(inProduction: Boolean) = apply { this.inProduction = inProduction }
        fun setDevelopmentAppKey(key: String?) = apply { developmentAppKey = key }
        fun setDevelopmentAppSecret(secret: String?) = apply { developmentAppSecret = secret }
        fun setProductionAppKey(key: String?) = apply { productionAppKey = key }
        fun setProductionAppSecret(secret: String?) = apply { productionAppSecret = secret }
        fun setEnabledFeatures(vararg features: Int) = apply { enabledFeatures = features.fold(0) { all, f -> all or f } }
        fun build() = AirshipConfigOptions(this)
    }
}
