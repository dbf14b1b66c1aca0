/*
 * Converts CiboEntitlementResponse to and from JSON with Moshi's streaming reader and writer.
 * fromJson walks the object once, keeps each value in a nullable local, and only after endObject
 * builds the data class, so key order in the JSON does not matter. Sub-adapters fetched once at
 * construction do the per-value work, and the String and Date adapters are shared by every field
 * of those types. toJson writes all eleven keys in declaration order.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class CiboEntitlementResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CiboEntitlementResponse>() {
  /**
   * selectName returns the position of the matched name in this list, so each index in fromJson's
   * when branches must line up with it; for example, "passes" is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entitlementId",
      "staticEntitlement", "tariffProductName", "issuer", "serviceClass", "passes",
      "validityStart", "validityZone", "termsAndConditions", "creationDate", "origin")

  /**
   * One String adapter serves all seven string fields; the last argument names a field only for
   * lookup error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "entitlementId")

  private val nullableServiceClassAdapter:
      JsonAdapter<CiboEntitlementResponse.ServiceClass?> =
      moshi.adapter<CiboEntitlementResponse.ServiceClass?>(CiboEntitlementResponse.ServiceClass::class.java,
      emptySet(), "serviceClass")

  /**
   * The parameterized List<Pass> type makes Moshi decode each element with the Pass enum adapter;
   * a JSON null list yields null.
   */
  private val nullableListOfPassAdapter:
      JsonAdapter<List<CiboEntitlementResponse.Pass>?> = moshi.adapter<List<CiboEntitlementResponse.Pass>?>(Types.newParameterizedType(List::class.java, CiboEntitlementResponse.Pass::class.java), emptySet(), "passes")

  /**
   * Moshi has no built-in Date adapter, so the Moshi instance passed in must provide one, or
   * constructing this adapter fails.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java, emptySet(),
      "validityStart")

  /**
   * Keys may come in any order, and a repeated key overwrites the earlier value:
   * {"issuer":"A","issuer":"B"} leaves issuer as "B".
   */
  override fun fromJson(reader: JsonReader): CiboEntitlementResponse {
    reader.beginObject()
    var entitlementId: String? = null
    var staticEntitlement: String? = null
    var tariffProductName: String? = null
    var issuer: String? = null
    var serviceClass: CiboEntitlementResponse.ServiceClass? = null
    var passes: List<CiboEntitlementResponse.Pass>? = null
    var validityStart: Date? = null
    var validityZone: String? = null
    var termsAndConditions: String? = null
    var creationDate: Date? = null
    var origin: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required key that is present with a JSON null fails here, through unexpectedNull,
        // before the remaining keys are read.
        0 -> entitlementId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entitlementId",
            "entitlementId", reader)
        1 -> staticEntitlement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("staticEntitlement",
            "staticEntitlement", reader)
        2 -> tariffProductName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tariffProductName",
            "tariffProductName", reader)
        3 -> issuer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issuer",
            "issuer", reader)
        // Only serviceClass and passes accept null, which matches their nullable properties; an
        // absent key and a JSON null both end as null.
        4 -> serviceClass = nullableServiceClassAdapter.fromJson(reader)
        5 -> passes = nullableListOfPassAdapter.fromJson(reader)
        6 -> validityStart = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validityStart",
            "validityStart", reader)
        7 -> validityZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validityZone",
            "validityZone", reader)
        8 -> termsAndConditions = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsAndConditions",
            "termsAndConditions", reader)
        9 -> creationDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creationDate",
            "creationDate", reader)
        10 -> origin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin",
            "origin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so that the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A required key that was never seen leaves its local null, and missingProperty throws for the
    // first such field in constructor order; for example, if both validityZone and origin are
    // missing, validityZone is reported.
    return CiboEntitlementResponse(
        entitlementId = entitlementId ?: throw Util.missingProperty("entitlementId",
            "entitlementId", reader),
        staticEntitlement = staticEntitlement ?: throw Util.missingProperty("staticEntitlement",
            "staticEntitlement", reader),
        tariffProductName = tariffProductName ?: throw Util.missingProperty("tariffProductName",
            "tariffProductName", reader),
        issuer = issuer ?: throw Util.missingProperty("issuer", "issuer", reader),
        serviceClass = serviceClass,
        passes = passes,
        validityStart = validityStart ?: throw Util.missingProperty("validityStart",
            "validityStart", reader),
        validityZone = validityZone ?: throw Util.missingProperty("validityZone", "validityZone",
            reader),
        termsAndConditions = termsAndConditions ?: throw Util.missingProperty("termsAndConditions",
            "termsAndConditions", reader),
        creationDate = creationDate ?: throw Util.missingProperty("creationDate",
            "creationDate", reader),
        origin = origin ?: throw Util.missingProperty("origin", "origin", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CiboEntitlementResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entitlementId")
    stringAdapter.toJson(writer, value_.entitlementId)
    writer.name("staticEntitlement")
    stringAdapter.toJson(writer, value_.staticEntitlement)
    writer.name("tariffProductName")
    stringAdapter.toJson(writer, value_.tariffProductName)
    writer.name("issuer")
    stringAdapter.toJson(writer, value_.issuer)
    writer.name("serviceClass")
    // A null serviceClass or passes is written as JSON null, and the writer drops that pair unless
    // serializeNulls is enabled.
    nullableServiceClassAdapter.toJson(writer, value_.serviceClass)
    writer.name("passes")
    nullableListOfPassAdapter.toJson(writer, value_.passes)
    writer.name("validityStart")
    dateAdapter.toJson(writer, value_.validityStart)
    writer.name("validityZone")
    stringAdapter.toJson(writer, value_.validityZone)
    writer.name("termsAndConditions")
    stringAdapter.toJson(writer, value_.termsAndConditions)
    writer.name("creationDate")
    dateAdapter.toJson(writer, value_.creationDate)
    writer.name("origin")
    stringAdapter.toJson(writer, value_.origin)
    writer.endObject()
  }

  /**
   * The capacity of 45 is the exact length: 21 characters of prefix, 23 of type name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CiboEntitlementResponse").append(')')
  }
}
