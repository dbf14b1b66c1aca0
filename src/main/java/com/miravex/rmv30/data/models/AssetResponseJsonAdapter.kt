/*
 * Converts AssetResponse objects to and from JSON with Moshi. fromJson reads the four known names
 * into local variables, skips any others, and then builds the object. name, href and version are
 * required, while appVersion may be absent. When it is absent, a bitmask records that and a
 * default-arguments constructor, found by reflection and cached in constructorRef, fills in its
 * default. toJson writes the four fields in a fixed order.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader

class AssetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AssetResponse>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering these names
   * would route values into the wrong variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "href", "version", "appVersion")

  /**
   * Shared by both name and href.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val versionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  private val appVersionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appVersion")

  @Volatile
  private var constructorRef: Constructor<AssetResponse>? = null

  override fun fromJson(reader: JsonReader): AssetResponse {
    var name: String? = null
    var href: String? = null
    var version: Int? = null
    var appVersion: String? = null
    // Bit 3 is cleared once appVersion has been read; otherwise its default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for name, href or version throws unexpectedNull at once, while a key that
        // never appears throws missingProperty once the object has ended.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
            reader)
        2 -> version = versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        3 -> {
          appVersion = appVersionAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 starts at -1 with all bits set; reading appVersion clears bit 3, giving -9, which
    // equals (1 shl 3).inv(), so every value is known and the plain constructor is used.
    if (mask0 == (1 shl 3).inv()) {
      return AssetResponse(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          href = href ?: throw Util.missingProperty("href", "href", reader),
          version = version ?: throw Util.missingProperty("version", "version", reader),
          appVersion = appVersion
      )
    }
    // Use the synthetic default-arguments constructor so that missing values get their defaults.
    val localConstructor: Constructor<AssetResponse> = this.constructorRef
        ?: AssetResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Reached only when appVersion was absent: bit 3 still set in mask0 tells the constructor to
    // substitute appVersion's default, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        href ?: throw Util.missingProperty("href", "href", reader),
        version ?: throw Util.missingProperty("version", "version", reader),
        appVersion,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AssetResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.name("version")
    versionAdapter.toJson(writer, value_.version)
    writer.name("appVersion")
    appVersionAdapter.toJson(writer, value_.appVersion)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("AssetResponse").append(')')
  }
}
