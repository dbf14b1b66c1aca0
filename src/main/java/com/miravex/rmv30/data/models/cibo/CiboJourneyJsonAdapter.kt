/*
 * Converts CiboJourney to and from JSON objects with Moshi, handing each field to a child adapter
 * fetched once from the Moshi instance at construction. fromJson gathers fields into nullable
 * locals and records in a bit mask whether the one defaulted parameter was seen. It then calls
 * either the primary constructor or the Kotlin synthetic defaults constructor, which is found by
 * reflection and cached. toJson writes all five fields in a fixed order. Required fields that are
 * absent or explicitly null raise a JsonDataException through Moshi's Util helpers.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class CiboJourneyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CiboJourney>() {
  /**
   * Name table whose indexes 0 to 4 match the when branches in fromJson, so reordering it changes
   * which branch handles which key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("origin", "departure", "options", "state", "isBeOutEventPlanned")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "origin")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "departure")

  private val setOfCiboJourneyOptionsAdapter: JsonAdapter<Set<CiboJourneyOptions>> = moshi.adapter(Types.newParameterizedType(Set::class.java, CiboJourneyOptions::class.java), emptySet(), "options")

  private val ciboJourneyStateAdapter: JsonAdapter<CiboJourneyState> = moshi.adapter(CiboJourneyState::class.java, emptySet(), "state")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isBeOutEventPlanned")

  /**
   * Caches the synthetic defaults constructor after its first reflective lookup. It is volatile so
   * that a constructor stored by one thread is seen by others, and two threads racing on the first
   * lookup each store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CiboJourney>? = null

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("CiboJourney").append(')')
  }

  override fun fromJson(reader: JsonReader): CiboJourney {
    var origin: String? = null
    var departure: Date? = null
    var options: Set<CiboJourneyOptions>? = null
    var state: CiboJourneyState? = null
    // Starts at false rather than null so the value passed to the defaults constructor is never
    // null when the key is absent; the constructor ignores it in that case because bit 4 of mask
    // stays set.
    var isBeOutEventPlanned: Boolean? = false
    // With all bits set, every defaulted parameter takes its default. Bit 4 (0x10) stands for the
    // fifth parameter, isBeOutEventPlanned.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          origin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin",
              reader)
        }
        1 -> {
          departure = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departure",
              "departure", reader)
        }
        2 -> {
          options = setOfCiboJourneyOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "options_", "options", reader)
        }
        3 -> {
          state = ciboJourneyStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
              "state", reader)
        }
        4 -> {
          isBeOutEventPlanned = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isBeOutEventPlanned", "isBeOutEventPlanned", reader)
          // Clears bit 4 to mark isBeOutEventPlanned as supplied: -1 and 0xffffffef gives
          // 0xffffffef.
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // This holds only when the key appeared. A repeated key clears the same bit again, and the
    // last value read wins.
    if (mask == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return CiboJourney(
        origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
        departure = departure ?: throw Util.missingProperty("departure", "departure", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        isBeOutEventPlanned = isBeOutEventPlanned!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<CiboJourney> = this.constructorRef ?:
          CiboJourney::class.java.getDeclaredConstructor(String::class.java, Date::class.java, Set::class.java, CiboJourneyState::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the Kotlin defaults-constructor layout: the five parameters, then the
      // mask, then null for the marker parameter.
      return localConstructor.newInstance(
          origin ?: throw Util.missingProperty("origin", "origin", reader),
          departure ?: throw Util.missingProperty("departure", "departure", reader),
          options ?: throw Util.missingProperty("options_", "options", reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          isBeOutEventPlanned,
          mask,
          null)
    }
  }

  /**
   * Writes every field, including isBeOutEventPlanned when it is false, so the output always has
   * all five keys. A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: CiboJourney?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("origin")
    stringAdapter.toJson(writer, value_.origin)
    writer.name("departure")
    dateAdapter.toJson(writer, value_.departure)
    writer.name("options")
    setOfCiboJourneyOptionsAdapter.toJson(writer, value_.options)
    writer.name("state")
    ciboJourneyStateAdapter.toJson(writer, value_.state)
    writer.name("isBeOutEventPlanned")
    booleanAdapter.toJson(writer, value_.isBeOutEventPlanned)
    writer.endObject()
  }
}
