/*
 * Declares reading the current and supported locales and setting the locale.
 */
package skeleton.system

interface Locale {
    val currentLocale: java.util.Locale
    val supportedLocales: List<java.util.Locale>
    fun setLocale(locale: java.util.Locale)
}
