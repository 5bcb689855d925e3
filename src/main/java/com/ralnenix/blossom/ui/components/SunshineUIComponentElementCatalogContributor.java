/*
 * Defines a catalog contributor that adds no behavior of its own. The base
 * ElementCatalogContributorImpl receives 100 and a lambda instance through its constructor.
 */
package com.ralnenix.blossom.ui.components;

import com.ralnenix.blossom.ui.UiKoinModuleContributor$$ExternalSyntheticLambda0;
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl;

public final class SunshineUIComponentElementCatalogContributor extends ElementCatalogContributorImpl {

    public SunshineUIComponentElementCatalogContributor() {
        // The base class holds this lambda and decides when to invoke it, because nothing in this
        // class calls it.
        super(100, new UiKoinModuleContributor$$ExternalSyntheticLambda0(16));
    }

    /**
     * Reuses the base class's $stable value, so this subclass reports the same stability as its
     * parent.
     */
    public static final int $stable = ElementCatalogContributorImpl.$stable;
}
