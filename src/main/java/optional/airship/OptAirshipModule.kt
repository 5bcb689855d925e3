/*
 * Registers the Airship integration's objects in a Koin module as singletons, each constructed
 * from dependencies resolved with get() and published under one or more feature interfaces. Other
 * parts of the app reach these objects only through those interfaces: shop user agent, settings
 * and version listeners, navigation graph, push provider, tracking, session, locale and bridge
 * events. Because every definition is a single, an object bound to several interfaces is one
 * shared instance, so state it keeps is the same in each of its roles.
 */
package optional.airship

import extension.settings.HandleVersionSetting
import extension.shop.HandleSettingsBridgeEvent
import jo.AirshipAccountLinker
import jo.AirshipInboxModule
import jo.AirshipLifecycleComponent
import jo.AirshipLocaleListener
import jo.AirshipSessionListener
import mo.AirshipBridgeEventListener
import mo.AirshipPageEventListener
import mo.AirshipSessionTracker
import optional.airship.tracking.OptAirshipTracking
import optional.i18n.I18nFeature
import optional.push.OptPushManager
import optional.tracking.OptTracking
import optional.tracking.TrackScreenLogic
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.di.Component
import skeleton.shop.ShopEvents
import skeleton.shop.ShopUserAgent
import skeleton.user.SessionDataLogic
import com.ralnenix.ogkit.navigation.NavGraphContributor

val OptAirshipModule = module {
    single {
        AirshipAccountLinker(
            appConfig = get(),
            airshipProvider = get(),
        )
    } bind ShopUserAgent.Provider::class

    single {
        OptAirshipChannelIdDialog(
            clipboard = get(),
            dialogs = get(),
            provider = get(),
        )
    }

    single {
        OptAirshipChannelIdDialogDispatcher(
            appConfig = get(),
            optAirshipChannelIdDialog = get(),
        )
    } bind HandleVersionSetting.Listener::class

    single {
        AirshipInboxModule()
    } bind NavGraphContributor::class

    single {
        OptAirshipPushProvider()
    } binds arrayOf(
        Component::class,
        OptPushManager.PushProvider::class,
    )

    single {
        OptAirshipTracking(
            appConfig = get(),
            pushProvider = get(),
            resourceData = get(),
            storage = get(),
        )
    } binds arrayOf(
        OptTracking.Listener::class,
        HandleSettingsBridgeEvent.Listener::class,
        TrackScreenLogic.ScreenTracker::class,
    )

    single {
        AirshipLifecycleComponent()
    } bind Component::class

    single {
        AirshipBridgeEventListener(
            airshipTracking = get(),
        )
    } bind ShopEvents.BridgeEventListener::class

    single {
        AirshipSessionTracker(
            airshipTracking = get(),
        )
    } bind SessionDataLogic.Listener::class

    single {
        AirshipPageEventListener(
            airshipTracking = get(),
        )
    } bind ShopEvents.BridgeEventListener::class

    single {
        AirshipLocaleListener(
            resourceData = get(),
        )
    } bind I18nFeature.Listener::class

    single {
        AirshipSessionListener(
            appConfig = get(),
        )
    } bind SessionDataLogic.Listener::class
}
