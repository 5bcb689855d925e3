/*
 * Answers a LocaleChooser locale change by launching a coroutine that waits for the environment
 * whose locale string equals the reported language tag. It then invalidates the shop, assortment,
 * cart, wishlist and profile tabs once.
 */
package optional.i18n.ogkitcompat

import com.ralnenix.ogkit.base.environment.EnvironmentRepository
import com.ralnenix.ogkit.navigation.TabInvalidator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.R
import skeleton.log.Log
import skeleton.misc.LocaleChooser

class InvalidateTabsOnLocaleChange(
    private val tabInvalidator: TabInvalidator,
    private val coroutineScope: CoroutineScope,
    private val environmentRepository: EnvironmentRepository
) : LocaleChooser.Listener {

    override fun onLocaleChanged(languageTag: String) {
        coroutineScope.launch {
            // wait until the environment reports the new locale, then invalidate the tabs once
            environmentRepository.environmentState.collect { environment ->
                if (environment.locale.toString() == languageTag) {
                    Log.debug("invalidate all tabs due to region change")
                    tabInvalidator.invalidate(R.id.shop)
                    tabInvalidator.invalidate(R.id.assortment)
                    tabInvalidator.invalidate(R.id.cart)
                    tabInvalidator.invalidate(R.id.wishlist)
                    tabInvalidator.invalidate(R.id.profile)
                    // Cancels the launched coroutine, which ends the otherwise endless collect.
                    // Without it, every later matching emission would invalidate the tabs again.
                    // If no matching environment is ever emitted, the coroutine keeps collecting.
                    cancel()
                }
            }
        }
    }
}
