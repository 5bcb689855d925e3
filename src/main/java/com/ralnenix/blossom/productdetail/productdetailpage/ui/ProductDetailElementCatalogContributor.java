/*
 * Hands ElementCatalogContributorImpl a MainActivity$$ExternalSyntheticLambda2 built with 25, the
 * same class the add-to-basket success contributor builds with 22; nothing else is overridden.
 */
package com.ralnenix.blossom.productdetail.productdetailpage.ui;

import com.ralnenix.blossom.ogkitcompat.MainActivity$$ExternalSyntheticLambda2;
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl;

public final class ProductDetailElementCatalogContributor extends ElementCatalogContributorImpl {
    public static final int $stable = ElementCatalogContributorImpl.$stable;

    public ProductDetailElementCatalogContributor() {
        super(new MainActivity$$ExternalSyntheticLambda2(25));
    }
}
