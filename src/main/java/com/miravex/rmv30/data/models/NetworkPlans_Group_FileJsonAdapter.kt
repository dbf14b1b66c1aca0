/*
 * Converts NetworkPlans.Group.File, a reference made of two integer ids, to and from a JSON object
 * with keys cat_id and res_id. Both keys are required and must be non-null, other keys are
 * skipped, and toJson always writes both ids in that order.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader

/**
 * Generated JSON adapter for [NetworkPlans.Group.File].
 *
 * Provides serialization/deserialization support based on property names and types.
 */
class NetworkPlans_Group_FileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkPlans.Group.File>() {
  /**
   * Index 0 selects cat_id and 1 selects res_id in fromJson, so this order must match those
   * branches.
   */
  val options: JsonReader.Options = JsonReader.Options.of("cat_id", "res_id")

  /**
   * Decodes both ids; a non-integer number such as 1.5 fails inside this adapter.
   */
  val catIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "cat_id")

  override fun fromJson(reader: JsonReader): NetworkPlans.Group.File {
    var catId: Int? = null
    var resId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null ids throw right away; a repeated key keeps its last value.
        0 -> catId = catIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cat_id", "cat_id",
            reader)
        1 -> resId = catIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("res_id", "res_id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id is reported only here, after the whole object is consumed; for example,
    // {"cat_id": 3} fails on res_id.
    return NetworkPlans.Group.File(
        catId = catId ?: throw Util.missingProperty("cat_id", "cat_id", reader),
        resId = resId ?: throw Util.missingProperty("res_id", "res_id", reader)
    )
  }

  /**
   * Non-null values only; nullable callers need the adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NetworkPlans.Group.File?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cat_id")
    catIdAdapter.toJson(writer, value_.catId)
    writer.name("res_id")
    catIdAdapter.toJson(writer, value_.resId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NetworkPlans.Group.File)"
}
