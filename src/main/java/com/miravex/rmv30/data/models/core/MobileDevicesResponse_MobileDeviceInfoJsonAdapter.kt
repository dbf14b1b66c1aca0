/*
 * Maps MobileDeviceInfo to and from a JSON object with keys clientId, blocked and
 * lastPurchasedTicket, each value going through its own adapter from Moshi. Decoding gathers
 * values into local variables in any key order, skips unknown keys and builds the object only
 * after endObject; encoding writes all three keys in fixed order, nulls included.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import java.util.Date
import com.squareup.moshi.JsonReader

class MobileDevicesResponse_MobileDeviceInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<MobileDevicesResponse.MobileDeviceInfo>() {
    /**
     * Key order sets the indexes matched by the when branches: 0 clientId, 1 blocked, 2
     * lastPurchasedTicket.
     */
    val options: JsonReader.Options = JsonReader.Options.of("clientId", "blocked", "lastPurchasedTicket")

    val clientIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "clientId")
    /**
     * Requests the primitive boolean type because the blocked property is a non-null Boolean.
     */
    val blockedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, setOf(), "blocked")
    val lastPurchasedTicketAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, setOf(), "lastPurchasedTicket")

    override fun fromJson(reader: JsonReader): MobileDevicesResponse.MobileDeviceInfo? {
        reader.beginObject()
        var clientId: String? = null
        // Boxed so null can mean not yet seen; the other two need no marker since null is a valid
        // final value for them.
        var blocked: Boolean? = null
        var lastPurchasedTicket: Date? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientId = clientIdAdapter.fromJson(reader)
                1 -> blocked = blockedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocked", "blocked", reader)
                2 -> lastPurchasedTicket = lastPurchasedTicketAdapter.fromJson(reader)
                // unknown property: skip its name and value
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Example: {"blocked":true} gives null clientId and lastPurchasedTicket, while
        // {"clientId":"x"} throws missingProperty for blocked.
        return MobileDevicesResponse.MobileDeviceInfo(
            clientId,
            blocked ?: throw Util.missingProperty("blocked", "blocked", reader),
            lastPurchasedTicket
        )
    }

    override fun toJson(writer: JsonWriter, value_: MobileDevicesResponse.MobileDeviceInfo?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("clientId"); clientIdAdapter.toJson(writer, value_.clientId)
        writer.name("blocked"); blockedAdapter.toJson(writer, value_.blocked)
        writer.name("lastPurchasedTicket"); lastPurchasedTicketAdapter.toJson(writer, value_.lastPurchasedTicket)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MobileDevicesResponse.MobileDeviceInfo)"
}
