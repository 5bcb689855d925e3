/*
 * Hands ElementCatalogContributorImpl a PushKoinModuleContributor$$ExternalSyntheticLambda0 built
 * with 5 and overrides nothing, so its behaviour is the parent's, acting on that object.
 */
package com.ralnenix.blossom.productdetail.productreviewspage.ui;

import com.ralnenix.blossom.push.PushKoinModuleContributor$$ExternalSyntheticLambda0;
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl;

public final class ProductReviewsElementCatalogContributor extends ElementCatalogContributorImpl {
    public static final int $stable = ElementCatalogContributorImpl.$stable;

    public ProductReviewsElementCatalogContributor() {
        super(new PushKoinModuleContributor$$ExternalSyntheticLambda0(5));
    }
}
