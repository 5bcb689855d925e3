/*
 * Holds app config as a key-value map that loadOverrides replaces whole, and serves typed reads
 * from it. Every getter goes through value, which looks up the key and passes the raw entry to
 * parse; a missing or unusable entry gives null, so each getter can fall back to its default.
 * Listeners are collected lazily from the Koin global context and called through reload when new
 * data arrives, unless notify or the app.notify_config_change key is false.
 */
package extension.config

import skeleton.config.AppConfigProvider
import skeleton.log.Log
import skeleton.util.Json
import skeleton.util.Listeners
import skeleton.util.RegExList

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

import java.util.regex.Pattern

import org.koin.core.context.GlobalContext
import skeleton.util.Uris

class ExtAppConfigProvider(private val json: Json) : AppConfigProvider {

    /**
     * Built on first use, so the Koin global context must be started before add, remove or reload
     * runs; distinctBy drops duplicate registrations.
     */
    private val listeners: Listeners<AppConfigProvider.Listener> by lazy {
        val all = GlobalContext.get().getAll<AppConfigProvider.Listener>()
        Listeners(AppConfigProvider::class.java, all.distinctBy { it }.toTypedArray())
    }

    private val data = HashMap<String, Any?>()

    override fun loadOverrides(newData: Map<String, Any>, notify: Boolean) {
        // Map equality compares entries, so identical data leaves the map untouched and calls no
        // listeners.
        if (data == newData) {
            Log.info("ignoring retrieved app config data - same data: $data")
        } else {
            data.clear()
            data.putAll(newData)

            // getBoolean reads the data just stored, so new data can itself turn notification off;
            // a missing key counts as true.
            if (notify && getBoolean("app.notify_config_change", true)) {
                reload()
            } else {
                Log.info("notify or app.notify_config_change is false - not calling listeners")
            }
        }
    }

    override fun add(listener: AppConfigProvider.Listener) {
        listeners.add(listener)
    }

    override fun reload() {
        listeners.notifyAll { it.onConfigChanged(this) }
    }

    /**
     * A plain value counts only if it is a Double, so a plain Int entry gives the default, while
     * JSON numbers are decoded.
     */
    fun getDouble(key: String, default: Double): Double = value(key, Double::class.javaObjectType) ?: default

    @Suppress("UNCHECKED_CAST")
    fun getNonEmptyList(key: String): List<String> {
        // Blank entries are dropped, e.g. ["a", " "] gives ["a"]; a missing key gives an empty
        // list.
        return (value(key, List::class.java) as List<String>? ?: emptyList<String>()).filter { it.isNotBlank() }
    }

    override val baseUrl: String
        get() = getString("app.base_url").orEmpty()

    override fun getBoolean(key: String): Boolean = value(key, Boolean::class.javaObjectType) ?: false

    override fun getFeature(key: String): Boolean {
        return getBoolean("feature.$key")
    }

    override fun getInt(key: String): Int {
       // toInt truncates toward zero, e.g. 2.9 gives 2; a missing key gives 0.
       return getDouble(key, 0.0).toInt()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getList(key: String, list: List<T>): List<T> {
        return value(key, List::class.java) as List<T>? ?: list
    }

    override fun getRegEx(key: String): Pattern {
        val pattern: String = value(key, String::class.java) ?: ""
        var out: String
        // A value with the regex: prefix is compiled as written; any other value is quoted and
        // wrapped in .* so it matches as a literal substring, e.g. "a.b" matches "xa.by" but not
        // "axb".
        if(pattern.startsWith("regex:")) {
            out = pattern.substring("regex:".length)
        } else {
            out = ".*" + Pattern.quote(pattern) + ".*"
        }

        return Pattern.compile(out)
    }

    override fun getRegExList(key: String, list: List<String>): RegExList {
        val exlusions = getList(key, list)
        var ereglist = RegExList()
        ereglist.addPatterns(exlusions)
        return ereglist
    }

    override fun getString(key: String): String? = value(key, String::class.java)

    override fun has(key: String): Boolean {
        return data.containsKey(key)
    }

    override fun remove(listener: AppConfigProvider.Listener) {
        listeners.remove(listener)
    }

    override fun resolveUrlString(key: String): String {
        // The base URL doubles as the fallback value, and a blank one yields an empty string.
        return resolveUrlString(key, baseUrl) ?: ""
    }

    override fun getInt(key: String, i: Int): Int {
        return getDouble(key, i.toDouble()).toInt()
    }

    override fun resolveUrlString(key: String, defaultUrlOrPath: String?): String? {
        // A stored value wins, then a non-blank default; with neither, null is returned before
        // resolving against baseUrl.
        val urlOrPath = getString(key) ?: defaultUrlOrPath?.takeIf { it.isNotBlank() } ?: return null
        return Uris.resolve(baseUrl, urlOrPath)
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return value(key, Boolean::class.javaObjectType) ?: defaultValue
    }

    override fun getString(key: String, defaultValue: String): String {
        return value(key, String::class.java) ?: defaultValue
    }

    private fun <T : Any> value(key: String, type: Class<T>): T? {
        // A key mapped to null is treated like a missing key.
        return data[key]?.let { parse(it, type) }
    }

    // Plain values are taken when they have the requested type; JSON elements are decoded with [json].
    private fun <T : Any> parse(value: Any, type: Class<T>): T? {
        return try {
            if (value !is JsonElement) {
                value.takeIf(type::isInstance)?.let(type::cast)
            } else {
                try {
                    // Decoding failures are logged as warnings and give null, so callers use their
                    // defaults.
                    when (value) {
                        is JsonPrimitive,
                        is JsonArray,
                        is JsonObject -> json.fromJson<T>(value.toString(), type)
                    }
                } catch (e: Exception) {
                    Log.warn(e, "could not parse json element")
                    null
                }
            }
        } catch (e: ClassCastException) {
            // Only the outer branch's cast can land here, and it is logged as an error.
            Log.error(e)
            null
        }
    }
}
