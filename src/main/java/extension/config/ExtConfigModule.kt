/*
 * Koin module that wires the app-config stack as singletons: a loader, a provider also exposed as
 * AppConfig, storage that persists a version string with a JSON object in a DataStore,
 * configurations, change handling, and listeners that refresh config when the network returns or
 * the app comes to the foreground. Several of them run on scopes built from the "application_job"
 * Job plus Dispatchers.Default, so their coroutines end when that job is cancelled.
 */
package extension.config

import androidx.datastore.core.DataStore
import common.EmptyListener
import common.RestartListener
import common.jsonDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.serialization.json.JsonObject
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfig
import skeleton.config.AppConfigProvider
import skeleton.config.AppConfigStorage
import skeleton.config.Configurations
import skeleton.config.ConfigurationsChange
import skeleton.config.ConfigurationsIdLogic
import skeleton.misc.RestartApplication
import skeleton.network.NetworkChangeReceiver
import skeleton.ogkitcompat.config.LegacyRemoteConfig
import skeleton.system.AppLifeCycle
import util.newCoroutineScope

val ExtConfigModule = module {
    single<AppConfigLoader> { ExtAppConfigLoader(get(), get(), get()) }
    // The provider is also resolvable as AppConfig, so both lookups return one shared object.
    single<AppConfigProvider> { ExtAppConfigProvider(get()) } binds arrayOf(AppConfig::class)
    // Stored app config starts out as version "0.0.0" with an empty JSON object
    single<DataStore<Pair<String, JsonObject>>>(named(DATASTORE_APPCONFIG)) {
        androidContext().jsonDataStore(DATASTORE_APPCONFIG, "0.0.0" to JsonObject(emptyMap()))
    }
    // Storage gets its own scope from newCoroutineScope instead of one built on the application
    // job.
    single<AppConfigStorage> { ExtAppConfigStorage(get(), get(), get(named(DATASTORE_APPCONFIG)), newCoroutineScope()) }
    // Also bound as AppConfigProvider.Listener, so lookups of that listener type return this same
    // instance.
    single<Configurations> {
        ExtConfigurations(get(), get(), get(), get(), get(), get(named<LegacyRemoteConfig>()))
    } binds arrayOf(AppConfigProvider.Listener::class)
    single<ConfigurationsChange> { ExtConfigurationsChange(get(), get(), CoroutineScope(get<Job>(named("application_job")) + Dispatchers.Default), get()) }
    single { ConfigurationsData() }
    single { ConfigurationsIdLogic() }
    single { RefreshConfigOnNetworkGain(get(), CoroutineScope(get<Job>(named("application_job")) + Dispatchers.Default)) } bind NetworkChangeReceiver.Listener::class
    single { ReloadAppConfigWhenAppComesToForeground(get(), CoroutineScope(get<Job>(named("application_job")) + Dispatchers.Default)) } binds arrayOf(AppLifeCycle.Listener::class)
    single { RestartListener(get()) } bind RestartApplication.Listener::class
    single { EmptyListener() }
}

/**
 * Serves both as the Koin qualifier and as the DataStore name, keeping the two in step.
 */
private const val DATASTORE_APPCONFIG = "APPCONFIG"
