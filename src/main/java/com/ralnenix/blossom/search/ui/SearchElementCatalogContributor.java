/*
 * Hands ElementCatalogContributorImpl a SettingsScreenKt$$ExternalSyntheticLambda6 built with 2;
 * apart from that argument and the mirrored $stable, the class adds nothing.
 */
package com.ralnenix.blossom.search.ui;

import com.ralnenix.blossom.settings.ui.SettingsScreenKt$$ExternalSyntheticLambda6;
import com.ralnenix.ogkit.ui.catalog.ElementCatalogContributorImpl;

public final class SearchElementCatalogContributor extends ElementCatalogContributorImpl {
    public static final int $stable = ElementCatalogContributorImpl.$stable;

    public SearchElementCatalogContributor() {
        super(new SettingsScreenKt$$ExternalSyntheticLambda6(2));
    }
}
