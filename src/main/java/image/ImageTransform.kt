package image

import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import extension.main.ImageLoader

/**
 * A load target: [view] shows the placeholder (and an error) with the [source] scale type and the loaded image
 * with the [target] one.
 */
class ImageTransform(
    val view: ImageView,
    private val source: ImageView.ScaleType,
    private val target: ImageView.ScaleType,
) : ImageRequest.Listener {

    override fun onStart(request: ImageRequest) {
        view.scaleType = source
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        view.scaleType = target
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        view.scaleType = source
    }
}

/**
 * Loads into the transform's view, switching its scale type once the image is there.
 */
fun ImageLoader.Request.into(transform: ImageTransform) = listener(transform).into(transform.view)
