package promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import optional.push.IconSource

/**
 * One selling point of the push promotion layer: an icon and its caption.
 */
@Parcelize
data class Usp(val image: IconSource, val text: String) : Parcelable
