/*
 * Gives the Koin setup one fixed list of thirty-one modules: sixteen from the extension packages,
 * the compatibility module and fourteen from the optional packages. A Koin lookup elsewhere in the
 * app, such as the GlobalContext calls of the main screen, can resolve only types that some loaded
 * module defines. A new module therefore has to join a list like this one before its definitions
 * can be found.
 */
package main

import com.ralnenix.ogkit.base.koin.KoinModuleContributor
import extension.config.ExtConfigModule
import extension.io.ExtIoModule
import extension.misc.ExtMiscModule
import extension.navigation.ExtNavigationModule
import extension.network.ExtNetworkModule
import extension.settings.ExtSettingsModule
import extension.system.ExtSystemModule
import extension.user.ExtUserModule
import extension.util.ExtUtilModule
import optional.account.OptAccountMenuModule
import optional.app_links.OptAppLinksModule
import optional.discovery.OptFeatureDiscoveryModule
import optional.external.getOptExternalModule
import optional.monitoring.OptMonitoringModule
import optional.promo.OptPromoCodeModule
import optional.recommendation.OptRecommendationModule
import optional.sharing.OptSharingModule
import optional.tracking.OptTrackingModule
import optional.tracking.firebase.optTrackingFirebaseModule
import org.koin.core.module.Module
import extension.account.getExtAccountServiceModule
import extension.main.ExtMainModule
import extension.search.ExtSearchModule
import extension.search.v2.ExtSearch2Module
import extension.search.v3.ExtSearch3Module
import extension.shop.ExtShopModule
import extension.ui.getExtUiModule
import optional.inbox.OptInboxModule
import optional.push.OptPushModule
import optional.rating.OptRatingModule
import optional.tracking.adjust.OptAdjustModule
import skeleton.ogkitcompat.OGKitCompatModule

/**
 * The skeleton, extension and optional modules.
 */
class SkeletonKoinModuleContributor : KoinModuleContributor {
    /**
     * Three entries, getExtUiModule, getExtAccountServiceModule and getOptExternalModule, are
     * function calls that are evaluated each time modules() runs; the other entries are referenced
     * as they stand.
     */
    override fun modules(): List<Module> = listOf(
        ExtSystemModule,
        ExtIoModule,
        ExtMiscModule,
        ExtUserModule,
        ExtUtilModule,
        ExtSettingsModule,
        ExtConfigModule,
        ExtNetworkModule,
        ExtNavigationModule,
        ExtMainModule,
        getExtUiModule(),
        getExtAccountServiceModule(),
        ExtShopModule,
        ExtSearchModule,
        ExtSearch2Module,
        ExtSearch3Module,
        OGKitCompatModule,
        OptMonitoringModule,
        OptTrackingModule,
        optTrackingFirebaseModule,
        OptAdjustModule,
        OptPushModule,
        OptInboxModule,
        OptRatingModule,
        OptRecommendationModule,
        OptSharingModule,
        OptPromoCodeModule,
        getOptExternalModule(),
        OptAppLinksModule,
        OptFeatureDiscoveryModule,
        OptAccountMenuModule,
    )
}
