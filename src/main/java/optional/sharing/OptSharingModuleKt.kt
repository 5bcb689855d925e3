/*
 * Koin module that wires the sharing feature as singletons, binding each one to the listener or
 * overlay type that other components look up. Several classes share a binding such as
 * OptSharingLogic.Listener or ShopEvents.BridgeEventListener, so consumers asking for every
 * instance of that type receive all of them. PopupLogic is built from every PopupLogic.Listener
 * binding, which includes SharingPopupListener.
 */
package optional.sharing

import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider
import skeleton.main.BackStackLogic
import skeleton.main.Overlays
import skeleton.search.SearchOverlay
import skeleton.shop.ShopEvents
import skeleton.shop.ShopUi
import skeleton.ui.ErrorLogic
import skeleton.util.Listeners

val OptSharingModule = module {
    single { SharingErrorListener(get()) } bind ErrorLogic.Listener::class
    single { PageEventListener(get()) } bind ShopEvents.PageEventListener::class
    single { ResourceSharingListener(get(), get()) } bind OptSharingLogic.Listener::class
    single { TrackingSharingListener(get()) } bind OptSharingLogic.Listener::class
    single { OptTrackingListener(get()) } bind OptSharingLogic.Listener::class
    single { PopupBridgeListener(get()) } bind ShopEvents.BridgeEventListener::class
    single { HandleSharingShopEvent(get(), get()) } bind ShopEvents.BridgeEventListener::class
    single { SearchStateSharingListener(get()) } bind SearchOverlay.SearchStateListener::class
    // One OptSharingLogic instance answers to both ShopUi.Listener and BackStackLogic.Listener, so
    // its state is shared across both roles.
    single { OptSharingLogic(get(), get()) } binds arrayOf(ShopUi.Listener::class, BackStackLogic.Listener::class)
    single {
        // every registered popup listener, each only once
        val listeners = getAll<PopupLogic.Listener>().distinctBy { it }.toTypedArray()
        // Listeners is given PopupLogic's class along with the deduplicated array.
        PopupLogic(Listeners(PopupLogic::class.java, listeners))
    }
    single { SharingOverlay() } bind Overlays.Overlay::class
    single { SharingConfigListener(get()) } bind AppConfigProvider.Listener::class
    single { SharingPopupListener(get()) } bind PopupLogic.Listener::class
}
