package com.ralnenix.ogkit.navigation

import androidx.appcompat.app.AppCompatActivity
import timber.log.Timber

/**
 * An activity that shows the results of the [Navigator].
 */
abstract class NavigationActivity : AppCompatActivity() {
    /**
     * Shows [navigation]; a result that this activity cannot show is logged.
     */
    open fun handleNavigation(navigation: UrlResult) {
        Timber.w("%s does not handle %s", this, navigation)
    }
}
