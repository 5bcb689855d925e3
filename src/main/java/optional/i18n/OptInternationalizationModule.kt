package optional.i18n

import optional.i18n.ogkitcompat.OptI18nOGKitCompatModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The countries of config `i18n.countries` (ExtMainModule binds the app's [I18nFeature] on them),
 * with their sync to the ogkit environment.
 */
fun getOptInternationalizationModule(): Module = module {
    includes(OptI18nOGKitCompatModule)
    single { CountryResLoader(get()) }
    single { CountryConfig(get(), get()) }
    single { CountryLookup(get(), get()) }
    single { OptCountrySupport(get(), get(), get()) }
}
