/*
 * Maps AgbVersions to a JSON object holding a single ticketPurchaseAGB array of AgbVersion
 * entries. The list goes through a parameterized List adapter, which relies on the AgbVersion
 * adapter for each element, and other keys are skipped.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Types
import talnolor.Util
import com.squareup.moshi.JsonReader

class AgbVersionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AgbVersions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ticketPurchaseAGB")

  /**
   * Built as a runtime parameterized type, since the generic element type cannot be expressed
   * through List::class.java alone.
   */
  private val listAdapter: JsonAdapter<List<AgbVersion>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AgbVersion::class.java), emptySet(),
      "ticketPurchaseAGB")

  override fun fromJson(reader: JsonReader): AgbVersions {
    var ticketPurchaseAGB: List<AgbVersion>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An empty array is accepted and yields an empty list; only a JSON null is rejected.
          ticketPurchaseAGB = listAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ticketPurchaseAGB", "ticketPurchaseAGB", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AgbVersions(
        ticketPurchaseAGB = ticketPurchaseAGB ?: throw Util.missingProperty("ticketPurchaseAGB",
            "ticketPurchaseAGB", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AgbVersions?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ticketPurchaseAGB")
    listAdapter.toJson(writer, value.ticketPurchaseAGB)
    writer.endObject()
  }

  /**
   * 33 is 21 prefix characters plus 11 for AgbVersions plus the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("AgbVersions").append(')')
  }
}
