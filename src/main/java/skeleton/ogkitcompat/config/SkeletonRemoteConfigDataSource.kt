/*
 * Wraps an app config loader, forwarding listener registration and refresh to it, and also acts as
 * a listener that lets a coroutine suspend until the next load ends. awaitConfig parks its
 * continuation and triggers a refresh. The load and error callbacks then resume that continuation
 * once and clear it, and the load callback converts legacy flat configs into the features format.
 */
package skeleton.ogkitcompat.config

import extension.config.AppConfigLoader
import extension.config.HashMapAppConfig
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import skeleton.log.Log
import util.toJsonObject

class SkeletonRemoteConfigDataSource(
    private val appConfigLoader: AppConfigLoader,
) : AppConfigLoader, AppConfigLoader.Listener {

    private var pendingContinuation: Continuation<JsonObject>? = null

    override fun add(listener: AppConfigLoader.Listener) {
        appConfigLoader.add(listener)
    }

    override fun refresh() = appConfigLoader.refresh()

    override fun onLoading() {}

    override fun onError(e: Throwable) {
        pendingContinuation?.resumeWithException(e)
        pendingContinuation = null
    }

    override fun onConfigLoaded(config: HashMapAppConfig) {
        pendingContinuation?.resume(
            if (!config.containsKey("features") && config.size > 1 && config.containsKey("app.base_url")) {
                Log.warn("received legacy config, consider migrating source to new format!")
                // the flat legacy config becomes the data of a single feature entry
                JsonObject(
                    mapOf(
                        "features" to JsonArray(
                            listOf(
                                JsonObject(
                                    mapOf(
                                        "identifier" to JsonPrimitive("legacyAppConfig"),
                                        "isEnabled" to JsonPrimitive(true),
                                        "data" to config.toJsonObject()
                                    )
                                )
                            )
                        )
                    )
                )
            } else {
                config.toJsonObject()
            }
        )
        // Clearing the slot makes a later callback without a new awaitConfig do nothing, since a
        // continuation may only be resumed once.
        pendingContinuation = null
    }

    /**
     * Only one continuation is held, and the caller resumes only when this object receives the
     * wrapped loader's load or error callback.
     */
    suspend fun awaitConfig(): JsonObject = suspendCoroutine {
        pendingContinuation = it
        appConfigLoader.refresh()
    }

    override fun remove(listener: AppConfigLoader.Listener) {
        appConfigLoader.remove(listener)
    }

}
