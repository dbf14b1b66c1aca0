/*
 * Converts JSON objects to and from UpdateMobileDeviceRequest. fromJson reads accountId,
 * appVersion, lastLoginDate and deviceType in any order, using Int, String and Date adapters
 * fetched from Moshi once, and a JSON null for any of them fails at once. mask0 records whether
 * deviceType was read; it is the only parameter with a default and uses bit 3. If it was read, the
 * primary constructor is called; if not, the reflective defaults constructor is called with the
 * mask and cached in constructorRef. accountId, appVersion and lastLoginDate are required on both
 * paths.
 */
package com.miravex.rmv30.data.models.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date
import com.squareup.moshi.JsonReader

public class UpdateMobileDeviceRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateMobileDeviceRequest>() {
  /**
   * The position of each name here is the branch number in fromJson, so the two must stay in the
   * same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId", "appVersion", "lastLoginDate", "deviceType")

  /**
   * Requested for the primitive int type; in Kotlin the value read is still an Int?, so fromJson
   * checks it for null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "accountId")

  /**
   * Shared by appVersion and deviceType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "appVersion")

  /**
   * The JSON form of a Date depends on the Date adapter that the given Moshi instance supplies;
   * this class registers none of its own.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
      emptySet(), "lastLoginDate")

  /**
   * Volatile so that a cached constructor can be seen across threads; if two threads make the
   * first call together, both may do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UpdateMobileDeviceRequest>? = null

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("UpdateMobileDeviceRequest").append(')') }

  public override fun fromJson(reader: JsonReader): UpdateMobileDeviceRequest {
    var accountId: Int? = null
    var appVersion: String? = null
    var lastLoginDate: Date? = null
    var deviceType: String? = null
    // Starts with every bit set, which means deviceType is treated as missing until it is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accountId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId", "accountId", reader)
        1 -> appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion", "appVersion",
            reader)
        2 -> lastLoginDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastLoginDate",
            "lastLoginDate", reader)
        3 -> {
          deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType", "deviceType", reader)
          // Clears bit 3 (value 8), so -1 becomes 0xfffffff7, which is -9, marking deviceType as
          // read.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with no deviceType keeps mask0 at -1, so the else branch passes -1 and the
    // default "ANDROID" is used; with "deviceType":"IOS", mask0 is -9 and this branch passes "IOS"
    // directly.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return UpdateMobileDeviceRequest(
          accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
          appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
          lastLoginDate = lastLoginDate ?: throw Util.missingProperty("lastLoginDate", "lastLoginDate", reader),
          deviceType = deviceType as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<UpdateMobileDeviceRequest> =
          this.constructorRef ?:
          UpdateMobileDeviceRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Date::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments must follow the parameter types given to getDeclaredConstructor: int,
      // String, Date, String, the int mask, then the null marker; accountId is passed boxed and
      // reflection unboxes it.
      return localConstructor.newInstance(
          accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
          appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
          lastLoginDate ?: throw Util.missingProperty("lastLoginDate", "lastLoginDate", reader),
          deviceType,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: UpdateMobileDeviceRequest?) {
    // A null request is rejected rather than written as JSON null; use nullSafe() when null output
    // is needed.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    intAdapter.toJson(writer, value.accountId)
    writer.name("appVersion")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("lastLoginDate")
    dateAdapter.toJson(writer, value.lastLoginDate)
    writer.name("deviceType")
    // deviceType is always written, even when it holds the default "ANDROID".
    stringAdapter.toJson(writer, value.deviceType)
    writer.endObject()
  }
}
