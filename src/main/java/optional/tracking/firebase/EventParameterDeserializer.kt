/*
 * Converts a JSON object with "name", "type" and "value" fields into the EventParameter subtype
 * chosen by its upper-cased type string. Gson calls deserialize, which hands the object to
 * parseParameter. For ITEMS, the value is an array of objects, each holding an "itemParameters"
 * array whose entries go back through parseParameter, giving a list of parameter lists.
 * Unrecognised types are logged and become an UnknownParameter carrying only the name.
 */
package optional.tracking.firebase

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import dp.EventParameter
import dp.EventParameter.BooleanParameter
import dp.EventParameter.DoubleParameter
import dp.EventParameter.ItemsParameter
import dp.EventParameter.LongParameter
import dp.EventParameter.StringParameter
import dp.EventParameter.UnknownParameter
import java.lang.reflect.Type
import skeleton.log.Log

/**
 * Deserialize json into EventParameter
 */
class EventParameterDeserializer :
    JsonDeserializer<EventParameter> {
    private fun parseParameter(
        jsonObject: JsonObject
    ): EventParameter {
        // An absent "name" or "type" field yields a null element, so the accessor throws instead
        // of reaching the unknown branch.
        val name = jsonObject["name"].asString

        // Upper-casing lets "double", "Double" and "DOUBLE" all select DoubleParameter.
        val value: EventParameter =
            when (jsonObject["type"].asString.uppercase()) {
                "DOUBLE" ->
                    DoubleParameter(
                        name,
                        jsonObject["value"].asDouble
                    )
                "LONG" ->
                    LongParameter(
                        name,
                        jsonObject["value"].asLong
                    )
                "STRING" ->
                    StringParameter(
                        name,
                        jsonObject["value"].asString
                    )
                "BOOLEAN" ->
                    BooleanParameter(
                        name,
                        jsonObject["value"].asBoolean
                    )
                "ITEMS" ->
                    ItemsParameter(
                        name,
                        jsonObject["value"].asJsonArray
                            .map {
                                // Each item's parameters are parsed recursively, so items may nest
                                // further ITEMS parameters.
                                it.asJsonObject["itemParameters"]
                                    .asJsonArray
                                    .map { v -> parseParameter(v.asJsonObject) }
                            }
                    )
                else -> {
                    Log.d(
                        null,
                        "unknown type encountered: " +
                                "${jsonObject["type"]}"
                    )
                    // The value is not read here, so any payload shape is accepted for an unknown
                    // type.
                    UnknownParameter(name)
                }
            }

        return value
    }
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EventParameter {
        return parseParameter(json.asJsonObject)
    }
}
