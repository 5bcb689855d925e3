/*
 * Registers the Adjust pieces as Koin singletons, each built from dependencies resolved by type;
 * the tracking is also exposed as a Component, and its listener under both listener interfaces.
 */
package optional.tracking.adjust

import extension.shop.HandleSettingsBridgeEvent
import optional.tracking.OptTracking
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.di.Component

val OptAdjustModule = module {
    single { AdjustTokens(get()) }
    single { AdjustData(get(), get(), get()) }
    single { AdjustEventInjection() }
    single { AdjustTracking(get(), get(), get(), get(), get(), get()) } bind Component::class
    single { AdjustTrackingListener(get(), get()) } binds arrayOf(OptTracking.Listener::class, HandleSettingsBridgeEvent.Listener::class)
}
