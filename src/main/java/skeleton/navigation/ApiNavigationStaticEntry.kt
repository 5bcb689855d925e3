/*
 * Navigation entry that kotlinx.serialization can decode and that can pass through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and the nested creator reads them back
 * in that same order. The nested icon and displayType objects get their own parcel code, called in
 * line.
 */
package skeleton.navigation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ApiNavigationStaticEntry(
    override val id: String? = null,
    @SerialName("_type")
    override val type: String? = null,
    override val label: String? = null,
    override val icon: ApiNavigationImage? = null,
    public val drawable: Int,
    public val url: String? = null,
    override val displayType: DisplayMode? = null,
) :
    ApiNavigationEntry(),
    Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Reads in createFromParcel must match this write order exactly. Reordering, adding or
     * removing a write here without the same change there shifts every later read onto the wrong
     * bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeString(id)
        out.writeString(type)
        out.writeString(label)
        if (icon == null) out.writeInt(0) else {
            out.writeInt(1)
            icon.writeToParcel(out, flags)
        }

        // drawable is a non-null Int, so it is written bare with no presence flag.
        out.writeInt(drawable)
        out.writeString(url)
        if (displayType == null) out.writeInt(0) else {
            out.writeInt(1)
            displayType.writeToParcel(out, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ApiNavigationStaticEntry> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<ApiNavigationStaticEntry> {
        // Nullable parcelables are preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): ApiNavigationStaticEntry =
            ApiNavigationStaticEntry(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ApiNavigationImage.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) DisplayMode.CREATOR.createFromParcel(parcel) else null,
            )

        override fun newArray(size: Int): Array<ApiNavigationStaticEntry?> = arrayOfNulls(size)
    }
}
