package common

import skeleton.network.Retrieval

/** A retrieval callback that ignores the answer and any error. */
class EmptyCallback : Retrieval.Callback<String> {

    override fun onSuccess(result: String) = Unit

    override fun onError(t: Throwable) = Unit
}
