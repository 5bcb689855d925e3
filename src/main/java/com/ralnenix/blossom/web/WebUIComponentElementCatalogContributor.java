/*
 * Defines a catalog contributor whose behavior comes entirely from ElementCatalogContributorImpl.
 * The base constructor receives 100 and a lambda that it keeps and invokes.
 */
package com.ralnenix.blossom.web;

import com.ralnenix.ogkit.gallery.ImageGalleryKt$$ExternalSyntheticLambda0;
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl;

public final class WebUIComponentElementCatalogContributor extends ElementCatalogContributorImpl {

    public WebUIComponentElementCatalogContributor() {
        super(100, new ImageGalleryKt$$ExternalSyntheticLambda0(9));
    }

    /**
     * Mirrors the parent's $stable value rather than declaring its own.
     */
    public static final int $stable = ElementCatalogContributorImpl.$stable;
}
