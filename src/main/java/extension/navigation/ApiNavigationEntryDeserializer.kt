/*
 * Registers a Gson deserializer for ApiNavigationEntry by pairing that target class with an
 * ApiNavigationEntryAdapter.
 */
package extension.navigation

import adapters.ApiNavigationEntryAdapter
import com.google.gson.JsonDeserializer
import extension.util.GsonTypeAdapters
import skeleton.navigation.ApiNavigationEntry

public class ApiNavigationEntryDeserializer : GsonTypeAdapters.TypeAdapter {

    override val type: Class<ApiNavigationEntry> = ApiNavigationEntry::class.java

    /**
     * Created once, on first access, with this registration object passed in.
     */
    override val deserializer: JsonDeserializer<*> by lazy { ApiNavigationEntryAdapter(this) }

}
