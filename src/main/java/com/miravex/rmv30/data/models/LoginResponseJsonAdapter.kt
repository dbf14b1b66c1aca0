/*
 * Converts LoginResponse to and from a JSON object with four required keys. fromJson stores each
 * recognised value in a nullable local. It fails at once on a null result and, after the object
 * closes, on any key that never appeared. Only after those checks are the values handed to the
 * constructor. toJson writes the keys in a fixed order and emits the access token under "atk".
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("accountId", "atk", "refreshToken", "forcePasswordChange")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountId")
    /**
     * The Boolean adapter is requested for the primitive boolean type, which matches the non-null
     * forcePasswordChange.
     */
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "forcePasswordChange")

    override fun fromJson(reader: JsonReader): LoginResponse {
        reader.beginObject()
        var accountId: String? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        // Using Boolean? instead of a false default lets the missing-key check tell an absent key
        // apart from a real false.
        var forcePasswordChange: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountId = stringAdapter.fromJson(reader)
                    if (accountId == null) {
                        throw Util.unexpectedNull("accountId", "accountId", reader)
                    }
                }
                1 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    if (accessToken == null) {
                        // Errors name the Kotlin property and the JSON key separately, here
                        // "accessToken" and "atk", so the message shows the key as it appears on
                        // the wire.
                        throw Util.unexpectedNull("accessToken", "atk", reader)
                    }
                }
                2 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                    }
                }
                3 -> {
                    forcePasswordChange = booleanAdapter.fromJson(reader)
                    if (forcePasswordChange == null) {
                        throw Util.unexpectedNull("forcePasswordChange", "forcePasswordChange", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (accountId == null) {
            throw Util.missingProperty("accountId", "accountId", reader)
        }
        if (accessToken == null) {
            // A body that lacks "atk" fails here even when every other key is present, and the
            // error again names both "accessToken" and "atk".
            throw Util.missingProperty("accessToken", "atk", reader)
        }
        if (refreshToken == null) {
            throw Util.missingProperty("refreshToken", "refreshToken", reader)
        }
        if (forcePasswordChange == null) {
            throw Util.missingProperty("forcePasswordChange", "forcePasswordChange", reader)
        }
        return LoginResponse(accountId, accessToken, refreshToken, forcePasswordChange)
    }

    override fun toJson(writer: JsonWriter, value: LoginResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountId")
        stringAdapter.toJson(writer, value.accountId)
        writer.name("atk")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("forcePasswordChange")
        booleanAdapter.toJson(writer, value.forcePasswordChange)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 35 is the exact length: 21 prefix characters, 13 for "LoginResponse" and
        // the closing bracket.
        val s = StringBuilder(35).append("GeneratedJsonAdapter(").append("LoginResponse").append(')').toString()
        return s
    }
}
