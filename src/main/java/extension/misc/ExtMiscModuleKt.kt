/*
 * Registers Koin singletons that answer requests for misc-layer interfaces such as Bouncer,
 * Dialogs and LocaleChooser, each built lazily on first lookup with constructor arguments resolved
 * by type through get(). Several entries are also bound to secondary types, so the same single
 * instance serves those lookups too.
 */
package extension.misc

import mj.ActivityObserver
import mj.ActivityResources
import mj.BackgroundListener
import mj.BuildInfo
import mj.ContextHelper
import mj.IntentLauncher
import mj.PermissionsFlow
import mj.StorageCrashReporter
import mj.UpdateFlow
import oq.NoOpModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.di.PostCreate
import skeleton.misc.Bouncer
import skeleton.misc.Crashlytics
import skeleton.misc.Dialogs
import skeleton.misc.FinishApplication
import skeleton.misc.LocaleChooser
import skeleton.misc.PermissionRequester
import skeleton.misc.RestartApplication
import skeleton.system.Storage
import skeleton.updates.UpdatesObserver

public val ExtMiscModule: Module = module {
  single<Bouncer> { UpdateFlow(get(), get(), get(), get(), get()) }
  single<Crashlytics> { BuildInfo(get()) }
  single<Dialogs> { ActivityResources(get(), get()) }
  // Registered under its concrete type only, so callers must ask for IntentLauncher itself rather
  // than an interface.
  single { IntentLauncher(get(), get()) }
  single<FinishApplication> { ActivityObserver(get()) }
  single<InAppUpdater> { ContextHelper(get()) }
  single<LocaleChooser> { ExtLocaleChooser(get(), get()) } binds arrayOf(Component::class)
  single<PermissionRequester> { PermissionsFlow(get(), get(), get()) }
  single { PresentationChoreographer() }
  single<RestartApplication> { ExtRestartApplication(get(), get(), get()) }
  single { BackgroundListener() } bind AppConfigProvider.Listener::class
  // One shared instance answers both Storage.Listener and PostCreate lookups, along with its own
  // class.
  single { StorageCrashReporter(get(), get()) } binds arrayOf(
    Storage.Listener::class, PostCreate::class
  )
  single { NoOpModule() }
  // Also resolvable as PostCreate, sharing that secondary type with StorageCrashReporter.
  single { UpdatesObserver(get(), get()) } bind PostCreate::class
}
