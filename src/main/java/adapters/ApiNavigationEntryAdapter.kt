/*
 * Gson deserializer that picks the concrete navigation entry class from the entry's type tag and
 * lets the context read the same JSON as that class.
 */
package adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import extension.util.GsonTypeAdapters
import java.lang.reflect.Type
import skeleton.log.Log
import skeleton.navigation.ApiNavigationBanner
import skeleton.navigation.ApiNavigationEntry
import skeleton.navigation.ApiNavigationLink
import skeleton.navigation.ApiNavigationNode
import skeleton.navigation.ApiNavigationSection

/**
 * Reads an entry as the subclass its "_type" names: node, section, link or banner. An entry of
 * another or no type reads as null.
 */
class ApiNavigationEntryAdapter(private val typeAdapter: GsonTypeAdapters.TypeAdapter) : JsonDeserializer<ApiNavigationEntry> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ApiNavigationEntry? {
        // The entry must be a JSON object; a missing or non-primitive tag gives null, and a number
        // such as 5 reads as the string "5" and matches no case.
        val type = json.asJsonObject.get("_type")?.takeIf { it.isJsonPrimitive }?.asString
        val entryClass = when (type) {
            "node" -> ApiNavigationNode::class.java
            "section" -> ApiNavigationSection::class.java
            "link" -> ApiNavigationLink::class.java
            "banner" -> ApiNavigationBanner::class.java
            else -> {
                // The warning names the adapter type's simple name and the unmatched tag;
                // returning null drops this entry rather than failing the whole read.
                Log.warn("unknown %s type %s - ignored", typeAdapter.type.simpleName, type)
                return null
            }
        }
        return context.deserialize(json, entryClass)
    }
}
