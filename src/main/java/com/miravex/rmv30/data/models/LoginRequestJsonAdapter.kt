/*
 * Converts LoginRequest to and from a JSON object. fromJson collects each known key into a
 * nullable local and rejects a null result for the four non-null properties as soon as it is read.
 * After the closing brace, it rejects any of those four keys that never appeared. Only "cid" may
 * be null or absent. toJson names all five keys in a fixed order.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class LoginRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoginRequest>() {
    val options: JsonReader.Options = JsonReader.Options.of("username", "password", "channelId", "mandantId", "cid")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "channelId")
    /**
     * A separate adapter for the nullable clientId, looked up for the same String type. It is the
     * only adapter whose result is never null-checked.
     */
    val clientIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clientId")

    override fun fromJson(reader: JsonReader): LoginRequest {
        reader.beginObject()
        // Nullable locals, rather than defaults, let the later checks tell a key that was never
        // seen apart from a real 0 or an empty string.
        var channelId: Int? = null
        var mandantId: Int? = null
        var username: String? = null
        var password: String? = null
        var clientId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                }
                1 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password", reader)
                    }
                }
                2 -> {
                    channelId = intAdapter.fromJson(reader)
                    if (channelId == null) {
                        throw Util.unexpectedNull("channelId", "channelId", reader)
                    }
                }
                3 -> {
                    mandantId = intAdapter.fromJson(reader)
                    if (mandantId == null) {
                        throw Util.unexpectedNull("mandantId", "mandantId", reader)
                    }
                }
                4 -> clientId = clientIdAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must come before the required-property checks. For
        // {"username":"a","password":"b","channelId":1}, the loop finishes with mandantId still
        // null, and the fourth check reports it as missing.
        reader.endObject()
        if (username == null) {
            throw Util.missingProperty("username", "username", reader)
        }
        if (password == null) {
            throw Util.missingProperty("password", "password", reader)
        }
        if (channelId == null) {
            throw Util.missingProperty("channelId", "channelId", reader)
        }
        if (mandantId == null) {
            throw Util.missingProperty("mandantId", "mandantId", reader)
        }
        // clientId passes through unchanged, so a request without "cid" is built with null.
        return LoginRequest(username, password, channelId, mandantId, clientId)
    }

    override fun toJson(writer: JsonWriter, value: LoginRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("channelId")
        intAdapter.toJson(writer, value.channelId)
        writer.name("mandantId")
        intAdapter.toJson(writer, value.mandantId)
        writer.name("cid")
        clientIdAdapter.toJson(writer, value.clientId)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 34 is the exact length: 21 prefix characters, 12 for "LoginRequest" and
        // the closing bracket.
        val s = StringBuilder(34).append("GeneratedJsonAdapter(").append("LoginRequest").append(')').toString()
        return s
    }
}
