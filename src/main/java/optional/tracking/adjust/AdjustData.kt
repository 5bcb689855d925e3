/*
 * Builds the Adjust SDK configuration and tracks three device ids. createConfig picks production
 * or sandbox from the build type, applies the app token and the comma-separated secret from
 * TokenSafe, and registers this object as all four Adjust result listeners. Each callback hands
 * the reported adid to updateTrackingId, which runs the runnable given to createConfig when the
 * value changes. readAndroidId and readGpsId fill the other two ids, and hasIds reports whether
 * any of the three is known.
 */
package optional.tracking.adjust

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnEventTrackingFailedListener
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.adjust.sdk.OnSessionTrackingFailedListener
import com.adjust.sdk.OnSessionTrackingSucceededListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import skeleton.log.Log
import skeleton.system.BuildConfiguration
import skeleton.system.TokenSafe
import skeleton.util.Functors
import skeleton.util.Strings
import v4.SecretPartConverter
import v4.SecretPartFunctor
import java.util.Arrays

internal class AdjustData(
    private val buildConfiguration: BuildConfiguration,
    private val context: Context,
    private val tokenSafe: TokenSafe
) : OnEventTrackingFailedListener, OnEventTrackingSucceededListener, OnSessionTrackingFailedListener,
    OnSessionTrackingSucceededListener {

    private var release = false
    private var idUpdateRunnable: Runnable? = null

    var androidId: String? = null

    var trackingId: String? = null

    var gpsId: String? = null

    /**
     * Must run before any adid callback, with a non-null runnable, because updateTrackingId calls
     * it with !!.
     */
    fun createConfig(idUpdateRunnable: Runnable?): AdjustConfig{
        this.idUpdateRunnable = idUpdateRunnable
        release= buildConfiguration.isReleaseVersion
        val environment: String =if(release) AdjustConfig.ENVIRONMENT_PRODUCTION else AdjustConfig.ENVIRONMENT_SANDBOX

        val token = tokenSafe.getTokenByKey(TokenSafe.TokenKey.TRACKING_ADJUST_TOKEN)
        val secret = tokenSafe.getTokenByKey(TokenSafe.TokenKey.TRACKING_ADJUST_SECRET)
        val adjustConfig = AdjustConfig(context, token, environment)
        if (secret != null) try {
            // the secret is stored as comma separated parts
            val list = Functors.FunctorList(Arrays.asList(*secret.split(",").toTypedArray()))
                .map(SecretPartFunctor(14))
                .map(SecretPartConverter(9))

            // Only the first five converted parts are used. Fewer parts, or a part that is not a
            // Number, throws. The catch turns that into a debug log, and the config is still
            // returned without a secret.
            adjustConfig.setAppSecret(
                (list[0] as Number).toLong(),
                (list[1] as Number).toLong(),
                (list[2] as Number).toLong(),
                (list[3] as Number).toLong(),
                (list[4] as Number).toLong()
            )
        } catch (error: Throwable) {
            Log.d(null, "failed setting adjust app secret - ignored: %s", error)
        } else Log.warn("no adjust secret set - ignored")

        // These settings apply only to non-release builds, so release keeps the SDK defaults for
        // logging, background sending and buffering.
        if (!release) {
            adjustConfig.setLogLevel(LogLevel.VERBOSE)
            adjustConfig.setSendInBackground(false)
            adjustConfig.setEventBufferingEnabled(false)
        }

        adjustConfig.setOnEventTrackingFailedListener(this)
        adjustConfig.setOnEventTrackingSucceededListener(this)
        adjustConfig.setOnSessionTrackingFailedListener(this)
        adjustConfig.setOnSessionTrackingSucceededListener(this)

        return adjustConfig
    }

    /**
     * All three ids stay null until read or reported, so this is false until at least one passes
     * Strings.isNotBlank.
     */
    fun hasIds(): Boolean {
        return Strings.isNotBlank(trackingId) || Strings.isNotBlank(androidId) || Strings.isNotBlank(gpsId)
    }

    @SuppressLint("HardwareIds")
    fun readAndroidId() {
        // On failure androidId keeps its previous value, and the error is only logged.
        try {
            androidId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        } catch (error: Throwable) {
            Log.d(null, "failed getting android id - ignored: %s", error)
        }
    }

    fun readGpsId() {
        try {
            // A null info object keeps the previous gpsId. AdjustTracking calls this from its
            // task's compute.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context) ?: return
            gpsId = adInfo.id
        } catch (error: Throwable) {
            Log.d(error, "failed getting gps ad id - ignored")
        }
    }

    fun updateTrackingId(trackingId: String?) {
        // Equal values return without running the runnable, null against null included. For
        // example, adids "a", "a", "b" arriving after null run it twice.
        if (this.trackingId == trackingId) return
        this.trackingId = trackingId
        idUpdateRunnable!!.run()
    }

    /**
     * All four callbacks behave alike. A null adid still reaches updateTrackingId, so it clears a
     * known trackingId and runs the runnable.
     */
    override fun onFinishedEventTrackingFailed(data: AdjustEventFailure) {
        if (!release) Log.info(data.toString())
        updateTrackingId(data.adid)
    }

    override fun onFinishedEventTrackingSucceeded(data: AdjustEventSuccess) {
        if (!release) Log.info(data.toString())
        updateTrackingId(data.adid)
    }

    override fun onFinishedSessionTrackingFailed(data: AdjustSessionFailure) {
        if (!release) Log.info(data.toString())
        updateTrackingId(data.adid)
    }

    override fun onFinishedSessionTrackingSucceeded(data: AdjustSessionSuccess) {
        if (!release) Log.info(data.toString())
        updateTrackingId(data.adid)
    }
}
