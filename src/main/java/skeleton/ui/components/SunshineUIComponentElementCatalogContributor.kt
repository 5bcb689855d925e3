package skeleton.ui.components

import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl
import components.ControlsCatalog
import components.ElementsCatalog
import widgets.WidgetsCatalog

/**
 * Registers the Sunshine UI components in the element catalog.
 */
public class SunshineUIComponentElementCatalogContributor : ElementCatalogContributorImpl(100, {
    /**
     * Each catalog adds its renderers to the scope this contributor passes in.
     */
    ControlsCatalog.register(this)
    ElementsCatalog.register(this)
    WidgetsCatalog.register(this)
})
