/*
 * Stores a chosen language tag and applies it to the system locale wrapper and to contexts and
 * resources built through wrapContext and getLocalizedResources. inject records the current locale
 * as the default, then reapplies a stored tag other than "default"; release restores that recorded
 * locale. applyLocale parses the tag, falls back to the default when parsing throws, and notifies
 * listeners gathered from Koin. inject must run before "default" or a failed parse can resolve to
 * anything but null.
 */
package extension.misc

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import org.koin.core.context.GlobalContext
import skeleton.di.Component
import skeleton.log.Log
import skeleton.misc.LocaleChooser
import skeleton.system.Storage
import skeleton.util.Listeners

class ExtLocaleChooser(private val locale: skeleton.system.Locale, private val storage: Storage) : Component, LocaleChooser {
    // All registered locale listeners, each taken only once
    private val listeners by lazy {
        // Duplicates are detected by equals and hashCode, so a listener returned more than once by
        // Koin is notified only once.
        val seen = HashSet<Any>()
        val uniqueListeners = ArrayList<LocaleChooser.Listener>()
        for (listener in GlobalContext.get().getAll<LocaleChooser.Listener>()) {
            if (seen.add(listener)) {
                uniqueListeners.add(listener)
            }
        }
        Listeners(LocaleChooser::class.java, uniqueListeners.toTypedArray())
    }
    private var defaultLocale: java.util.Locale? = null
    private var chosenLocale: java.util.Locale? = null

    override fun getLocale(): String = storage.getString(SKELETON_MISC_LANGUAGE_TAG, "default")!!

    override fun add(listener: LocaleChooser.Listener) {
        listeners.add(listener)
    }

    /**
     * With no chosen locale the caller's context is returned unchanged.
     */
    override fun wrapContext(context: Context) = chosenLocale?.let {
            val newConfig = Configuration(context.resources.configuration)
            newConfig.setLocale(it)
            context.createConfigurationContext(newConfig)
        } ?: context

    override fun getLocalizedResources(base: Context) = chosenLocale?.let {
            val newConfig = Configuration(base.resources.configuration)
            newConfig.setLocale(it)
            base.createConfigurationContext(newConfig).resources
        }
        ?: base.resources

    override fun release() {
        // Puts back the locale seen at inject; clearing it afterwards makes a second release do
        // nothing.
        defaultLocale?.let { locale.setLocale(it) }
        defaultLocale = null
    }

    override fun inject() {
        defaultLocale = locale.currentLocale.also {
            Log.debug("storing default chosen locale: %s", it)
        }
        if ("default".equals(getLocale(), ignoreCase = true)) {
            return
        }
        applyLocale(getLocale())
    }

    override fun setLocale(locale: String) {
        storage.putString(SKELETON_MISC_LANGUAGE_TAG, locale)
        applyLocale(locale)
    }

    override fun remove(listener: LocaleChooser.Listener) {
        listeners.remove(listener)
    }

    /**
     * "pt-BR" or "pt_BR" become Locale("pt", "BR"), "de" becomes Locale("de"), and "default"
     * returns the locale recorded by inject, which is null before inject runs.
     */
    fun parseLocale(localeString: String): Locale? = if ("default".equals(localeString, ignoreCase = true)) {
        this.defaultLocale.also {
            Log.debug("returning default locale")
        }
    } else if (localeString.contains("-") || localeString.contains("_")) {
        val parts = Regex("[\\-\\_]").split(localeString)
        Locale(parts[0], parts[1])
    } else {
        Locale(localeString)
    }

    fun applyLocale(localeTag: String) {
        val oldLocale = chosenLocale
        // Any exception from parsing falls back to the default locale instead of propagating to
        // setLocale or inject.
        chosenLocale = try {
            parseLocale(localeTag)
        } catch (throwable: Throwable) {
            defaultLocale.also {
                Log.d(throwable, "failed setting chosen locale from %s - setting default locale", localeTag)
            }
        }
        Log.debug("update chosen locale: %s => %s", oldLocale, this.chosenLocale)
        // A null result leaves the system locale as it was, yet listeners are still notified with
        // the raw tag.
        chosenLocale?.let {
            locale.setLocale(it)
        }
        listeners.notifyAll {
            it.onLocaleChanged(localeTag)
        }
    }

    companion object {
        /**
         * Storage key under which setLocale persists the tag and getLocale reads it.
         */
        private const val SKELETON_MISC_LANGUAGE_TAG = "SKELETON_MISC_LANGUAGE_TAG"
    }
}
