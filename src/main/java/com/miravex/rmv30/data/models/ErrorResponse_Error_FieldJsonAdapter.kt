/*
 * Reads and writes ErrorResponse.Error.Field, the element type of the "fieldErrors" list. All
 * three properties are optional strings decoded by one shared String adapter, and any key that
 * never appears stays null.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import com.squareup.moshi.JsonReader

class ErrorResponse_Error_FieldJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse.Error.Field>() {
    /**
     * The Kotlin property code travels under the JSON key "errorCode", the third option, so branch
     * 2 in fromJson and the last name written in toJson must stay in step with it.
     */
    val options: JsonReader.Options = JsonReader.Options.of("field", "message", "errorCode")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "field")

    override fun fromJson(reader: JsonReader): ErrorResponse.Error.Field {
        reader.beginObject()
        var field: String? = null
        var message: String? = null
        var code: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> field = stringAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
                2 -> code = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorResponse.Error.Field(field, message, code)
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponse.Error.Field?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("field")
        stringAdapter.toJson(writer, value.field)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("errorCode")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 47 is the exact length: 21 for the prefix, 25 for
        // "ErrorResponse.Error.Field" and 1 for the closing bracket.
        val s = StringBuilder(47).append("GeneratedJsonAdapter(").append("ErrorResponse.Error.Field").append(')').toString()
        return s
    }
}
