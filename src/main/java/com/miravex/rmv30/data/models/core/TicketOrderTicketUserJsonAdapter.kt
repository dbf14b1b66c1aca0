/*
 * Converts a JSON object to and from TicketOrderTicketUser. fromJson puts each field into a local
 * and uses mask0 to track which parameters that have defaults were read; sex is the only such
 * parameter and uses bit 0. If sex was read, the normal constructor is called. If not, the
 * constructor that takes a bit mask is called through reflection, fills in the default for each
 * set bit, and is cached in constructorRef. firstname and lastname are required on both paths, and
 * dob may be absent or null.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader

public class TicketOrderTicketUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TicketOrderTicketUser>() {
  /**
   * The position of each name here is the branch number in fromJson, so the two must stay in the
   * same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sex", "firstname", "lastname", "dob")

  /**
   * Used for sex, firstname and lastname, which are all non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "sex")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dob")

  /**
   * Volatile so that a constructor looked up on one thread can be seen by others; if two threads
   * make the first call together, both may do the lookup and one result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<TicketOrderTicketUser>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TicketOrderTicketUser").append(')') }

  public override fun fromJson(reader: JsonReader): TicketOrderTicketUser {
    var sex: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var dob: String? = null
    // Starts with every bit set, which means every defaulted parameter is missing; each set bit
    // tells the defaults constructor to use the declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sex", "sex", reader)
          // Clears bit 0, so mask0 becomes 0xfffffffe (-2), marking sex as read.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> firstname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstname", "firstname",
            reader)
        2 -> lastname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastname", "lastname",
            reader)
        3 -> dob = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"sex":"1","firstname":"A","lastname":"B"} leaves mask0 at -2 and takes this
    // branch; with no sex key, mask0 stays -1 and the else branch passes -1, so the constructor
    // uses the default "0".
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TicketOrderTicketUser(
          sex = sex as String,
          firstname = firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
          lastname = lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
          dob = dob
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TicketOrderTicketUser> =
          this.constructorRef ?:
          TicketOrderTicketUser::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // sex is still null here and is replaced because bit 0 of mask0 is set; the final null fills
      // the DEFAULT_CONSTRUCTOR_MARKER parameter.
      return localConstructor.newInstance(
          sex,
          firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
          lastname ?: throw Util.missingProperty("lastname", "lastname", reader),
          dob,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: TicketOrderTicketUser?) {
    // A null user is rejected rather than written as JSON null; use nullSafe() when null output is
    // needed.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sex")
    // sex is always written, even when it holds the default "0".
    stringAdapter.toJson(writer, value.sex)
    writer.name("firstname")
    stringAdapter.toJson(writer, value.firstname)
    writer.name("lastname")
    stringAdapter.toJson(writer, value.lastname)
    writer.name("dob")
    nullableStringAdapter.toJson(writer, value.dob)
    writer.endObject()
  }
}
