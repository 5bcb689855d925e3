/*
 * Sends the push device id to the native API endpoint named in config, as a JSON POST with the
 * caller's headers.
 */
package optional.push

import common.EmptyCallback
import org.json.JSONObject
import skeleton.config.AppConfig
import skeleton.network.Retrieval

/**
 * Native Api.
 */
class NativeApi(
    private val retrieval: Retrieval,
    private val appConfig: AppConfig
) {

    /**
     * Registers the push device id at the native api.
     */
    fun registerPushDevice(deviceId: String, headers: LinkedHashMap<String, String>) {
        // Without this config entry no request is made, so registration quietly does nothing.
        if (!appConfig.has("url.api_native.info")) {
            return
        }
        val url = appConfig.resolveUrlString("url.api_native.info")
        retrieval.request(url).apply {
            headers(headers)
            // JSONObject.quote adds the surrounding quotes and escapes the id, so an id containing
            // a quote or backslash still gives valid JSON.
            post("{ \"push_provider_device_id\": ${JSONObject.quote(deviceId)}, \"device_type\": \"android\"}", EmptyCallback())
        }
    }
}
