package download

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the download screen: the URL of the file to download. */
data class DownloadFragmentArgs(val maceUrl: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DownloadFragmentArgs(requireNotNull(bundle.getString("maceUrl")) { "maceUrl is missing" })
    }
}
