package optional.push

import android.os.Parcelable

/**
 * Sealed, so subclasses live in this package and module; parcelable for bundles.
 */
sealed class IconSource : Parcelable
