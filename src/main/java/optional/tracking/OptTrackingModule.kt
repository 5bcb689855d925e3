/*
 * Registers tracking helpers with Koin: singles share one instance, and factories build a new one
 * per lookup. Several listeners bind to shared interfaces, so resolving all
 * ShopEvents.BridgeEventListener bindings yields each bridge. TrackScreenLogic is built from every
 * ScreenTracker in the graph.
 */
package optional.tracking

import extension.search.searchbox.SearchBoxLogic
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.navigation.NavigationSelection
import skeleton.search.SearchLogic
import skeleton.shop.ShopEvents
import skeleton.shop.ShopLogic
import skeleton.system.Storage
import skeleton.util.SortedSet
import skeleton.util.UrlShortener
import trackers.ConfigAndStorageListener
import trackers.OptBasedStructuredTracker
import trackers.OptTrackingBridgeListener
import trackers.ScreenTrackingBridge

/**
 * A module that makes various tracking helper classes
 */
val OptTrackingModule: Module = module {

    // Bound to the bridge listener interface alongside ScreenTrackingBridge below, so a lookup of
    // all such listeners yields both.
    factory { OptTrackingBridgeListener(get()) } bind ShopEvents.BridgeEventListener::class
    single { HandleReferrer(get(), get(), get()) } bind Component::class
    single { OptTracking() }
    factory<StructuredTracker<OptTracking.StructuredEvent>> { OptBasedStructuredTracker(get()) }
    single { ConfigAndStorageListener(get(), get()) } binds arrayOf(AppConfigProvider.Listener::class, Storage.Listener::class)
    single {
        // distinctBy keeps the first tracker of each runtime class, so a second binding of the
        // same class is dropped before it reaches the set.
        val trackers = SortedSet<TrackScreenLogic.ScreenTracker>(TrackScreenLogic::class.java)
        // get all ScreenTrackers anywhere in app, without duplicates
        trackers.addAll(
            getAll<TrackScreenLogic.ScreenTracker>()
                .distinctBy { it.javaClass }
                .toTypedArray()
        )
        TrackScreenLogic(trackers)
    }

    factory { ScreenTrackingBridge(get()) } bind ShopEvents.BridgeEventListener::class
    factory { MapNavigationSelectionToScreenTrackingEvent(get()) } bind NavigationSelection.Listener::class
    factory { MapPageLoadsToScreenTrackingEvent(get(), get(), get()) } bind ShopLogic.Listener::class
    // A single factory serves both search listener types, and each resolution builds a new
    // instance.
    factory { MapSearchClickToScreenTrackingEvent(get()) } binds arrayOf(SearchLogic.Listener::class, SearchBoxLogic.Listener::class)

    single<UrlShortener> { TrackingUrlShortener() }
}
