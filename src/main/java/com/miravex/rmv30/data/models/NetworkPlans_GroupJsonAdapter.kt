/*
 * Converts NetworkPlans.Group to and from JSON: a group with two display strings plus optional
 * lists of files and of nested groups. fromJson accepts keys in any order and skips unknown ones.
 * It requires disp_en and disp_de but leaves either list null when its key is absent. Nested
 * groups go through a list adapter requested for Group elements, so groups can contain groups.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader

/**
 * Generated JSON adapter for [NetworkPlans.Group].
 *
 * Provides serialization/deserialization support based on property names and types.
 */
class NetworkPlans_GroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkPlans.Group>() {
  /**
   * Indices 0 to 3 must match the branches in fromJson; reordering here misroutes values.
   */
  val options: JsonReader.Options = JsonReader.Options.of("disp_en", "disp_de", "files",
      "groups")

  val dispEnAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "disp_en")

  /**
   * Element decoding is delegated to whatever adapter Moshi supplies for NetworkPlans.Group.File.
   */
  val filesAdapter: JsonAdapter<List<NetworkPlans.Group.File>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkPlans.Group.File::class.java),
      emptySet(), "files")

  /**
   * Requests an adapter for lists of this same Group type, which lets groups nest.
   */
  val groupsAdapter: JsonAdapter<List<NetworkPlans.Group>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkPlans.Group::class.java),
      emptySet(), "groups")

  override fun fromJson(reader: JsonReader): NetworkPlans.Group {
    var dispEn: String? = null
    var dispDe: String? = null
    var files: List<NetworkPlans.Group.File>? = null
    var groups: List<NetworkPlans.Group>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both display strings share this adapter; a JSON null for either throws immediately.
        0 -> dispEn = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disp_en",
            "disp_en", reader)
        1 -> dispDe = dispEnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disp_de",
            "disp_de", reader)
        // Unlike the strings, no null check follows, so whatever the list adapter returns, null
        // included, is stored as is.
        2 -> files = filesAdapter.fromJson(reader)
        3 -> groups = groupsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the two display strings are enforced; files and groups pass through, and may be null.
    return NetworkPlans.Group(
        dispEn = dispEn ?: throw Util.missingProperty("disp_en", "disp_en", reader),
        dispDe = dispDe ?: throw Util.missingProperty("disp_de", "disp_de", reader),
        files = files,
        groups = groups
    )
  }

  /**
   * Always writes all four keys, handing a null list to its adapter rather than omitting the key.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkPlans.Group?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("disp_en")
    dispEnAdapter.toJson(writer, value_.dispEn)
    writer.name("disp_de")
    dispEnAdapter.toJson(writer, value_.dispDe)
    writer.name("files")
    filesAdapter.toJson(writer, value_.files)
    writer.name("groups")
    groupsAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NetworkPlans.Group)"
}
