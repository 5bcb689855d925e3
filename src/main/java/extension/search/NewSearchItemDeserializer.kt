/*
 * Picks the NewSearchItem subclass from the marker field a stored object has, then lets Gson read
 * the same JSON as that subclass.
 */
package extension.search

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import extension.util.GsonTypeAdapters
import java.lang.reflect.Type

/**
 * Reads a stored search item back as the kind its fields show, so the history survives storage.
 */
class NewSearchItemDeserializer : GsonTypeAdapters.TypeAdapter, JsonDeserializer<NewSearchItem> {
    override val type: Class<*> = NewSearchItem::class.java
    override val deserializer: JsonDeserializer<*> = this

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NewSearchItem {
        val fields = json.asJsonObject
        // The checks run in order: an object with both "label" and "term" reads as SearchItem, and
        // one with none of the three keys reads as Category. A non-object throws in asJsonObject.
        return context.deserialize(json, when {
            fields.has("label") -> NewSearchItem.SearchItem::class.java
            fields.has("term") -> NewSearchItem.Term::class.java
            fields.has("imageUrl") -> NewSearchItem.Product::class.java
            else -> NewSearchItem.Category::class.java
        })
    }
}
