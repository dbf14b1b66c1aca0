/*
 * Converts Ticket objects to and from thirteen-key JSON objects. Each field type gets a nested
 * adapter fetched from Moshi once, in the constructor. fromJson keeps each key's latest value in a
 * local variable and skips unknown keys. It rejects explicit nulls in required fields while
 * reading, and absent required keys after the object closes. It then builds the Ticket directly,
 * since every constructor argument is supplied. toJson writes the same thirteen keys in a fixed
 * order.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import java.util.Date
import com.squareup.moshi.JsonReader

class TicketJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Ticket>() {
    /**
     * The indices returned by selectName follow this order, so the when branches 0 to 12 in
     * fromJson must be kept in step with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "utn",
            "deviceId",
            "state",
            "creationDate",
            "accountId",
            "name",
            "layout",
            "receiptNumber",
            "extraData",
            "canceled",
            "subscriptionServiceId",
            "effectiveValidityStart",
            "effectiveValidityEnd",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "utn")
    /**
     * Two Date adapters are kept: this one for the required creationDate, and the nullable one
     * below for the two validity bounds. The given Moshi must be able to supply a Date adapter,
     * because Moshi has none built in.
     */
    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "creationDate")
    /**
     * javaObjectType asks for the boxed Integer, so a JSON null can be represented; the primitive
     * type would have no null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "accountId")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "receiptNumber")
    private val extraDataAdapter: JsonAdapter<Ticket.ExtraData> =
        moshi.adapter(Ticket.ExtraData::class.java, emptySet(), "extraData")
    /**
     * The JSON key is canceled, but the Ticket parameter and property are named _canceled. The key
     * list and toJson use the JSON spelling.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_canceled")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "subscriptionServiceId")
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "effectiveValidityStart")

    /**
     * 28 is the exact length of GeneratedJsonAdapter(Ticket): 21 + 6 + 1 characters.
     */
    override fun toString(): String =
        buildString(28) {
            append("GeneratedJsonAdapter(").append("Ticket").append(')')
        }

    override fun fromJson(reader: JsonReader): Ticket {
        var utn: String? = null
        var deviceId: String? = null
        var state: String? = null
        var creationDate: Date? = null
        var accountId: Int? = null
        var name: String? = null
        var layout: String? = null
        var receiptNumber: String? = null
        var extraData: Ticket.ExtraData? = null
        // The six locals for nullable fields stay null when their key is absent, and that null is
        // passed to the constructor as-is.
        var canceled: Boolean? = null
        var subscriptionServiceId: Long? = null
        var effectiveValidityStart: Date? = null
        var effectiveValidityEnd: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears more than once, each occurrence is parsed, and the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null here fails at once with unexpectedNull, naming the field
                    // and the reader's path. An absent key is caught only after the loop, as
                    // missingProperty.
                    utn =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("utn", "utn", reader)
                }
                1 -> {
                    deviceId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("deviceId", "deviceId", reader)
                }
                2 -> {
                    state =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("state", "state", reader)
                }
                3 -> {
                    creationDate =
                        dateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("creationDate", "creationDate", reader)
                }
                4 -> {
                    accountId = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                6 -> {
                    layout =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("layout", "layout", reader)
                }
                7 -> {
                    receiptNumber = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    // The whole nested object is passed to the Ticket.ExtraData adapter, so its
                    // rules on nulls and missing keys apply inside extraData.
                    extraData =
                        extraDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("extraData", "extraData", reader)
                }
                9 -> {
                    canceled = nullableBooleanAdapter.fromJson(reader)
                }
                10 -> {
                    subscriptionServiceId = nullableLongAdapter.fromJson(reader)
                }
                11 -> {
                    effectiveValidityStart = nullableDateAdapter.fromJson(reader)
                }
                12 -> {
                    effectiveValidityEnd = nullableDateAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // These checks run in argument order, so with several keys missing, only the first one,
        // starting from utn, is reported.
        return Ticket(
            utn = utn ?: throw Util.missingProperty("utn", "utn", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            creationDate =
                creationDate
                    ?: throw Util.missingProperty("creationDate", "creationDate", reader),
            accountId = accountId,
            name = name ?: throw Util.missingProperty("name", "name", reader),
            layout = layout ?: throw Util.missingProperty("layout", "layout", reader),
            receiptNumber = receiptNumber,
            extraData =
                extraData ?: throw Util.missingProperty("extraData", "extraData", reader),
            _canceled = canceled,
            subscriptionServiceId = subscriptionServiceId,
            effectiveValidityStart = effectiveValidityStart,
            effectiveValidityEnd = effectiveValidityEnd,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Ticket?,
    ) {
        // Callers that may hold null must wrap this adapter with nullSafe(), which handles null
        // before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("utn")
        stringAdapter.toJson(writer, value.utn)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.name("creationDate")
        dateAdapter.toJson(writer, value.creationDate)
        writer.name("accountId")
        nullableIntAdapter.toJson(writer, value.accountId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("layout")
        stringAdapter.toJson(writer, value.layout)
        writer.name("receiptNumber")
        nullableStringAdapter.toJson(writer, value.receiptNumber)
        writer.name("extraData")
        extraDataAdapter.toJson(writer, value.extraData)
        // The Kotlin property _canceled is written under the JSON name canceled, matching what
        // fromJson reads.
        writer.name("canceled")
        nullableBooleanAdapter.toJson(writer, value._canceled)
        // Whether the nullable fields from here on appear as null or are dropped depends on the
        // writer's serializeNulls setting.
        writer.name("subscriptionServiceId")
        nullableLongAdapter.toJson(writer, value.subscriptionServiceId)
        writer.name("effectiveValidityStart")
        nullableDateAdapter.toJson(writer, value.effectiveValidityStart)
        writer.name("effectiveValidityEnd")
        nullableDateAdapter.toJson(writer, value.effectiveValidityEnd)
        writer.endObject()
    }
}
