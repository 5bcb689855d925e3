/*
 * Holds one menu entry that can nest child entries, and lets it pass between Android components as
 * a Parcel as well as be decoded by kotlinx.serialization. writeToParcel and
 * ApiNavigationNodeCreator must agree on one layout: id, type and label as strings, then each
 * nullable field as an int flag (0 for null, 1 for present) followed by its data. A change to
 * field order on one side must be made on the other.
 */
package skeleton.navigation

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A node in a menu hierarchy.
 *
 * @property children Entries beneath this entry in the menu hierarchy.
 */
@Serializable
data class ApiNavigationNode(
    override val id: String? = null,
    @SerialName("_type") override val type: String? = null,
    override val label: String? = null,
    val children: List<ApiNavigationEntry>? = null,
    val teaser: ApiNavigationImage? = null,
    override val icon: ApiNavigationImage? = null,
    override val displayType: DisplayMode? = null,
) : ApiNavigationEntry(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(label)
        val children = this.children
        if (children == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            // Children get flag 1 and then their count, so two children are written as 1, 2 and
            // then two parcelables.
            out.writeInt(children.count())
            for (i in children) {
                // writeParcelable stores each child's class along with its data, so the reader can
                // rebuild whichever entry subtype it was.
                out.writeParcelable(i, flags)
            }
        }
        val teaser = this.teaser
        if (teaser == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            // The image is written without a class name, so the creator reads it back through
            // ApiNavigationImage.CREATOR directly.
            teaser.writeToParcel(out, flags)
        }
        val icon = this.icon
        if (icon == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            icon.writeToParcel(out, flags)
        }
        val displayType = this.displayType
        if (displayType == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            displayType.writeToParcel(out, flags)
        }
    }

    class ApiNavigationNodeCreator: Parcelable.Creator<ApiNavigationNode> {
        /**
         * Constructor arguments are evaluated left to right, so these reads consume the parcel in
         * the order writeToParcel filled it.
         */
        override fun createFromParcel(parcel: Parcel) = ApiNavigationNode(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<ApiNavigationEntry>(size).apply {
                    repeat(size) {
                        // This class loader resolves the child class names that writeParcelable
                        // stored.
                        add(parcel.readParcelable(ApiNavigationNode::class.java.classLoader))
                    }
                }
            }
            else {
                null
            },
            if (parcel.readInt() == 0) {
                null
            }
            else {
                ApiNavigationImage.CREATOR.createFromParcel(parcel)
            },
            if (parcel.readInt() == 0) {
                null
            }
            else {
                ApiNavigationImage.CREATOR.createFromParcel(parcel)
            },
            if (parcel.readInt() == 0) {
                null
            }
            else {
                DisplayMode.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<ApiNavigationNode>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ApiNavigationNode> = ApiNavigationNodeCreator()
    }
}
