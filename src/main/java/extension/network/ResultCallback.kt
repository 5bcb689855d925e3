/*
 * Wraps an OkHttp callback so that the DisposableCall is marked done first on both the failure and
 * the response path. It then forwards the call and result unchanged.
 */
package extension.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Marks the call done before its handler gets the result.
 */
class ResultCallback(
    private val disposableCall: OkHttpRetrieval.DisposableCall,
    private val handler: Callback
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        disposableCall.markDone()
        handler.onFailure(call, e)
    }

    override fun onResponse(call: Call, response: Response) {
        disposableCall.markDone()
        handler.onResponse(call, response)
    }
}
