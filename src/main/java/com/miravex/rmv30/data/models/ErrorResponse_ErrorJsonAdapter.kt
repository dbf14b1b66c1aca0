/*
 * Reads and writes ErrorResponse.Error as a JSON object with the keys "code", "reason" and
 * "fieldErrors". Both strings go through one shared String adapter. The list goes through a list
 * adapter obtained from Moshi for elements of type ErrorResponse.Error.Field. No key is required,
 * and a key that never appears leaves its property null.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Types
import com.squareup.moshi.JsonReader

class ErrorResponse_ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse.Error>() {
    /**
     * The index order here is the contract for the when branches in fromJson: 0 is "code", 1 is
     * "reason" and 2 is "fieldErrors".
     */
    val options: JsonReader.Options = JsonReader.Options.of("code", "reason", "fieldErrors")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    val fieldErrorsAdapter: JsonAdapter<List<ErrorResponse.Error.Field>> = moshi.adapter(Types.newParameterizedType(List::class.java, ErrorResponse.Error.Field::class.java), emptySet(), "fieldErrors")

    override fun fromJson(reader: JsonReader): ErrorResponse.Error {
        reader.beginObject()
        var code: String? = null
        var reason: String? = null
        var fieldErrors: List<ErrorResponse.Error.Field>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                1 -> reason = stringAdapter.fromJson(reader)
                2 -> fieldErrors = fieldErrorsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ErrorResponse.Error(code, reason, fieldErrors)
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponse.Error?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.name("fieldErrors")
        fieldErrorsAdapter.toJson(writer, value.fieldErrors)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 41 is the exact length of the result: 21 characters of prefix, 19 for
        // "ErrorResponse.Error" and 1 for the closing bracket.
        val s = StringBuilder(41).append("GeneratedJsonAdapter(").append("ErrorResponse.Error").append(')').toString()
        return s
    }
}
