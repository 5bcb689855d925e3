/*
 * Reports the app's current locale and supported locales from its resources. It sets a new locale
 * both as the JVM default and on the resources' configuration.
 */
package extension.system

import android.content.Context
import android.content.res.Configuration
import skeleton.system.Locale

/**
 * Reads and sets the locale of the app's resources and the JVM default.
 */
class SystemLocale(private val context: Context) : Locale {

    override val currentLocale: java.util.Locale
        get() = context.resources.configuration.locales[0]

    override val supportedLocales: List<java.util.Locale>
        get() = context.assets.locales.map { java.util.Locale.forLanguageTag(it) }

    @Suppress("DEPRECATION")
    override fun setLocale(locale: java.util.Locale) {
        java.util.Locale.setDefault(locale)
        val resources = context.resources
        // Works on a copy, so only the locale changes. The deprecated updateConfiguration then
        // applies the copy to these same resources.
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
