/*
 * Maps SubscriptionTicketUser to and from a JSON object. firstname and lastname are required and
 * share one String adapter, while dateOfBirth passes through a nullable String adapter and stays
 * unparsed text. fromJson skips unknown names and checks for missing required fields only after
 * the object closes. toJson always writes all three names.
 */
package com.miravex.rmv30.data.models.subscription

import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class SubscriptionTicketUserJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionTicketUser>() {
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SubscriptionTicketUser").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("firstname", "lastname",
      "dateOfBirth")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstname")

  /**
   * This adapter is requested for the same String::class.java as stringAdapter. The difference is
   * only its nullable type and that fromJson does not null-check its result.
   */
  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dateOfBirth")

  /**
   * For example, {"firstname":"A","lastname":"B","dateOfBirth":null} gives a user with a null
   * dateOfBirth. {"firstname":"A"} throws missingProperty for lastname, and {"firstname":null}
   * throws unexpectedNull immediately.
   */
  public override fun fromJson(reader: JsonReader): SubscriptionTicketUser {
    var firstname: String? = null
    var lastname: String? = null
    var dateOfBirth: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> firstname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstname",
            "firstname", reader)
        1 -> lastname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastname",
            "lastname", reader)
        2 -> dateOfBirth = optionalStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well so that the next selectName call lands on a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionTicketUser(
        firstname = firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
        lastname = lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
        dateOfBirth = dateOfBirth
    )
  }

  /**
   * A null user is rejected outright. A null dateOfBirth is handed to optionalStringAdapter rather
   * than omitted here.
   */
  public override fun toJson(writer: JsonWriter, value_: SubscriptionTicketUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstname")
    stringAdapter.toJson(writer, value_.firstname)
    writer.name("lastname")
    stringAdapter.toJson(writer, value_.lastname)
    writer.name("dateOfBirth")
    optionalStringAdapter.toJson(writer, value_.dateOfBirth)
    writer.endObject()
  }
}
