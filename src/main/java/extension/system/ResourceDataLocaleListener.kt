package extension.system

import skeleton.misc.LocaleChooser
import skeleton.system.ResourceData

/**
 * Drops cached resource values after a change of language.
 */
class ResourceDataLocaleListener(private val resourceData: ResourceData) : LocaleChooser.Listener {

    override fun onLocaleChanged(locale: String) {
        resourceData.clearCache()
    }
}
