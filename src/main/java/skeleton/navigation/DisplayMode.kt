/*
 * Display settings for a navigation entry, decodable by kotlinx.serialization and able to pass
 * through an Android Parcel, with nullable fields kept distinct from defaults.
 */
package skeleton.navigation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
public data class DisplayMode(
    public val type: String? = null,
    public val defaultSelection: Boolean? = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * defaultSelection is written as a presence flag followed by a 0/1 value, so null, false and
     * true become [0], [1,0] and [1,1].
     */
    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeString(type)
        if (defaultSelection == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (defaultSelection) 1 else 0)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DisplayMode> = ParcelCreator()
    }

    private class ParcelCreator : Parcelable.Creator<DisplayMode> {
        /**
         * Reads the presence flag first and reads the value int only when that flag is nonzero.
         * For example, [1,0] decodes to false, not null.
         */
        override fun createFromParcel(parcel: Parcel): DisplayMode =
            DisplayMode(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<DisplayMode?> = arrayOfNulls(size)
    }
}
