/*
 * Converts NetworkPlans.File values to and from a JSON object with fourteen snake_case keys.
 * fromJson reads the object once and matches each key by its index in options. Each decoded value
 * goes into a nullable local. The File is built only after the closing brace, so any absent key
 * fails at that point rather than mid-stream. toJson always writes all fourteen keys in the fixed
 * options order. Four delegate adapters, one per value type (Int, String, Date, Boolean), are
 * shared by every field of that type.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import java.util.Date
import com.squareup.moshi.JsonReader

/**
 * Generated JSON adapter for [NetworkPlans.File].
 *
 * Provides serialization/deserialization support based on property names and types.
 */
class NetworkPlans_FileJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkPlans.File>() {
  /**
   * The position of each name here is the number the when in fromJson matches on, so inserting or
   * reordering a name shifts every later branch; for example, a new name at position 1 would make
   * res_id select 2 and land in version.
   */
  val options: JsonReader.Options = JsonReader.Options.of("cat_id", "res_id", "version",
      "disp_en", "disp_de", "filename", "thumbnail", "size", "description_en", "description_de",
      "valid_from", "url1", "url", "optional")

  /**
   * Shared by cat_id, res_id and version, although it is requested under the name cat_id.
   */
  val catIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "cat_id")

  /**
   * Shared by all nine String fields, from disp_en through url.
   */
  val dispEnAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "disp_en")

  /**
   * Moshi has no Date adapter of its own, so the Moshi passed in needs one registered; this lookup
   * runs as soon as this adapter is constructed.
   */
  val validFromAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
      emptySet(), "valid_from")

  val optionalAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "optional")

  override fun fromJson(reader: JsonReader): NetworkPlans.File {
    // A local still null after the loop means its key never appeared, because a JSON null for a
    // known key already throws inside the loop.
    var catId: Int? = null
    var resId: Int? = null
    var version: Int? = null
    var dispEn: String? = null
    var dispDe: String? = null
    var filename: String? = null
    var thumbnail: String? = null
    var size: String? = null
    var descriptionEn: String? = null
    var descriptionDe: String? = null
    var validFrom: Date? = null
    var url1: String? = null
    var url: String? = null
    var optional: Boolean? = null
    reader.beginObject()
    // A key that occurs twice is decoded both times, and the later value overwrites the earlier
    // one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws unexpectedNull at once, reporting the key and
        // the reader's current path.
        0 -> catId = catIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cat_id", "cat_id",
            reader)
        1 -> resId = catIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("res_id", "res_id",
            reader)
        2 -> version = catIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        3 -> dispEn = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disp_en",
            "disp_en", reader)
        4 -> dispDe = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disp_de",
            "disp_de", reader)
        5 -> filename = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filename",
            "filename", reader)
        6 -> thumbnail = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnail",
            "thumbnail", reader)
        7 -> size = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
            reader)
        8 -> descriptionEn = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "description_en", "description_en", reader)
        9 -> descriptionDe = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "description_de", "description_de", reader)
        10 -> validFrom = validFromAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "valid_from", "valid_from", reader)
        11 -> url1 = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url1", "url1",
            reader)
        12 -> url = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        13 -> optional = optionalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optional",
            "optional", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the entire value, nested objects and arrays included, so the next
          // hasNext call lands on the following key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader resumes after this object.
    reader.endObject()
    // Absent keys are checked in constructor order, so when several are missing the error names
    // the first; for example, an object lacking both cat_id and url reports cat_id.
    return NetworkPlans.File(
        catId = catId ?: throw Util.missingProperty("cat_id", "cat_id", reader),
        resId = resId ?: throw Util.missingProperty("res_id", "res_id", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        dispEn = dispEn ?: throw Util.missingProperty("disp_en", "disp_en", reader),
        dispDe = dispDe ?: throw Util.missingProperty("disp_de", "disp_de", reader),
        filename = filename ?: throw Util.missingProperty("filename", "filename", reader),
        thumbnail = thumbnail ?: throw Util.missingProperty("thumbnail", "thumbnail", reader),
        size = size ?: throw Util.missingProperty("size", "size", reader),
        descriptionEn = descriptionEn ?: throw Util.missingProperty("description_en",
            "description_en", reader),
        descriptionDe = descriptionDe ?: throw Util.missingProperty("description_de",
            "description_de", reader),
        validFrom = validFrom ?: throw Util.missingProperty("valid_from", "valid_from", reader),
        url1 = url1 ?: throw Util.missingProperty("url1", "url1", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        optional = optional ?: throw Util.missingProperty("optional", "optional", reader)
    )
  }

  /**
   * Writes every field unconditionally, so the output always holds all fourteen keys and can be
   * read back by fromJson without a missing-property error.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkPlans.File?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cat_id")
    catIdAdapter.toJson(writer, value_.catId)
    writer.name("res_id")
    catIdAdapter.toJson(writer, value_.resId)
    writer.name("version")
    catIdAdapter.toJson(writer, value_.version)
    writer.name("disp_en")
    dispEnAdapter.toJson(writer, value_.dispEn)
    writer.name("disp_de")
    dispEnAdapter.toJson(writer, value_.dispDe)
    writer.name("filename")
    dispEnAdapter.toJson(writer, value_.filename)
    writer.name("thumbnail")
    dispEnAdapter.toJson(writer, value_.thumbnail)
    writer.name("size")
    dispEnAdapter.toJson(writer, value_.size)
    writer.name("description_en")
    dispEnAdapter.toJson(writer, value_.descriptionEn)
    writer.name("description_de")
    dispEnAdapter.toJson(writer, value_.descriptionDe)
    writer.name("valid_from")
    validFromAdapter.toJson(writer, value_.validFrom)
    writer.name("url1")
    dispEnAdapter.toJson(writer, value_.url1)
    writer.name("url")
    dispEnAdapter.toJson(writer, value_.url)
    writer.name("optional")
    optionalAdapter.toJson(writer, value_.optional)
    writer.endObject()
  }

  /**
   * Label used when the adapter is printed, such as in logs or errors; it has no effect on
   * encoding.
   */
  override fun toString(): String = "GeneratedJsonAdapter(NetworkPlans.File)"
}
