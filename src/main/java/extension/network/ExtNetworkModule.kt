/*
 * Declares the Koin module that wires the networking singletons. Each single is built once, when
 * it is first resolved, and its constructor arguments are looked up among the other definitions by
 * type. bind and binds register extra types for the same instance, so a lookup by any of those
 * types returns that instance.
 */
package extension.network

import android.app.Application
import networking.AndroidConnectivity
import networking.AppConfigInterceptor
import networking.CacheLifecycleListener
import networking.ShopRequestContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import skeleton.config.AppConfigProvider
import skeleton.di.Component
import skeleton.main.MainLifeCycle
import skeleton.network.Connectivity
import skeleton.network.NetworkChangeReceiver
import skeleton.network.Retrieval

val ExtNetworkModule = module {

  single {
    ShopRequestContext(
      resources = get(),
      token = get(),
      shopUserAgent = get()
    )
  } bind Retrieval.Interceptor::class

  single<Connectivity> {
    AndroidConnectivity(
      context = get<Application>()
    )
  }

  single {
    CacheLifecycleListener(
      cache = get()
    )
  } bind MainLifeCycle.Listener::class

  single<NetworkChangeReceiver> {
    AndroidNetworkChangeReceiver(
      context = get(),
      connectivity = get(),
      appLifeCycle = get()
    )
  } binds arrayOf(Component::class)

  single {
    OkHttpCaching(
      mContext = get()
    )
  } bind Component::class

  // The primary type here is Retrieval, so the extra OkHttpRetrieval binding is what lets a
  // consumer ask for the concrete class and still get this same singleton.
  single<Retrieval> {
    OkHttpRetrieval(
      caching = get(),
      scheduling = get(),
      json = get()
    )
  } binds arrayOf(
    OkHttpRetrieval::class,
    Component::class
  )

  single {
    AppConfigInterceptor(
      appConfig = get(),
      resources = get()
    )
  } bind Retrieval.Interceptor::class

  single {
    ToggleDigestAuthInOkHttpClient(
      retrieval = get()
    )
  } bind AppConfigProvider.Listener::class
}
