package optional.i18n

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The countries of config `i18n.countries` and the app's [I18nFeature].
 */
fun getOptInternationalizationModule(): Module = module {
    single { CountryResLoader(get()) }
    single { CountryConfig(get(), get()) }
    single { CountryLookup(get(), get()) }
    single { OptCountrySupport(get(), get(), get()) }
    single<I18nFeature> { ExtI18nFeature(get()) }
}
