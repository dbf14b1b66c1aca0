/*
 * Reads and writes a ticket holder as a JSON object with Moshi's streaming reader and writer.
 * fromJson collects each known field into a local variable and skips unknown names. It builds the
 * holder only once the object closes, so the order of fields in the input does not matter.
 * firstname, lastname, sex and identificationText must be present and non-null, while dob may be
 * missing or null. toJson emits the fields in one fixed order and rejects a null holder.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class Ticket_ExtraData_TicketHolderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Ticket.ExtraData.TicketHolder>() {
  /**
   * selectName returns the position of a name in this list, so the indexes in the when branches of
   * fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstname", "lastname", "sex",
      "dob", "identificationText")

  /**
   * One non-null String adapter serves firstname, lastname and identificationText.
   */
  private val firstnameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "firstname")

  private val sexAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "sex")

  private val dobAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "dob")

  override fun fromJson(reader: JsonReader): Ticket.ExtraData.TicketHolder {
    var firstname: String? = null
    var lastname: String? = null
    var sex: Int? = null
    var dob: String? = null
    var identificationText: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firstname = firstnameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstname",
              "firstname", reader)
        }
        1 -> {
          lastname = firstnameAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lastname", "lastname", reader)
        }
        2 -> {
          sex = sexAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sex", "sex", reader)
        }
        // dob is the only field that accepts an explicit JSON null without throwing.
        3 -> dob = dobAdapter.fromJson(reader)
        4 -> {
          identificationText = firstnameAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("identificationText",
              "identificationText", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field absent from the input is still null here and raises missingProperty; for example, an
    // object without sex fails even if every other field is present.
    return Ticket.ExtraData.TicketHolder(
        firstname = firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
        lastname = lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
        sex = sex ?: throw Util.missingProperty("sex", "sex", reader),
        dob = dob,
        identificationText = identificationText ?:
            throw Util.missingProperty("identificationText", "identificationText", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Ticket.ExtraData.TicketHolder?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstname")
    firstnameAdapter.toJson(writer, value_.firstname)
    writer.name("lastname")
    firstnameAdapter.toJson(writer, value_.lastname)
    writer.name("sex")
    sexAdapter.toJson(writer, value_.sex)
    writer.name("dob")
    dobAdapter.toJson(writer, value_.dob)
    writer.name("identificationText")
    firstnameAdapter.toJson(writer, value_.identificationText)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Ticket.ExtraData.TicketHolder)"
}
