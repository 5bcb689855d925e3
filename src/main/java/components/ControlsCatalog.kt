/*
 * Registers the three Sunshine button emitters in a given element catalog.
 */
package components

import com.ralnenix.ogkit.ui.catalog.MutableElementCatalog
import com.ralnenix.ogkit.ui.catalog.register
import skeleton.ui.components.controls.ComposableSingletonsButtons

/** The Sunshine controls: the primary, secondary and tertiary buttons. */
object ControlsCatalog {
    /**
     * Adds primary, secondary and tertiary in that order to the catalog being built.
     */
    fun register(catalog: MutableElementCatalog) {
        catalog.register(emitter = ComposableSingletonsButtons.primaryButton)
        catalog.register(emitter = ComposableSingletonsButtons.secondaryButton)
        catalog.register(emitter = ComposableSingletonsButtons.tertiaryButton)
    }
}
