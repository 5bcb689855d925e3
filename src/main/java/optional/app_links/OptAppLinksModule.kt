/*
 * Koin module with two singletons, each built from an injected dependency, OptShopAppLinkComponent
 * serving as OptAppLinkComponent.
 */
package optional.app_links

import applinks.AppLinkComponentConfigListener
import org.koin.dsl.bind
import org.koin.dsl.module
import skeleton.config.AppConfigProvider

val OptAppLinksModule = module {
    // bind also makes this singleton resolvable as AppConfigProvider.Listener.
    single { AppLinkComponentConfigListener(get()) } bind AppConfigProvider.Listener::class
    single<OptAppLinkComponent> { OptShopAppLinkComponent(get()) }
}
