/*
 * Bridges Gson to kotlinx serialization: each element is written back to JSON text and decoded
 * with the shared Json and the given serializer, while the requested type is ignored.
 */
package talnolor

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import de.talnolor.data.json.getJson
import java.lang.reflect.Type
import kotlinx.serialization.KSerializer

class TalnolorJsonDeserializer(val serializer: KSerializer<*>) : JsonDeserializer<Any> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Any? {
        return getJson().decodeFromString(serializer, json.toString())
    }
}
