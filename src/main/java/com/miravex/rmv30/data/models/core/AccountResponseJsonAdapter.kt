/*
 * Converts AccountResponse to and from a JSON object with the keys id, externalId and basicData,
 * passing each value to an adapter taken from the given Moshi instance. Reading gathers the fields
 * into nullable locals and uses a bit mask to track whether externalId appeared. It then builds
 * the object through either the primary constructor or a constructor found by reflection that
 * fills in defaults. Writing always emits all three keys in a fixed order.
 */
package com.miravex.rmv30.data.models.core

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader

@Suppress("unused")
class AccountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AccountResponse>() {
  /**
   * The order of keys here sets the indices that selectName returns, which the when branches in
   * fromJson match on, so reordering one without the other mixes up the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "externalId", "basicData")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "externalId")

  private val basicDataAdapter: JsonAdapter<AccountResponse.BasicData> =
      moshi.adapter(AccountResponse.BasicData::class.java, emptySet(), "basicData")

  /**
   * Holds the constructor that fills in defaults after the first reflective lookup, so later
   * parses reuse it, and volatile makes the stored reference visible to other threads.
   */
  @Volatile
  private var constructorCache: Constructor<AccountResponse>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AccountResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AccountResponse {
          var id: Int? = null
          var externalId: String? = null
          var basicData: AccountResponse.BasicData? = null
          // All bits set means every parameter with a default still needs that default, and seeing
          // externalId clears bit 1 (value 2), which leaves -3.
          var mask: Int = -1
          reader.beginObject()
          while (reader.hasNext()) {
              when (reader.selectName(options)) {
                  0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                         reader)
                  1 -> {
                      // There is no null check here because externalId is nullable, so an explicit
                      // JSON null is kept as null instead of being replaced by the default.
                      externalId = stringAdapter.fromJson(reader)
                    mask = mask and -3
              }
                  2 -> basicData = basicDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basicData", "basicData", reader)
                  -1 -> {
                      reader.skipName()
                      reader.skipValue()
                  }
              }
          }
          reader.endObject()
          // For example, input with only id and basicData leaves the mask at -1, so the else
          // branch passes -1 and externalId gets its declared default, while input that includes
          // externalId gives -3 and uses the plain constructor.
          return if (mask == -3) {
              AccountResponse(id = id ?: throw Util.missingProperty("id", "id", reader), externalId =
                  externalId, basicData = basicData ?: throw Util.missingProperty("basicData",
                  "basicData", reader))
          } else {
              @Suppress("UNCHECKED_CAST") val localConstructor =
                      constructorCache ?: AccountResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                      String::class.java, AccountResponse.BasicData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorCache = it }
              localConstructor.newInstance(
                  id ?: throw Util.missingProperty("id", "id", reader),
                  externalId,
                  basicData ?: throw Util.missingProperty("basicData", "basicData", reader),
                  mask,
                  null
              )
          }
      }

  override fun toJson(writer: JsonWriter, value: AccountResponse?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      intAdapter.toJson(writer, value.id)
      writer.name("externalId")
      stringAdapter.toJson(writer, value.externalId)
      writer.name("basicData")
      basicDataAdapter.toJson(writer, value.basicData)
      writer.endObject()
  }
}
