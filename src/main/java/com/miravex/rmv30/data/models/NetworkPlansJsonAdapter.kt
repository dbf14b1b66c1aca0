/*
 * Converts NetworkPlans to and from JSON field by field. fromJson reads the object in one pass and
 * gives each value to a delegate adapter built from moshi at construction. toJson writes the four
 * fields in a fixed order through the same delegates, and those list adapters handle all nested
 * File and Group values.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Types
import talnolor.Util
import com.squareup.moshi.JsonReader

@Suppress("unused", "GrazieInspection", "SpellCheckingInspection")
internal class NetworkPlansJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkPlans>() {
  /**
   * selectName returns an index into this list, so the when branches 0 to 3 rely on this exact
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "url", "files",
      "groups")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val filesAdapter: JsonAdapter<List<NetworkPlans.File>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkPlans.File::class.java),
      emptySet(), "files")

  private val groupsAdapter: JsonAdapter<List<NetworkPlans.Group>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkPlans.Group::class.java),
      emptySet(), "groups")

  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "NetworkPlans" + ")"
  }

  /**
   * Keys may come in any order, and a repeated key overwrites the earlier value. An explicit JSON
   * null for any of the four fields throws at once.
   */
  override fun fromJson(reader: JsonReader): NetworkPlans {
    var version: Int? = null
    var url: String? = null
    var files: List<NetworkPlans.File>? = null
    var groups: List<NetworkPlans.Group>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
            reader)

        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> files = filesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("files", "files",
            reader)

        3 -> groups = groupsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups", "groups",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so missingProperty is thrown only after the
    // whole object has been read.
    return NetworkPlans(
      version = version ?: throw Util.missingProperty("version", "version", reader),
      url = url ?: throw Util.missingProperty("url", "url", reader),
      files = files ?: throw Util.missingProperty("files", "files", reader),
      groups = groups ?: throw Util.missingProperty("groups", "groups", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NetworkPlans?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("files")
    filesAdapter.toJson(writer, value.files)
    writer.name("groups")
    groupsAdapter.toJson(writer, value.groups)
    writer.endObject()
  }
}
