package skeleton.ui.components

import catalog.ElementCatalogContributor
import components.ControlsCatalog
import components.ElementsCatalog
import widgets.WidgetsCatalog

/**
 * Registers the Sunshine UI components in the element catalog.
 */
public class SunshineUIComponentElementCatalogContributor : ElementCatalogContributor({
    /**
     * Each catalog adds its renderers to the scope this contributor passes in.
     */
    ControlsCatalog.register(this)
    ElementsCatalog.register(this)
    WidgetsCatalog.register(this)
})
