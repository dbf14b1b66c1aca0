/*
 * Gson deserializer that turns a JSON object of options into a map of option handlers keyed by
 * option name. For each JSON key it looks up the matching option in availableOptions and picks the
 * handler type from that option's class. It then hands the value back to Gson to build the handler
 * of that type.
 */
package talnolor

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import de.talnolor.data.request.options.model.BoolRequestOption
import de.talnolor.data.request.options.model.IntRequestOption
import de.talnolor.data.request.options.model.RequestOptionMap
import de.talnolor.data.request.options.model.StringRequestOption
import de.talnolor.hci.handler.options.HciOptionHandler
import java.lang.reflect.Type
import java.util.HashMap

class OptionMapDeserializer(
    val availableOptions: RequestOptionMap
) : JsonDeserializer<Any> {

    override fun deserialize(jsonElement: JsonElement, t: Type, jsonDeserializationContext: JsonDeserializationContext): Any {
        val optionMap = HashMap<String, HciOptionHandler<*>>()

        // asJsonObject throws IllegalStateException when the element is not a JSON object, so both
        // the whole input and each option value must be objects.
        jsonElement.asJsonObject.entrySet().forEach { (key, value) ->
            val handlerType = when (availableOptions[key]) {
                is StringRequestOption -> StringOptionToken().type
                is IntRequestOption -> IntOptionToken().type
                is BoolRequestOption -> BoolOptionToken().type
                else -> null
            }

            // A null type means the key is missing from availableOptions or maps to another option
            // class, so that entry is left out of the result without any error.
            if (handlerType != null) {
                val requestOptionToken = jsonDeserializationContext.deserialize<HciOptionHandler<*>>(value.asJsonObject, handlerType)
                optionMap[key] = requestOptionToken
            }
        }

        // Returned as a HashMap keyed by the JSON keys that had a known string, int or bool
        // option.
        return optionMap
    }
}

/** The handler types of the string, int and bool options, as the deserializer hands them to Gson. */
class StringOptionToken : TypeToken<HciOptionHandler<String>>()

class IntOptionToken : TypeToken<HciOptionHandler<Int>>()

class BoolOptionToken : TypeToken<HciOptionHandler<Boolean>>()
