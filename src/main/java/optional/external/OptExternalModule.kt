/*
 * Defines a Koin module with three singletons: the external page opener and two URL handlers that
 * also receive app config updates; getOptExternalModule always returns this same module instance.
 */
package optional.external

import com.ralnenix.ogkit.navigation.UrlHandler
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider

private val OptExternalModule = module {
  single { OptExternalPages(resourceData = get(), activityLifeCycle = get(), intents = get()) }
  // The binds clause lets Koin resolve this singleton both as a config listener and as a URL
  // handler.
  single { ShowBrowserForBrowserUrls(get()) } binds arrayOf(AppConfigProvider.Listener::class, UrlHandler::class)
  single { ShowExternalWebViewForExternalUrls(get()) } binds arrayOf(AppConfigProvider.Listener::class, UrlHandler::class)
}

public fun getOptExternalModule(): Module = OptExternalModule
