/*
 * Converts CiboEntitlementRequest to and from a JSON object, using one Moshi adapter per field
 * type and reusing the String adapters across fields that share a type. fromJson collects each
 * known field into a nullable local as names arrive in any order and skips unknown names. It
 * builds the object only after the closing brace is read, and rejects absent required fields.
 * toJson emits the fields in declaration order.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CiboEntitlementRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CiboEntitlementRequest>() {
  /**
   * Option indices 0 to 6 follow this order and must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId", "originId",
      "serviceClass", "passes", "sceId", "checkinId", "deviceId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "accountId")

  /**
   * Shared by originId and checkinId; the name passed here only labels error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "originId")

  private val serviceClassAdapter: JsonAdapter<CiboEntitlementRequest.ServiceClass> =
      moshi.adapter(CiboEntitlementRequest.ServiceClass::class.java, emptySet(), "serviceClass")

  private val nullableListOfPassAdapter: JsonAdapter<List<CiboEntitlementRequest.Pass>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CiboEntitlementRequest.Pass::class.java),
      emptySet(), "passes")

  /**
   * Shared by the nullable sceId and deviceId fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sceId")

  override fun toString(): String =
      buildString(44) {
        append("GeneratedJsonAdapter(").append("CiboEntitlementRequest").append(')')
      }


  override fun fromJson(reader: JsonReader): CiboEntitlementRequest? {
    var accountId: Long? = null
    var originId: String? = null
    var serviceClass: CiboEntitlementRequest.ServiceClass? = null
    var passes: List<CiboEntitlementRequest.Pass>? = null
    var sceId: String? = null
    var checkinId: String? = null
    var deviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Required fields throw on an explicit JSON null here, before the missing-key check at
          // the end runs.
          accountId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
              "accountId", reader)
        }
        1 -> {
          originId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originId",
              "originId", reader)
        }
        2 -> {
          serviceClass = serviceClassAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceClass",
              "serviceClass", reader)
        }
        3 -> {
          // Nullable fields accept JSON null and leave the local null, which makes it
          // indistinguishable from an absent key.
          passes = nullableListOfPassAdapter.fromJson(reader)
        }
        4 -> {
          sceId = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          checkinId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkinId",
              "checkinId", reader)
        }
        6 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"accountId":1,"originId":"a","serviceClass":"FIRST_CLASS","checkinId":"c"}
    // builds a request with passes, sceId and deviceId null. Dropping checkinId from that input
    // throws a missing-property error that names it.
    return CiboEntitlementRequest(
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        originId = originId ?: throw Util.missingProperty("originId", "originId", reader),
        serviceClass = serviceClass ?: throw Util.missingProperty("serviceClass", "serviceClass",
            reader),
        passes = passes,
        sceId = sceId,
        checkinId = checkinId ?: throw Util.missingProperty("checkinId", "checkinId", reader),
        deviceId = deviceId
    )
  }


  override fun toJson(writer: JsonWriter, value_: CiboEntitlementRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    longAdapter.toJson(writer, value_.accountId)
    writer.name("originId")
    stringAdapter.toJson(writer, value_.originId)
    writer.name("serviceClass")
    serviceClassAdapter.toJson(writer, value_.serviceClass)
    writer.name("passes")
    // A null list or string goes through the nullable adapters; whether it appears as null or is
    // omitted depends on the writer's serializeNulls setting.
    nullableListOfPassAdapter.toJson(writer, value_.passes)
    writer.name("sceId")
    nullableStringAdapter.toJson(writer, value_.sceId)
    writer.name("checkinId")
    stringAdapter.toJson(writer, value_.checkinId)
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.endObject()
  }
}
