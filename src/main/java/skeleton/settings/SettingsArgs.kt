/*
 * Carries an optional target string as navigation arguments that parcel as one string. fromBundle
 * reads them from the "SettingsActivityArgs" bundle key and uses the typed getParcelable on API 33
 * and up. It throws IllegalStateException when the key is missing.
 */
package skeleton.settings

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.navigation.NavArgs

data class SettingsArgs(val target: String?) : NavArgs, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(target)
    }

    override fun describeContents() = 0

    companion object {
        @JvmStatic fun fromBundle(bundle: Bundle): SettingsArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            bundle.getParcelable("SettingsActivityArgs", SettingsArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<SettingsArgs>("SettingsActivityArgs")
        }?: error("NavArgs are not present")

        @JvmField
        val CREATOR = object : Parcelable.Creator<SettingsArgs> {
            // Reads back the single string that writeToParcel wrote, so a null target stays null.
            override fun createFromParcel(parcel: Parcel) = SettingsArgs(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<SettingsArgs>(size)
        }
    }


}
