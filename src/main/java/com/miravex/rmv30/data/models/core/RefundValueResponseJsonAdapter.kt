/*
 * Reads and writes RefundValueResponse as a JSON object with six fixed keys, delegating each
 * property to one of four adapters fetched once from Moshi at construction. fromJson gathers
 * values into nullable locals while scanning keys in any order, then builds the object, so
 * required fields are checked both for explicit null and for absence. toJson emits all six keys in
 * one fixed order.
 */
package com.miravex.rmv30.data.models.core

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import java.util.Date
import com.squareup.moshi.JsonReader

class RefundValueResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RefundValueResponse>() {
    /**
     * The position of each name here is the branch number in fromJson's when, so inserting or
     * reordering names requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refundAmount", "refundDate",
            "fee", "couponValue", "refundAmountWithDeduction", "validityEndDateAfterRefund")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "refundAmount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "refundDate")

    /**
     * Uses the boxed type so a JSON null for couponValue is kept as null, whereas a null from
     * intAdapter is rejected by fromJson.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "couponValue")

    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "validityEndDateAfterRefund")

    override fun fromJson(reader: JsonReader): RefundValueResponse {
        reader.beginObject()
        // Locals start null so that a still-null required field after the loop means its key never
        // appeared; for example, input {"fee":1} leaves refundAmount null, and the constructor
        // call below throws missingProperty for it.
        var refundAmount: Int? = null
        var refundDate: String? = null
        var fee: Int? = null
        var couponValue: Int? = null
        var refundAmountWithDeduction: Int? = null
        var validityEndDateAfterRefund: Date? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key holding JSON null fails here with unexpectedNull rather than later
                // with missingProperty, and a repeated key keeps its last value.
                0 -> refundAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refundAmount", "refundAmount", reader)
                1 -> refundDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refundDate", "refundDate", reader)
                2 -> fee = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee",
                        "fee", reader)
                // Both a missing key and an explicit null leave this optional field null.
                3 -> couponValue = nullableIntAdapter.fromJson(reader)
                4 -> refundAmountWithDeduction = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refundAmountWithDeduction", "refundAmountWithDeduction", reader)
                5 -> validityEndDateAfterRefund = dateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped after its name, or the next selectName would land on
                    // this value instead of a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so when several are missing only the
        // first listed here is reported.
        return RefundValueResponse(
                refundAmount = refundAmount ?: throw Util.missingProperty("refundAmount",
                        "refundAmount", reader),
                refundDate = refundDate ?: throw Util.missingProperty("refundDate", "refundDate",
                        reader),
                fee = fee ?: throw Util.missingProperty("fee", "fee", reader),
                couponValue = couponValue,
                refundAmountWithDeduction = refundAmountWithDeduction
                        ?: throw Util.missingProperty("refundAmountWithDeduction", "refundAmountWithDeduction", reader),
                validityEndDateAfterRefund = validityEndDateAfterRefund
        )
    }

    override fun toJson(writer: JsonWriter, value: RefundValueResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refundAmount")
        intAdapter.toJson(writer, value.refundAmount)
        writer.name("refundDate")
        stringAdapter.toJson(writer, value.refundDate)
        writer.name("fee")
        intAdapter.toJson(writer, value.fee)
        writer.name("couponValue")
        // The optional fields are written even when null, so every call emits all six keys.
        nullableIntAdapter.toJson(writer, value.couponValue)
        writer.name("refundAmountWithDeduction")
        intAdapter.toJson(writer, value.refundAmountWithDeduction)
        writer.name("validityEndDateAfterRefund")
        dateAdapter.toJson(writer, value.validityEndDateAfterRefund)
        writer.endObject()
    }


    override fun toString(): String {
        // Capacity 41 is the exact result length: 21 for "GeneratedJsonAdapter(", 19 for the class
        // name and 1 for ')'.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("RefundValueResponse")
                    .append(')')
        }
    }

}
