/*
 * Holds a mutable set of adapters, each pairing a class with its JsonDeserializer. The set is
 * exposed as Iterable through delegation, and add and remove change it in place.
 */
package extension.util

import com.google.gson.JsonDeserializer

class GsonTypeAdapters(
    private val adapters: MutableSet<GsonTypeAdapters.TypeAdapter>,
) : Iterable<GsonTypeAdapters.TypeAdapter> by adapters {

    fun add(adapter: TypeAdapter) {
        this.adapters += adapter
    }

    fun remove(adapter: TypeAdapter) {
        adapters -= adapter
    }

    interface TypeAdapter {
        val type: Class<*>
        val deserializer: JsonDeserializer<*>
    }

}
