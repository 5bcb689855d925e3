/*
 * Holds raw JSON values per key and answers typed queries for strings, numbers, booleans, lists,
 * maps, URLs and regular expressions. Every typed getter goes through the private lookup, which
 * converts a JsonElement into the requested Java class with the app's Json and returns null on
 * failure, so callers fall back to their defaults. Integer, feature, URL and regex getters are
 * built on the double, boolean and string getters. The Json instance comes from Koin's global
 * context, so Koin must be started before the first typed read.
 */
package skeleton.ogkitcompat.config

import com.ralnenix.ogkit.configuration.FeatureConfiguration
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import org.koin.core.context.GlobalContext
import skeleton.config.AppConfig
import skeleton.log.Log
import skeleton.util.Json
import skeleton.util.RegExList
import skeleton.util.Uris
import java.util.regex.Pattern

@Serializable
data class LegacyRemoteConfig(
    val data: Map<String, JsonElement> = emptyMap(),
    val isEnabled: Boolean = true,
    override val identifier: String = "legacyAppConfig"
) : FeatureConfiguration, AppConfig {
    // resolved lazily through Koin on first use
    private val json: Json by lazy { GlobalContext.get().get<Json>() }

    override fun has(key: String): Boolean = // value does not necessarily need to be set
        data.containsKey(key)

    /**
     * Returns the element's JSON text, so a string value keeps its quotes, for example abc comes
     * back as "abc" with quotes, and a missing key gives an empty string.
     */
    fun getRaw(key: String): String =
        data[key]?.toString().orEmpty()

    override fun getString(key: String): String? =
        lookup(data[key], String::class.java)

    override fun getString(key: String, defaultValue: String): String =
        lookup(data[key], String::class.java) ?: defaultValue

    override fun getInt(key: String): Int =
        getInt(key, 0)

    /**
     * Reads the value as a double and truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
     */
    override fun getInt(key: String, defaultValue: Int): Int =
        getDouble(key, defaultValue.toDouble()).toInt()

    fun getDouble(key: String): Double =
        getDouble(key, 0.0)

    fun getDouble(key: String, defaultValue: Double): Double =
        lookup(data[key], Double::class.javaObjectType) ?: defaultValue

    /**
     * Feature flags live under a "feature." prefix, so getFeature("x") reads "feature.x" and is
     * false when that key is absent.
     */
    override fun getFeature(key: String): Boolean = getBoolean("feature.$key")

    override fun resolveUrlString(key: String): String =
        resolveUrlString(key, baseUrl).orEmpty()

    /**
     * A blank default counts as absent and gives null. Otherwise the value is resolved against
     * baseUrl, and the one-argument overload passes baseUrl itself as the default.
     */
    override fun resolveUrlString(key: String, defaultValue: String?): String? =
        (getString(key) ?: defaultValue?.ifBlank { null })?.let { uri -> Uris.resolve(baseUrl, uri) }

    override val baseUrl: String
        get() = getString("app.base_url").orEmpty()

    override fun getBoolean(key: String): Boolean = getBoolean(key, false)

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        lookup(data[key], Boolean::class.javaObjectType) ?: defaultValue

    /**
     * A "regex:" prefix marks a raw pattern, and its six characters are stripped. Any other value
     * is quoted and wrapped in .* so it matches as a substring, and a missing key is treated as
     * empty and matches everything.
     */
    override fun getRegEx(key: String): Pattern =
        getString(key).let { pa ->
            if (pa.orEmpty().startsWith("regex:")) pa.orEmpty().substring(6).toPattern()
            else ".*${Pattern.quote(pa.orEmpty())}.*".toPattern()
        }

    /**
     * Blank entries are dropped, and a missing or non-list value gives an empty list.
     */
    fun getStringList(key: String): List<String> =
        (lookup(data[key], List::class.java) as? List<String> ?: emptyList()).normalized()

    fun getStringArray(key: String): Array<String> =
        getStringList(key).toTypedArray()

    fun <T> getList(key: String): List<T>? =
        lookup(data[key], List::class.java) as? List<T>

    override fun <T> getList(key: String, defaultValue: List<T>): List<T> =
        getList(key) ?: defaultValue

    fun <K, D> getMap(key: String): Map<K, D>? =
        lookup(data[key], Map::class.java) as? Map<K, D>

    fun <K, D> getMap(key: String, defaultValue: Map<K, D>): Map<K, D> =
        getMap(key) ?: defaultValue

    val isBlocked: Boolean
        get() = getBoolean(
            "app.start_is_blocked",
            false
        )

    fun getRegExList(key: String): RegExList? =
        getList<String>(key)?.obtainRegexList()

    /**
     * The default patterns are used only when the key is missing or its value cannot be parsed as
     * a list.
     */
    override fun getRegExList(key: String, defaultValue: List<String>): RegExList =
        getList<String>(key, defaultValue).obtainRegexList()

    fun keys(): Set<String> = data.keys.toSet()

    // JSON elements are parsed with the app's Json, other values are only type-checked
    private fun <T> lookup(json: Any?, classOfT: Class<T>): T? =
        json?.let {
            try {
                if (it is JsonElement) {
                    try {
                        this.json.fromJson<T>(it.toString(), classOfT)
                    } catch (ex: Exception) {
                        Log.d(ex, "could not parse json element")
                        null
                    }
                } else if (classOfT.isInstance(it)) classOfT.cast(it)
                else null
            } catch (ex: ClassCastException) {
                Log.error(ex)
                null
            }
        }

    private fun List<String>.normalized(): List<String> = filterNot { it.isBlank() }

    private fun List<String>.obtainRegexList(): RegExList = RegExList().apply { addPatterns(this@obtainRegexList) }
}
