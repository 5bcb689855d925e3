/*
 * Registers the push notification and push promotion objects as Koin singletons, so each type is
 * built once when first requested. Each get() call fills a constructor argument from another
 * definition in this module or elsewhere in the Koin graph. The bind and binds calls also register
 * the same instance under listener or handler interfaces, which is how the instance reaches that
 * interface's event sources. Because Koin resolves lazily, the order of these definitions does not
 * matter.
 */
package optional.push

import com.ralnenix.ogkit.navigation.UrlHandler
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import pushsupport.OptPushBridgeListener
import pushsupport.PushLifecycleHandler
import pushsupport.PushPromotionBridgeListener
import pushsupport.PushPromotionConfigListener
import pushsupport.PushPromotionLifecycleListener
import pushsupport.PushPromotionNotifier
import pushsupport.PushPromotionTriggerListener
import pushsupport.PushSettingsListener
import skeleton.config.AppConfigProvider
import skeleton.main.MainLifeCycle
import skeleton.settings.Settings
import skeleton.shop.ShopEvents
import skeleton.system.ActivityLifeCycle

val OptPushModule: Module = module {

    // The handler is also registered as an OptPushEvents.Listener, so it can receive events from
    // the single OptPushEvents instance that OptPushManager also uses.
    single<PushLifecycleHandler>{
        PushLifecycleHandler(
            activityLifeCycle = get(),
            navigator = get(),
            resourceData = get(),
            context = get()
        )
    }.bind<OptPushEvents.Listener>()

    // Also exposed as a UrlHandler, so URL navigation can reach the promotion trigger through the
    // same singleton that holds its trigger config.
    single<PushPromotionTriggerListener>{
        PushPromotionTriggerListener(
            tiggerConfig = get(),
            navigation = get()
        )
    }.bind<UrlHandler>()

    // This is one of three definitions in this module bound to ShopEvents.BridgeEventListener;
    // getAll of that type returns each of them.
    single<OptPushBridgeListener>{
        OptPushBridgeListener(
            appConfig = get(),
            json = get(),
            nativeApi = get(),
            optPushManager = get()
        )
    }.bind<ShopEvents.BridgeEventListener>()

    // One instance is registered under both Settings.Handler and Settings.PreferenceOpener, so
    // both roles share the same state.
    single<HandlePushSetting>{
        HandlePushSetting(
            appConfig = get(),
            dialog = get(),
            firebaseTracking = get(),
            notificationsHandler = get()
        )
    }.binds(
        arrayOf(
            Settings.Handler::class, Settings.PreferenceOpener::class
        )
    )

    single<InflatePushSettings>{
        InflatePushSettings(
            pushEnabledState = get()
        )
    }.bind<Settings.Provider>()

    single<NativeApi>{
        NativeApi(
            retrieval = get(),
            appConfig = get()
        )
    }

    // Kept as a single so that OptPushManager and every OptPushEvents.Listener refer to the same
    // event object.
    single<OptPushEvents>{
        OptPushEvents()
    }

    single<OptPushManager>{
        OptPushManager(
            pushEvents = get()
        )
    }

    // Shared by the settings, promotion and toggle classes below, so they all read and change one
    // enabled state.
    single<PushEnabledState>{
        PushEnabledState(
            appConfig = get(),
            storage = get()
        )
    }

    single<PushPromotionNavigation>{
        PushPromotionNavigation(
            notifications = get(),
            pushEnabledState = get(),
            staticPushPromotionDataHandler = get()
        )
    }

    // Also registered as the PushPromotionLayerLogic result listener, so results from the layer
    // logic can reach this feature instance.
    single<PushPromotionFeature>{
        PushPromotionFeature(
            fragmentLogic = get(),
            navigator = get(),
            pushPromotionNavigation = get(),
            appConfig = get(),
            pushPromotionLayerLogic = get(),
            presentationChoreographer = get(),
            scheduling = get()
        )
    }.binds(
        arrayOf(
            PushPromotionLayerLogic.PushPromotionResultListener::class
        )
    )

    single<PushPromotionLayerLogic>{
        PushPromotionLayerLogic(
            notifications = get(),
            pushEnabledState = get(),
            pushPromotionTracking = get(),
            urlShortener = get()
        )
    }

    single<PushPromotionTracking>{
        PushPromotionTracking(
            structuredTracker = get()
        )
    }

    // Receives main lifecycle callbacks and uses the shared PushPromotionTriggerConfig singleton.
    single<PushPromotionLifecycleListener>{
        PushPromotionLifecycleListener(
            feature = get(),
            tracking = get(),
            navigation = get(),
            triggerConfig = get()
        )
    }.bind<MainLifeCycle.Listener>()

    single<PushPromotionTriggerConfig>{
        PushPromotionTriggerConfig(
            appConfig = get()
        )
    }

    // A single instance is registered both as a bridge event listener and as an app config
    // listener.
    single<PushPromotionConfigListener>{
        PushPromotionConfigListener(
            feature = get(),
            tracking = get(),
            navigation = get(),
            triggerConfig = get()
        )
    }.binds(
        arrayOf(
            ShopEvents.BridgeEventListener::class,
            AppConfigProvider.Listener::class
    ))

    // Bound as a page event listener, so it can be notified of shop page events.
    single<PushPromotionTriggerScreenViewCount>{
        PushPromotionTriggerScreenViewCount(
            triggerConfig = get(),
            appConfig = get(),
            pushPromotionFeature = get(),
            storage = get()
        )
    }.bind<ShopEvents.PageEventListener>()

    // Also a ShopEvents.BridgeEventListener, alongside OptPushBridgeListener and
    // PushPromotionConfigListener.
    single<PushPromotionBridgeListener>{
        PushPromotionBridgeListener(
            json = get(),
            feature = get(),
            triggerConfig = get()
        )
    }.bind<ShopEvents.BridgeEventListener>()

    single<PushSystemSettingDialog>{
        PushSystemSettingDialog(
            dialogs = get(),
            notifications = get()
        )
    }

    single<StaticPushPromotionDataHandler>{
        StaticPushPromotionDataHandler(
            resourceData = get()
        )
    }

    // Registered as an activity lifecycle listener and gets notifications and storage for its
    // work.
    single<PushPromotionNotifier>{
        PushPromotionNotifier(
            appConfig = get(),
            notifications = get(),
            storage = get()
        )
    }.bind<ActivityLifeCycle.Listener>()

    // Connects settings changes to the shared PushEnabledState instance.
    single<PushSettingsListener>{
        PushSettingsListener(
            pushEnabledState = get()
        )
    }.bind<Settings.Listener>()

    // One instance listens to main lifecycle, app config and PushEnabledState changes. It also
    // takes OptPushManager, so those events can drive the manager's enabled state.
    single<TogglePushManagerEnabledState>{
        TogglePushManagerEnabledState(
            mainLifeCycle = get(),
            pushManager = get(),
            pushEnabledState = get()
        )
    }.binds(
        arrayOf(
            MainLifeCycle.Listener::class,
            AppConfigProvider.Listener::class,
            PushEnabledState.Listener::class
        )
    )
}
