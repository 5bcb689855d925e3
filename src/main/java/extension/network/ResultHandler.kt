package extension.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import skeleton.network.Retrieval
import skeleton.system.Scheduling

/**
 * Turns a response into the model (a String body is passed as it is, any other type is parsed with
 * the retrieval's Json) and hands it, or the failure, to [callback] on the UI thread.
 */
class ResultHandler(
    callback: Retrieval.Callback<*>,
    private val retrieval: OkHttpRetrieval,
    private val modelClass: Class<*>,
    private val scheduling: Scheduling
) : Callback {

    @Suppress("UNCHECKED_CAST")
    private val callback = callback as Retrieval.Callback<Any?>

    override fun onFailure(call: Call, e: IOException) {
        scheduling.postOnMainThread { callback.onError(e) }
    }

    override fun onResponse(call: Call, response: Response) {
        val result = try {
            response.use {
                if (!it.isSuccessful) throw IOException("HTTP ${it.code} for ${it.request.url}")
                val body = it.body!!.string()
                if (modelClass == String::class.java) body else retrieval.json.fromJson(body, modelClass as Class<Any>)
            }
        } catch (t: Throwable) {
            scheduling.postOnMainThread { callback.onError(t) }
            return
        }
        scheduling.postOnMainThread {
            try {
                callback.onSuccess(result)
            } catch (t: Throwable) {
                callback.onError(t)
            }
        }
    }
}
