/*
 * Converts AddPrepaidValueRequest to and from a JSON object through Moshi, handing each field to
 * an adapter looked up once at construction. fromJson walks the object's keys against a fixed
 * option table and keeps each decoded value in a nullable local. It builds the request only after
 * the closing brace, so a key that never appeared is reported as missing rather than as null.
 * toJson writes all six fields in declaration order.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class AddPrepaidValueRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddPrepaidValueRequest>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches 0 to 5
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId", "amount", "type",
      "purpose", "externalId", "purposeTypeDTO")

  /**
   * Reused for both accountId and amount, just as stringAdapter serves both purpose and
   * externalId.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "accountId")

  private val typeAdapter: JsonAdapter<PrepaidBookingTypes> =
      moshi.adapter(PrepaidBookingTypes::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "purpose")

  private val purposeTypeAdapter: JsonAdapter<PrepaidBookingPurposeType> =
      moshi.adapter(PrepaidBookingPurposeType::class.java, emptySet(), "purposeTypeDTO")

  override fun fromJson(reader: JsonReader): AddPrepaidValueRequest {
    var accountId: Int? = null
    var amount: Int? = null
    var type: PrepaidBookingTypes? = null
    var purpose: String? = null
    var externalId: String? = null
    var purposeTypeDTO: PrepaidBookingPurposeType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, since each branch assigns without
      // checking.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here with unexpectedNull, which is distinct from an absent
          // key, reported later by missingProperty.
          accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
              "accountId", reader)
        }
        1 -> {
          amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        2 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        3 -> {
          purpose = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purpose",
              "purpose", reader)
        }
        4 -> {
          externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
              "externalId", reader)
        }
        5 -> {
          purposeTypeDTO = purposeTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("purposeTypeDTO", "purposeTypeDTO", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so skipName must run first; skipValue
          // then discards the value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in declaration order, so if both amount and purpose are absent, the
    // error names amount.
    return AddPrepaidValueRequest(
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        purpose = purpose ?: throw Util.missingProperty("purpose", "purpose", reader),
        externalId = externalId ?: throw Util.missingProperty("externalId", "externalId", reader),
        purposeTypeDTO = purposeTypeDTO ?: throw Util.missingProperty("purposeTypeDTO",
            "purposeTypeDTO", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AddPrepaidValueRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    intAdapter.toJson(writer, value.accountId)

    writer.name("amount")
    intAdapter.toJson(writer, value.amount)

    writer.name("type")
    typeAdapter.toJson(writer, value.type)

    writer.name("purpose")
    stringAdapter.toJson(writer, value.purpose)

    writer.name("externalId")
    stringAdapter.toJson(writer, value.externalId)

    writer.name("purposeTypeDTO")
    purposeTypeAdapter.toJson(writer, value.purposeTypeDTO)
    writer.endObject()
  }

  /**
   * Capacity 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("AddPrepaidValueRequest").append(')')
  }
}
