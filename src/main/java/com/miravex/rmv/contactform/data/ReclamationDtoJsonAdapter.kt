/*
 * Converts ReclamationDto to and from JSON with Moshi. fromJson matches each key against the
 * options table by index and hands the value to the FormOfAddress adapter or the shared String
 * adapter, collecting results in local nullable variables. The DTO is built only after the whole
 * object has been read, so all twelve properties are required. toJson writes the same twelve keys
 * in the same order. Unknown keys are skipped when reading.
 */
package com.miravex.rmv.contactform.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReclamationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReclamationDto>() {
    /**
     * The position of each name here is the index selectName returns, so it must match the
     * numbered branches in fromJson; reordering the names without renumbering the branches would
     * put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "formOfAddress", "firstName", "lastName", "email", "issue",
        "htUserId", "originStop", "originTimestamp", "destinationStop",
        "destinationTimestamp", "journeyID", "message"
    )

    private val formOfAddressAdapter: JsonAdapter<FormOfAddress> = moshi.adapter(FormOfAddress::class.java, emptySet(), "formOfAddress")
    /**
     * A single String adapter serves all eleven string properties, for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * The builder capacity of 36 is exactly the length of the appended text: 20 characters for
     * GeneratedJsonAdapter, 14 for ReclamationDto and 2 for the parentheses.
     */
    override fun toString(): String {
        return StringBuilder(36).apply {
            append("GeneratedJsonAdapter(ReclamationDto)")
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ReclamationDto {
        reader.beginObject()
        // Every local starts as null so that, after the loop, a key that never appeared can be
        // told apart from one that was read.
        var formOfAddress: FormOfAddress? = null
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var issue: String? = null
        var htUserId: String? = null
        var originStop: String? = null
        var originTimestamp: String? = null
        var destinationStop: String? = null
        var destinationTimestamp: String? = null
        var journeyID: String? = null
        var message: String? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull, which is a different
                // error from the missingProperty raised later for an absent key.
                0 -> formOfAddress = formOfAddressAdapter.fromJson(reader)?: throw Util.unexpectedNull("formOfAddress", "formOfAddress", reader)
                1 -> firstName = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("firstName", "firstName", reader)
                2 -> lastName = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("lastName", "lastName", reader)
                3 -> email = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("email", "email", reader)
                4 -> issue = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("issue", "issue", reader)
                5 -> htUserId = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("htUserId", "htUserId", reader)
                6 -> originStop = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("originStop", "originStop", reader)
                7 -> originTimestamp = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("originTimestamp", "originTimestamp", reader)
                8 -> destinationStop = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("destinationStop", "destinationStop", reader)
                9 -> destinationTimestamp = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("destinationTimestamp", "destinationTimestamp", reader)
                10 -> journeyID = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("journeyID", "journeyID", reader)
                11 -> message = stringAdapter.fromJson(reader)?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // Both the unmatched name and its value have to be consumed; otherwise the
                    // reader would be left pointing at the value and the next hasNext or
                    // selectName would be out of step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The null checks run in argument order, so only the first absent property is reported.
        // For example, an object holding only formOfAddress and firstName fails on lastName.
        return ReclamationDto(
            formOfAddress = formOfAddress ?: throw Util.missingProperty("formOfAddress", "formOfAddress", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            issue = issue ?: throw Util.missingProperty("issue", "issue", reader),
            htUserId = htUserId ?: throw Util.missingProperty("htUserId", "htUserId", reader),
            originStop = originStop ?: throw Util.missingProperty("originStop", "originStop", reader),
            originTimestamp = originTimestamp ?: throw Util.missingProperty("originTimestamp", "originTimestamp", reader),
            destinationStop = destinationStop ?: throw Util.missingProperty("destinationStop", "destinationStop", reader),
            destinationTimestamp = destinationTimestamp ?: throw Util.missingProperty("destinationTimestamp", "destinationTimestamp", reader),
            journeyID = journeyID ?: throw Util.missingProperty("journeyID", "journeyID", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
        )
    }

    /**
     * A null DTO is rejected because this adapter never writes a JSON null itself.
     */
    override fun toJson(writer: JsonWriter, value_: ReclamationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, because all of them are non-null, so output from this method
        // always has the twelve keys that fromJson requires.
        writer.beginObject()
        writer.name("formOfAddress")
        formOfAddressAdapter.toJson(writer, value_.formOfAddress)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("issue")
        stringAdapter.toJson(writer, value_.issue)
        writer.name("htUserId")
        stringAdapter.toJson(writer, value_.htUserId)
        writer.name("originStop")
        stringAdapter.toJson(writer, value_.originStop)
        writer.name("originTimestamp")
        stringAdapter.toJson(writer, value_.originTimestamp)
        writer.name("destinationStop")
        stringAdapter.toJson(writer, value_.destinationStop)
        writer.name("destinationTimestamp")
        stringAdapter.toJson(writer, value_.destinationTimestamp)
        writer.name("journeyID")
        stringAdapter.toJson(writer, value_.journeyID)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
