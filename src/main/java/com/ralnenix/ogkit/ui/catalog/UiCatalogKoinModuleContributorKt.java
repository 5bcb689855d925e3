/*
 * Builds one Koin module when the class loads, by running an initializer lambda on a fresh module,
 * and publishes it as uiCatalogKoinModule.
 */
package com.ralnenix.ogkit.ui.catalog;

import io.ktor.client.HttpClient$$ExternalSyntheticLambda1;

public abstract class UiCatalogKoinModuleContributorKt {
    public static final org.koin.core.module.Module uiCatalogKoinModule;

    static {
        HttpClient$$ExternalSyntheticLambda1 initializer = new HttpClient$$ExternalSyntheticLambda1(4);
        org.koin.core.module.Module module = new org.koin.core.module.Module(false);
        // The lambda fills in definitions before the field is assigned, so readers never see an
        // empty module.
        initializer.invoke(module);
        uiCatalogKoinModule = module;
    }
}
