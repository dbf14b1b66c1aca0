/*
 * Converts Product objects to and from JSON objects with fourteen named keys, handing each value
 * to an adapter obtained from the Moshi instance at construction. fromJson reads the object once,
 * matching each key to its index in options and storing the value in a local nullable variable,
 * then builds the Product after the object is closed. toJson writes every key in the same order as
 * options. The adapter fields are fixed at construction and all per-call state is local, so one
 * instance can be reused for repeated calls.
 */
package com.miravex.rmv30.data.models.products

import com.miravex.rmv30.data.models.misc.CustomPeriod
import talnolor.JsonAdapter
import talnolor.JsonWriter
import talnolor.Moshi
import talnolor.Util
import com.squareup.moshi.JsonReader

class ProductJsonAdapter(moshi: Moshi) : JsonAdapter<Product>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson depend on this exact order; inserting a name mid-list shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("internalId", "externalId",
      "name", "origin", "destination", "via", "price", "passengerType", "numberOfPassengers",
      "termsAndCondition", "anonymous", "validityDuration", "presalePeriod",
      "additionalAttributes")

  /**
   * One String adapter is shared by internalId, externalId, name and termsAndCondition; the
   * property name passed in names only the first of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "internalId")

  /**
   * Shared by origin, destination and via, which all decode as Product.Stop.
   */
  private val stopAdapter: JsonAdapter<Product.Stop> = moshi.adapter(Product.Stop::class.java,
      emptySet(), "origin")

  private val priceAdapter: JsonAdapter<Product.Price> = moshi.adapter(Product.Price::class.java,
      emptySet(), "price")

  private val passengerTypeAdapter: JsonAdapter<ProductInfo.Product.PassengerType> =
      moshi.adapter(ProductInfo.Product.PassengerType::class.java, emptySet(), "passengerType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "numberOfPassengers")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "anonymous")

  private val validityDurationAdapter: JsonAdapter<CustomPeriod> =
      moshi.adapter(CustomPeriod::class.java, emptySet(), "validityDuration")

  /**
   * validityDuration and presalePeriod each get their own CustomPeriod adapter field, although the
   * type and annotations are the same.
   */
  private val presalePeriodAdapter: JsonAdapter<CustomPeriod> =
      moshi.adapter(CustomPeriod::class.java, emptySet(), "presalePeriod")

  private val additionalAttributesAdapter: JsonAdapter<Product.RMVAdditionalProperties> =
      moshi.adapter(Product.RMVAdditionalProperties::class.java, emptySet(),
          "additionalAttributes")

  /**
   * A key whose value is explicit null throws as soon as it is read, except for presalePeriod. A
   * duplicate key overwrites the earlier value because each branch simply reassigns its variable.
   */
  override fun fromJson(reader: JsonReader): Product {
    reader.beginObject()
    // Each property starts as null, so after the loop a null means the key never appeared, or for
    // presalePeriod that it was null.
    var internalId: String? = null
    var externalId: String? = null
    var name: String? = null
    var origin: Product.Stop? = null
    var destination: Product.Stop? = null
    var via: Product.Stop? = null
    var price: Product.Price? = null
    var passengerType: ProductInfo.Product.PassengerType? = null
    var numberOfPassengers: Int? = null
    var termsAndCondition: String? = null
    var anonymous: Boolean? = null
    var validityDuration: CustomPeriod? = null
    var presalePeriod: CustomPeriod? = null
    var additionalAttributes: Product.RMVAdditionalProperties? = null
    while (reader.hasNext()) {
      // Example: for {"name":"X","extra":1}, selectName returns 2 for name, which sets name to X,
      // and -1 for extra, which is skipped.
      when (reader.selectName(options)) {
        0 -> internalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("internalId",
            "internalId", reader)
        1 -> externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
            "externalId", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> origin = stopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("origin", "origin",
            reader)
        4 -> destination = stopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destination",
            "destination", reader)
        5 -> via = stopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("via", "via", reader)
        6 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        7 -> passengerType = passengerTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "passengerType", "passengerType", reader)
        8 -> numberOfPassengers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "numberOfPassengers", "numberOfPassengers", reader)
        9 -> termsAndCondition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "termsAndCondition", "termsAndCondition", reader)
        10 -> anonymous = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anonymous",
            "anonymous", reader)
        11 -> validityDuration = validityDurationAdapter.fromJson(
            reader) ?: throw Util.unexpectedNull("validityDuration", "validityDuration", reader)
        // presalePeriod is the only key accepted as null: there is no unexpectedNull check here
        // and no missingProperty check below, so a null or absent value leaves it null.
        12 -> presalePeriod = presalePeriodAdapter.fromJson(reader)
        13 -> additionalAttributes = additionalAttributesAdapter.fromJson(
            reader) ?: throw Util.unexpectedNull("additionalAttributes", "additionalAttributes",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value must be skipped to leave the reader at the next
          // key or at the end of the object.
          reader.skipValue()
        }
      }
    }
    // The object is closed before the required-key checks, so a missing key is only reported after
    // every key has been read.
    reader.endObject()
    // Every key except presalePeriod is required. Arguments are evaluated in this order, so the
    // first missing one throws and the rest are not checked.
    return Product(
        internalId = internalId ?: throw Util.missingProperty("internalId", "internalId",
            reader),
        externalId = externalId ?: throw Util.missingProperty("externalId", "externalId",
            reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        origin = origin ?: throw Util.missingProperty("origin", "origin", reader),
        destination = destination ?: throw Util.missingProperty("destination", "destination",
            reader),
        via = via ?: throw Util.missingProperty("via", "via", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader),
        passengerType = passengerType ?: throw Util.missingProperty("passengerType",
            "passengerType", reader),
        numberOfPassengers = numberOfPassengers ?: throw Util.missingProperty(
            "numberOfPassengers", "numberOfPassengers", reader),
        termsAndCondition = termsAndCondition ?: throw Util.missingProperty("termsAndCondition",
            "termsAndCondition", reader),
        anonymous = anonymous ?: throw Util.missingProperty("anonymous", "anonymous",
            reader),
        validityDuration = validityDuration ?: throw Util.missingProperty("validityDuration",
            "validityDuration", reader),
        presalePeriod = presalePeriod,
        additionalAttributes = additionalAttributes ?: throw Util.missingProperty(
            "additionalAttributes", "additionalAttributes", reader)
    )
  }

  /**
   * Writes all fourteen keys in options order, including presalePeriod even when it is null; how
   * that null appears is left to presalePeriodAdapter.
   */
  override fun toJson(writer: JsonWriter, value_: Product?) {
    // A null Product is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("internalId")
    stringAdapter.toJson(writer, value_.internalId)
    writer.name("externalId")
    stringAdapter.toJson(writer, value_.externalId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("origin")
    stopAdapter.toJson(writer, value_.origin)
    writer.name("destination")
    stopAdapter.toJson(writer, value_.destination)
    writer.name("via")
    stopAdapter.toJson(writer, value_.via)
    writer.name("price")
    priceAdapter.toJson(writer, value_.price)
    writer.name("passengerType")
    passengerTypeAdapter.toJson(writer, value_.passengerType)
    writer.name("numberOfPassengers")
    intAdapter.toJson(writer, value_.numberOfPassengers)
    writer.name("termsAndCondition")
    stringAdapter.toJson(writer, value_.termsAndCondition)
    writer.name("anonymous")
    booleanAdapter.toJson(writer, value_.anonymous)
    writer.name("validityDuration")
    validityDurationAdapter.toJson(writer, value_.validityDuration)
    writer.name("presalePeriod")
    presalePeriodAdapter.toJson(writer, value_.presalePeriod)
    writer.name("additionalAttributes")
    additionalAttributesAdapter.toJson(writer, value_.additionalAttributes)
    writer.endObject()
  }

  /**
   * Fixed label naming the adapter's target type when the adapter is printed.
   */
  override fun toString(): String = "GeneratedJsonAdapter(Product)"
}
