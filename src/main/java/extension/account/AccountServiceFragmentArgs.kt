/*
 * Carries the navigation arguments for AccountServiceFragment and serializes them as a Parcelable.
 * fromBundle reads the whole object from a single bundle entry, and the creator rebuilds it field
 * by field from a parcel.
 */
package extension.account

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavArgs

data class AccountServiceFragmentArgs(
    val accountUrl: String,
    val initialDisplayModeOrdinal: AccountDisplayMode = AccountDisplayMode.ACCOUNT,
    val initialToolbarTitle: String,
    val swipingDisabled: Boolean,
) : NavArgs, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountServiceFragmentArgs> = ArgsCreator()

        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountServiceFragmentArgs {
            // API 33 and later use the type-checked getParcelable; older versions use the
            // deprecated untyped overload. A missing entry throws IllegalStateException.
            val args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("AccountServiceFragmentArgs", AccountServiceFragmentArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<AccountServiceFragmentArgs>("AccountServiceFragmentArgs")
            }
            return args ?: error("NavArgs are not present")
        }
    }

    class ArgsCreator : Parcelable.Creator<AccountServiceFragmentArgs> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side alone
         * shifts and corrupts every later field.
         */
        override fun createFromParcel(parcel: Parcel) = AccountServiceFragmentArgs(
            accountUrl = parcel.readString()!!,
            initialDisplayModeOrdinal = AccountDisplayMode.valueOf(parcel.readString()!!),
            initialToolbarTitle = parcel.readString()!!,
            swipingDisabled = parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<AccountServiceFragmentArgs?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountUrl)
        // The mode is stored by name, so reordering the enum constants keeps parcels readable
        // while renaming one makes valueOf throw.
        parcel.writeString(initialDisplayModeOrdinal.name)
        parcel.writeString(initialToolbarTitle)
        // The boolean travels as an int; any nonzero value reads back as true.
        parcel.writeInt(if (swipingDisabled) 1 else 0)
    }

    override fun describeContents(): Int { return 0 }
}
