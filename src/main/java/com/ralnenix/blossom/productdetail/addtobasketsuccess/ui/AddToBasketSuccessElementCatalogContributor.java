/*
 * Supplies ElementCatalogContributorImpl with one MainActivity$$ExternalSyntheticLambda2 object
 * built with the argument 22 and overrides nothing.
 */
package com.ralnenix.blossom.productdetail.addtobasketsuccess.ui;

import com.ralnenix.blossom.ogkitcompat.MainActivity$$ExternalSyntheticLambda2;
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl;

public final class AddToBasketSuccessElementCatalogContributor extends ElementCatalogContributorImpl {
    /**
     * Copies the parent's $stable when the class initializes, so both classes report the same
     * value.
     */
    public static final int $stable = ElementCatalogContributorImpl.$stable;

    public AddToBasketSuccessElementCatalogContributor() {
        super(new MainActivity$$ExternalSyntheticLambda2(22));
    }
}
