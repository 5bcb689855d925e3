/*
 * Carries the push promotion layer's headline and USP entries as a parcelable navigation argument.
 * It is read back from a Bundle under the key "PushPromotionViewData".
 */
package optional.push

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import kotlinx.parcelize.Parcelize
import promotion.Usp

@Parcelize
data class PushPromotionViewData(
    val headline: String,
    val usps: List<Usp>
) : Parcelable, NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PushPromotionViewData {
            // the typed getParcelable exists from API 33 on
            val viewData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("PushPromotionViewData", PushPromotionViewData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<PushPromotionViewData>("PushPromotionViewData")
            }
            // A bundle without that entry throws IllegalStateException here instead of handing
            // null to the screen.
            return checkNotNull(viewData) { "NavArgs are not present" }
        }
    }
}
