package listenerext

import android.view.View
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Lays view out again once its image has loaded.
 */
fun viewListener(view: View) = object : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) = view.requestLayout()
}
