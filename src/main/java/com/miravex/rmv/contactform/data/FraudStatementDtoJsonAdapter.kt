/*
 * Reads and writes FraudStatementDto as a flat JSON object with six required fields. One enum
 * adapter handles formOfAddress, and one shared String adapter handles the other five fields; both
 * are obtained from the Moshi instance at construction. Writing emits the fields in a fixed order.
 * Reading accepts them in any order, skips unknown names, and builds the object only after the
 * whole JSON object is consumed, so a null or missing field throws.
 */
package com.miravex.rmv.contactform.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi JSON adapter for [FraudStatementDto]
 */
class FraudStatementDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FraudStatementDto>() {
    /**
     * The index of each name is the branch number that selectName returns in fromJson, so
     * reordering these names means renumbering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("formOfAddress", "firstName", "lastName", "email", "htUserId", "message")

    private val formOfAddressAdapter: JsonAdapter<FormOfAddress> =
        moshi.adapter(FormOfAddress::class.java, emptySet(), "formOfAddress")

    /**
     * One String adapter serves all five text fields; "firstName" is only the property name handed
     * to Moshi with the type.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * The capacity of 39 equals the length of the appended text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(FraudStatementDto)")
    }

    override fun toJson(writer: JsonWriter, value_: FraudStatementDto?) {
        // A null value throws instead of being written as JSON null; wrap the adapter with
        // nullSafe() to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("formOfAddress")
        formOfAddressAdapter.toJson(writer, value_.formOfAddress)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("htUserId")
        stringAdapter.toJson(writer, value_.htUserId)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): FraudStatementDto {
        var formOfAddress: FormOfAddress? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var htUserId: String? = null
        var message: String? = null
        reader.beginObject()
        // If a name appears twice, the later value wins because each branch simply reassigns its
        // variable.
        while (reader.hasNext()) {
            // selectName returns the position of the next name in options, or -1 if the name is
            // not in the list.
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once rather than leaving the field unset.
                0 -> formOfAddress = formOfAddressAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("formOfAddress", "formOfAddress", reader)
                1 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                2 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                3 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                4 -> htUserId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("htUserId", "htUserId", reader)
                5 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    // skipValue discards the unknown value, including any nested object or array,
                    // so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"firstName":"A"} with the other five fields absent throws missingProperty for
        // formOfAddress, the first argument checked.
        return FraudStatementDto(
            formOfAddress ?: throw Util.missingProperty("formOfAddress", "formOfAddress", reader),
            firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            email ?: throw Util.missingProperty("email", "email", reader),
            htUserId ?: throw Util.missingProperty("htUserId", "htUserId", reader),
            message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

}
