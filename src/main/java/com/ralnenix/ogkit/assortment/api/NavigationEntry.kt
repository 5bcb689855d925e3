/*
 * Describes one node of a navigation tree that can be serialized with kotlinx.serialization or
 * passed in Android Parcels. writeToParcel and CREATOR must handle the fields in the same order,
 * and both recurse into children so that a whole subtree travels as one entry.
 */
package com.ralnenix.ogkit.assortment.api

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
public data class NavigationEntry(
    val title: String,
    val id: String? = null,
    val imageUrl: String? = null,
    val iconUrl: String? = null,
    val url: String? = null,
    val children: List<NavigationEntry>? = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(id)
        out.writeString(imageUrl)
        out.writeString(iconUrl)
        out.writeString(url)
        // A 0/1 flag keeps null children distinct from an empty list. For example, a leaf with
        // default children writes five strings, then 1, then a size of 0.
        if (children == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(children.size)
            children.forEach { it.writeToParcel(out, flags) }
        }
    }

    public companion object {

        @Suppress("unused")
        @JvmField
        public val CREATOR: Parcelable.Creator<NavigationEntry> =
            object : Parcelable.Creator<NavigationEntry> {
                // Each child is read by calling createFromParcel again on the same parcel, in the
                // order the children were written.
                override fun createFromParcel(parcel: Parcel): NavigationEntry = NavigationEntry(
                    title = parcel.readString()!!,
                    id = parcel.readString(),
                    imageUrl = parcel.readString(),
                    iconUrl = parcel.readString(),
                    url = parcel.readString(),
                    children = when (parcel.readInt()) {
                        0 -> null
                        else -> (0 until parcel.readInt()).map { createFromParcel(parcel) }
                    }
                )

                override fun newArray(size: Int): Array<NavigationEntry?> = arrayOfNulls(size)
            }
    }
}
