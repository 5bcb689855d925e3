package wj

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import extension.util.GsonTypeAdapters
import skeleton.util.Json

/**
 * Json on Gson, with each type adapter's deserializer registered for its type.
 */
class GsonJson(private val typeAdapters: GsonTypeAdapters) : Json {

    private val gson: Gson by lazy {
        GsonBuilder().apply {
            typeAdapters.forEach { registerTypeAdapter(it.type, it.deserializer) }
        }.create()
    }

    override fun <T> fromJson(s: String, c: Class<T>): T = gson.fromJson(s, c)

    override fun toJson(o: Any?): String = gson.toJson(o)
}
