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
import org.koin.core.module.Module

/**
 * The skeleton, extension and optional modules.
 */
class SkeletonKoinModuleContributor : KoinModuleContributor {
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
        OptMonitoringModule,
        OptTrackingModule,
        OptRecommendationModule,
        OptSharingModule,
        OptPromoCodeModule,
        getOptExternalModule(),
        OptAppLinksModule,
        OptFeatureDiscoveryModule,
        OptAccountMenuModule,
    )
}
