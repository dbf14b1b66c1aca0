/*
 * Converts PurchaseArgs to and from a JSON object through Moshi, passing the product list, date
 * and ticket holder to adapters fetched once in the constructor. fromJson records in a bit mask
 * which defaulted fields appeared. If both did, it calls the constructor directly; otherwise it
 * reflectively calls the constructor that applies the Kotlin defaults, caching it for later calls.
 */
package com.miravex.rmv30.data.models.products

import com.miravex.rmv30.data.models.TicketHolder

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

import java.lang.reflect.Constructor
import java.util.Date
import com.squareup.moshi.JsonReader

public class PurchaseArgsJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseArgs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bundle", "date", "ticketHolder")

  private val listAdapter: JsonAdapter<List<Product>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Product::class.java), setOf<Annotation>(), "bundle")

  private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, setOf<Annotation>(),
      "date")

  private val ticketHolderAdapter: JsonAdapter<TicketHolder?> =
      moshi.adapter(TicketHolder::class.java, setOf<Annotation>(), "ticketHolder")

  /**
   * Looked up the first time it is needed and reused after that; volatile so a value stored by one
   * thread is visible to others.
   */
  @Volatile
  private var cachedConstructor: Constructor<PurchaseArgs>? = null

  override fun fromJson(reader: JsonReader): PurchaseArgs {
    // Every bit starts set; a set bit tells the defaults constructor to use that parameter's
    // default, with bit n standing for parameter n.
    var mask0 = -1
    reader.beginObject()
    var bundle: List<Product>? = null
    var date: Date? = null
    var ticketHolder: TicketHolder? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          bundle = listAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("bundle", "bundle", reader)
        }
        1 -> {
          date = dateAdapter.fromJson(reader)
          // Clears bit 1 (0x2), the date parameter, even when the value read is null, since an
          // explicit null still replaces the default.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ticketHolder = ticketHolderAdapter.fromJson(reader)
          // Clears bit 2 (0x4), the ticketHolder parameter.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 means bits 1 and 2 are both cleared, so both defaulted fields were read. Example:
    // reading only date leaves 0xfffffffd, which goes to the reflective path with ticketHolder
    // defaulted.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return PurchaseArgs(
        bundle = bundle ?: throw Util.missingProperty("bundle", "bundle", reader),
        date = date,
        ticketHolder = ticketHolder
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<PurchaseArgs> = this.cachedConstructor ?:
        PurchaseArgs::class.java.getDeclaredConstructor(List::class.java, Date::class.java,
        TicketHolder::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.cachedConstructor = it }
    // bundle has no default, so it is checked here as well; the mask selects the defaults, and the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        bundle ?: throw Util.missingProperty("bundle", "bundle", reader),
        date,
        ticketHolder,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PurchaseArgs?) {
    // Null values are rejected; wrap with nullSafe to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bundle")
    listAdapter.toJson(writer, value_.bundle)
    writer.name("date")
    dateAdapter.toJson(writer, value_.date)
    writer.name("ticketHolder")
    ticketHolderAdapter.toJson(writer, value_.ticketHolder)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PurchaseArgs").append(')') }
}
