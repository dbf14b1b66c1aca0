/*
 * Reads and writes ErrorResponse.ErrorMessage.Item as an object whose "text" and "lang" strings
 * are both required. fromJson checks each one twice: a null result fails as soon as the key is
 * read, and a key that never appeared fails after the object closes. The constructor therefore
 * only receives two non-null strings.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class ErrorResponse_ErrorMessage_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse.ErrorMessage.Item>() {
    val options: JsonReader.Options = JsonReader.Options.of("text", "lang")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): ErrorResponse.ErrorMessage.Item {
        reader.beginObject()
        var text: String? = null
        var lang: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    // A null result fails here at once, before any later key is read, and the
                    // error names both the property and the JSON key.
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                1 -> {
                    lang = stringAdapter.fromJson(reader)
                    if (lang == null) {
                        throw Util.unexpectedNull("lang", "lang", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject because only then is it known that a key never
        // appeared. For {"lang":"en"}, the loop ends with text still null, so this check reports
        // "text" as missing.
        if (text == null) {
            throw Util.missingProperty("text", "text", reader)
        }
        if (lang == null) {
            throw Util.missingProperty("lang", "lang", reader)
        }
        return ErrorResponse.ErrorMessage.Item(text, lang)
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponse.ErrorMessage.Item?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("lang")
        stringAdapter.toJson(writer, value.lang)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 53 is the exact length of the result: the 21-character prefix, the
        // 31-character type name and the closing bracket.
        val s = StringBuilder(53).append("GeneratedJsonAdapter(").append("ErrorResponse.ErrorMessage.Item").append(')').toString()
        return s
    }
}
