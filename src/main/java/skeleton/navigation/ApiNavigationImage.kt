/*
 * Models a navigation image as an optional URL and an optional style, both defaulting to null so
 * JSON missing either field still decodes. It can also travel between Android components as a
 * Parcelable. Writing puts the url, then an int presence flag, then the style's fields; CREATOR
 * reads them back in that same order, handing the style part to ApiNavigationImageStyle.CREATOR.
 */
package skeleton.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class ApiNavigationImage(
    val url: String? = null,
    val style: ApiNavigationImageStyle? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiNavigationImage> =
            object : Parcelable.Creator<ApiNavigationImage> {
                // A flag of 0 yields a null style and reads nothing further, keeping the parcel
                // position aligned with what was written.
                override fun createFromParcel(source: Parcel) =
                    ApiNavigationImage(
                        source.readString(),
                        if (source.readInt() == 0) { null } else { ApiNavigationImageStyle.CREATOR.createFromParcel(source) },
                    )

                override fun newArray(size: Int): Array<ApiNavigationImage?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        // A leading 0/1 marks whether a style follows
        style.let { data ->
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The style writes straight into this parcel, so its string sits right after the
                // flag.
                data.writeToParcel(dest, flags)
            }
        }
    }
}
