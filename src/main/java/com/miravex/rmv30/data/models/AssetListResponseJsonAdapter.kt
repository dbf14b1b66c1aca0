/*
 * Reads and writes AssetListResponse as a JSON object whose only known key, assets, holds an array
 * of AssetResponse, each element going through the AssetResponse adapter supplied by Moshi.
 * Unknown keys are skipped and the object is built after the loop, so a missing assets key fails
 * with missingProperty.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Types
import talnolor.Util
import com.squareup.moshi.JsonReader

class AssetListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("assets")

  private val listAdapter: JsonAdapter<List<AssetResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AssetResponse::class.java),
      emptySet(), "assets")

  override fun fromJson(reader: JsonReader): AssetListResponse {
    var assets: List<AssetResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Null for assets is an error here, even though an empty array is fine.
          assets = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assets", "assets",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AssetListResponse(
        assets = assets ?: throw Util.missingProperty("assets", "assets", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AssetListResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assets")
    listAdapter.toJson(writer, value.assets)
    writer.endObject()
  }

  /**
   * 39 is 21 prefix characters, 17 for AssetListResponse and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("AssetListResponse").append(')')
  }
}
