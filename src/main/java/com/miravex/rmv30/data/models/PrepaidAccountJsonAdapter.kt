/*
 * Converts a PrepaidAccount to and from a nine-key JSON object with Moshi. fromJson walks the
 * object once, storing each recognised key in a nullable local and skipping any other key. It then
 * checks all nine for presence when constructing the account. The Int fields share one adapter and
 * the two String fields share another, while prepaidType and state use the adapters Moshi provides
 * for PrepaidAccountType and PrepaidAccountState. toJson writes the nine keys in the same fixed
 * order the options list uses.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrepaidAccountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrepaidAccount>() {
    /**
     * Each name's index here is the branch number selectName hands to fromJson, from accountId at
     * 0 to externalCustomerId at 8. Reordering one without the other would store values in the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accountId", "mandantId",
        "channelId", "prepaidId", "prepaidType", "balance", "currency", "state",
        "externalCustomerId")

    /**
     * Reused for accountId, mandantId, channelId, prepaidId and balance.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "accountId")

    /**
     * How enum values are spelled in JSON is left to the adapter Moshi returns for
     * PrepaidAccountType.
     */
    private val prepaidTypeAdapter: JsonAdapter<PrepaidAccountType> =
        moshi.adapter(PrepaidAccountType::class.java, emptySet(), "prepaidType")

    /**
     * Shared by currency and externalCustomerId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "currency")

    private val stateAdapter: JsonAdapter<PrepaidAccountState> =
        moshi.adapter(PrepaidAccountState::class.java, emptySet(), "state")

    override fun fromJson(reader: JsonReader): PrepaidAccount {
        var accountId: Int? = null
        var mandantId: Int? = null
        var channelId: Int? = null
        var prepaidId: Int? = null
        var prepaidType: PrepaidAccountType? = null
        var balance: Int? = null
        var currency: String? = null
        var state: PrepaidAccountState? = null
        var externalCustomerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch rejects an explicit JSON null at once. For example, "balance": null
            // fails on balance even if a later duplicate key would have supplied a number. A
            // repeated non-null key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> accountId = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("accountId", "accountId", reader)
                1 -> mandantId = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("mandantId", "mandantId", reader)
                2 -> channelId = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("channelId", "channelId", reader)
                3 -> prepaidId = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("prepaidId", "prepaidId", reader)
                4 -> prepaidType = prepaidTypeAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("prepaidType", "prepaidType", reader)
                5 -> balance = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("balance", "balance", reader)
                6 -> currency = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("currency", "currency", reader)
                7 -> state = stateAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("state", "state", reader)
                8 -> externalCustomerId = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("externalCustomerId", "externalCustomerId", reader)
                -1 -> {
                    // selectName leaves an unrecognised name unread, so it is consumed before its
                    // value is skipped, whatever shape that value has.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, in parameter order, so an object missing both
        // accountId and state reports accountId first.
        return PrepaidAccount(
            accountId = accountId ?: throw Util.missingProperty("accountId",
                "accountId", reader),
            mandantId = mandantId ?: throw Util.missingProperty("mandantId",
                "mandantId", reader),
            channelId = channelId ?: throw Util.missingProperty("channelId",
                "channelId", reader),
            prepaidId = prepaidId ?: throw Util.missingProperty("prepaidId",
                "prepaidId", reader),
            prepaidType = prepaidType ?: throw Util.missingProperty("prepaidType",
                "prepaidType", reader),
            balance = balance ?: throw Util.missingProperty("balance", "balance",
                reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency",
                reader),
            state = state ?: throw Util.missingProperty("state", "state", reader),
            externalCustomerId = externalCustomerId ?: throw Util.missingProperty(
                "externalCustomerId", "externalCustomerId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PrepaidAccount?) {
        if (value == null) {
            // Rejects null instead of writing JSON null, so callers holding a nullable
            // PrepaidAccount need the nullSafe() wrapper the message names.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountId")
        intAdapter.toJson(writer, value.accountId)
        writer.name("mandantId")
        intAdapter.toJson(writer, value.mandantId)
        writer.name("channelId")
        intAdapter.toJson(writer, value.channelId)
        writer.name("prepaidId")
        intAdapter.toJson(writer, value.prepaidId)
        writer.name("prepaidType")
        prepaidTypeAdapter.toJson(writer, value.prepaidType)
        writer.name("balance")
        intAdapter.toJson(writer, value.balance)
        writer.name("currency")
        stringAdapter.toJson(writer, value.currency)
        writer.name("state")
        stateAdapter.toJson(writer, value.state)
        writer.name("externalCustomerId")
        stringAdapter.toJson(writer, value.externalCustomerId)
        writer.endObject()
    }

    /**
     * The capacity 36 is exactly 21 prefix characters, 14 for PrepaidAccount and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PrepaidAccount").append(')')
    }
}
