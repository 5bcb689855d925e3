/*
 * Registers Android-backed implementations of the system interfaces as Koin singletons, each
 * created once on first request with constructor arguments resolved through get() from the same
 * graph. Secondary bindings also expose several instances under Component or listener types, so
 * code that collects every instance of such a type (for example with getAll) receives them
 * alongside the primary interface binding.
 */
package extension.system

import com.ralnenix.ogkit.navigation.UrlHandler
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.main.MainLifeCycle
import skeleton.misc.LocaleChooser
import skeleton.system.ActivityLifeCycle
import skeleton.system.AppLifeCycle
import skeleton.system.Asynchronicity
import skeleton.system.Clipboard
import skeleton.system.Environment
import skeleton.system.FileCache
import skeleton.system.Intents
import skeleton.system.Keyboard
import skeleton.system.Locale
import skeleton.system.Notifications
import skeleton.system.Print
import skeleton.system.ResourceData
import skeleton.system.Scheduling
import skeleton.system.Services
import skeleton.system.Sharing
import skeleton.system.Storage
import skeleton.system.Toast
import skeleton.system.TokenSafe

/**
 * Android system
 */
val ExtSystemModule =
    module {
        // androidApplication() needs the Android context supplied when Koin was started; without
        // it, creating this singleton fails.
        single<ActivityLifeCycle> { AndroidActivityLifeCycle(androidApplication()) } binds arrayOf(Component::class)
        single<AppLifeCycle> { AndroidAppLifeCycle(get(), get()) } binds arrayOf(Component::class)
        single<Asynchronicity> { AndroidAsynchronicity() } binds arrayOf(Component::class)
        single { CacheFiles(get()) }
        single<Clipboard> { AndroidClipboard(get(), get()) }
        // One instance serves both listener types, so anything collecting
        // AppConfigProvider.Listener or UrlHandler reaches the same object.
        single { AppConfigListener() } binds arrayOf(AppConfigProvider.Listener::class, UrlHandler::class)
        single<Environment> { AndroidEnvironment(get()) }
        single<FileCache> { AndroidFileCache(get(), get()) }
        single { IntentFiltering(get()) }
        single<Intents> { PackageInfoProvider(get(), get(), get()) }
        // The same Keyboard instance is also returned to anything collecting
        // ActivityLifeCycle.Listener, so keyboard lookups and activity callbacks share one object.
        single<Keyboard> { AndroidKeyboard(get(), get()) } binds arrayOf(ActivityLifeCycle.Listener::class)
        single { HideNavigationOnKeyboardVisibility(get()) } bind MainLifeCycle.Listener::class
        single<Locale> { SystemLocale(get()) }
        single { ModelData() }
        single<Notifications> { SystemNotifications(get()) }
        single<Print> { SystemPrint(get()) }
        // All four constructor arguments come from this graph, so each type ResourceDataLoader
        // needs must be declared here or in another loaded module.
        single<ResourceData> { ResourceDataLoader(get(), get(), get(), get()) } binds arrayOf(Component::class)
        single<Scheduling> { AndroidScheduling(get()) } binds arrayOf(Component::class)
        single<Services> { AndroidServices(get()) }
        single<Sharing> { AndroidSharing(get(), get()) }
        single<Storage> { AndroidStorage(get(), get()) } binds arrayOf(Component::class)
        single<Toast> { ToastPresenter(get()) }
        single { TokenSafe(get(), get()) }
        // With the bindings above and below, this module declares three AppConfigProvider.Listener
        // instances and two UrlHandler instances, so a collection of either type yields all of
        // them.
        single { IntentFilteringListener(get()) } bind AppConfigProvider.Listener::class
        single { ResourceDataLocaleListener(get()) } bind LocaleChooser.Listener::class
        single { ViewUsingSystemIntentForSystemUrls(get()) } binds arrayOf(AppConfigProvider.Listener::class, UrlHandler::class)
    }
