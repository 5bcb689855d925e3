package optional.i18n.ogkitcompat

import org.koin.dsl.bind
import org.koin.dsl.module
import skeleton.di.PostCreate
import skeleton.misc.LocaleChooser

/**
 * Keeps the stored country and the chosen locale in step with the ogkit environment, and rebuilds
 * the tabs after a language change; it needs the ogkit bridge's EnvironmentsProvider.
 */
val OptI18nOGKitCompatModule = module {
    single { ChangeLocaleOnCountryChange(get(), get(), get()) } bind PostCreate::class
    single { UpdateSkeletonCountryOnOGKitEnvironmentChange(get(), get(), get(), get()) } bind PostCreate::class
    single { InvalidateTabsOnLocaleChange(get(), get(), get()) } bind LocaleChooser.Listener::class
}
