package optional.push

import android.os.Parcelable

/**
 * Sealed, so subclasses live in this package and module; parcelable for bundles.
 */
sealed class IconSource : Parcelable

/**
 * An icon from the app's drawables.
 */
@kotlinx.parcelize.Parcelize
data class StaticIcon(val drawableId: Int) : IconSource()

/**
 * An icon loaded from a URL.
 */
@kotlinx.parcelize.Parcelize
data class UrlIcon(val url: String) : IconSource()
