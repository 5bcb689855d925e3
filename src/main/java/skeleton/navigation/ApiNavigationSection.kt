/*
 * Models a navigation section with optional child entries, teaser, icon and display mode, decoded
 * by kotlinx.serialization with the JSON key "_type" mapped to type. It is passed between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR reads
 * them back in exactly that order, so the two must change together.
 */
package skeleton.navigation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiNavigationSection(
        override val id: String? = null,
        @SerialName("_type")
        override val type: String? = null,
        override val label: String? = null,
        val children: List<ApiNavigationEntry>? = null,
        val teaser: ApiNavigationImage? = null,
        override val icon: ApiNavigationImage? = null,
        override val displayType: DisplayMode? = null) : ApiNavigationEntry() {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(label)
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (children == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // The count goes before the elements so the reader knows how many entries to read
            // back.
            out.writeInt(children.size)
            // writeParcelable records each entry's class name, so any subclass of
            // ApiNavigationEntry comes back as that subclass.
            children.forEach { out.writeParcelable(it, flags) }
        }
        if (teaser == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            // The image is written inline with no class name, so the reader must call
            // ApiNavigationImage.CREATOR directly.
            teaser.writeToParcel(out, flags)
        }
        if (icon == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            icon.writeToParcel(out, flags)
        }
        if (displayType == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            displayType.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiNavigationSection> = object : Parcelable.Creator<ApiNavigationSection> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = ApiNavigationSection(parcel.readString(), parcel.readString(),
                    parcel.readString(), if (parcel.readInt() == 0) null else ArrayList<ApiNavigationEntry?>().apply {
                // For two children the parcel holds 1, 2, entry, entry; the reader sees flag 1,
                // reads count 2, then loops twice.
                parcel.readInt().let { for (i in 0 until it) add(parcel.readParcelable<ApiNavigationEntry>(ApiNavigationSection::class.java.classLoader)) }
            } as List<ApiNavigationEntry>, when (parcel.readInt()) {
                0 -> null
                else -> ApiNavigationImage.CREATOR.createFromParcel(parcel)
            }, when (parcel.readInt()) {
                0 -> null
                else -> ApiNavigationImage.CREATOR.createFromParcel(parcel)
            }, when (parcel.readInt()) {
                0 -> null
                else -> DisplayMode.CREATOR.createFromParcel(parcel)
            })

            // Android uses this to size arrays of this type.
            override fun newArray(size: Int) = arrayOfNulls<ApiNavigationSection>(size)
        }
    }
}
