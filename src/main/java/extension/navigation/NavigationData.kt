package extension.navigation

import androidx.annotation.Keep
import sharing.BaseSharingData
import skeleton.navigation.ApiNavigationEntry

@Keep
open class NavigationData : BaseSharingData() {
    /**
     * This stays null until entries are assigned.
     */
    var navigationEntries: List<ApiNavigationEntry>? = null
}
