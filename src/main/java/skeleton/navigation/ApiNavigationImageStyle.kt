/*
 * Holds an optional style class name, serialized under the JSON key "class". The name is
 * backtick-escaped because class is a Kotlin keyword. It is parcelled as a single nullable string.
 */
package skeleton.navigation

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiNavigationImageStyle(
    @SerialName("class") val `class`: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(`class`)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiNavigationImageStyle> =
            object : Parcelable.Creator<ApiNavigationImageStyle> {
                // Reads exactly the one string writeToParcel wrote, which keeps a parent parcel
                // such as ApiNavigationImage's in step.
                override fun createFromParcel(source: Parcel) =
                    ApiNavigationImageStyle(
                        source.readString(),
                    )

                override fun newArray(size: Int): Array<ApiNavigationImageStyle?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
