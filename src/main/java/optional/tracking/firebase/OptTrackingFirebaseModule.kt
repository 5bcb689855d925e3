/*
 * Registers the Firebase tracking components as Koin singletons, whose constructor arguments each
 * get() resolves from the container. The bind and binds calls also expose each instance under
 * listener interfaces, so code that collects those interfaces receives these objects. The public
 * property exposes the private module.
 */
package optional.tracking.firebase

import extension.shop.HandleSettingsBridgeEvent
import optional.tracking.OptTracking
import optional.tracking.TrackScreenLogic
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.shop.ShopEvents
import skeleton.system.AppLifeCycle
import skeleton.user.SessionDataLogic
import tracking.FirebaseSessionDataListener

private val OptTrackingFirebaseModule = module {
    single {
        FirebaseSessionDataListener(get())
    } bind SessionDataLogic.Listener::class

    single {
        FirebaseTracking(get(), get(), get())
    } bind TrackScreenLogic.ScreenTracker::class

    // The same ForwardTrackingEvents instance serves both listener interfaces.
    single {
        ForwardTrackingEvents(get(), get())
    } binds arrayOf(OptTracking.Listener::class, HandleSettingsBridgeEvent.Listener::class)

    // Without a bind, this is resolvable only by its own type.
    single {
        EventParameterDeserializer()
    }

    single {
        Search3SuggestionsTrackingHandler(get(), get(), get(), get())
    }

    single {
        GenericBridgeEventHandler(get(), get())
    } bind ShopEvents.BridgeEventListener::class

    // The same OneTimeEventTracking instance receives both bridge events and app lifecycle
    // callbacks.
    single {
        OneTimeEventTracking(get())
    } binds arrayOf(ShopEvents.BridgeEventListener::class, AppLifeCycle.Listener::class)
}

val optTrackingFirebaseModule: Module
    get() = OptTrackingFirebaseModule
