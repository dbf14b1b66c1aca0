/*
 * Converts CouponInfo to and from JSON with Moshi. At construction it takes one typed adapter per
 * field from the Moshi instance. Reading walks the object's keys through a fixed options table and
 * hands each value to its adapter. It also records in a bitmask which optional fields appeared.
 * After the loop it builds the object either with the primary constructor or with a reflectively
 * found constructor that fills in defaults, and writing emits all eight fields in one fixed order.
 */
package com.miravex.rmv30.data.models.subscription

import com.miravex.rmv30.data.models.core.DiscountType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class CouponInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CouponInfo>() {
  /**
   * The order of these keys sets the indices that selectName returns in fromJson, from 0 for
   * couponCode through 7 for monthRemain, so reordering them means renumbering the when branches
   * too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("couponCode", "couponState",
      "discount", "discountType", "reducedTicketPrice", "validFrom", "validUntil", "monthRemain")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "couponCode")

  private val nullableCouponStateAdapter: JsonAdapter<CouponState?> =
      moshi.adapter(CouponState::class.java, emptySet(), "couponState")

  /**
   * The boxed Double type lets this adapter yield null, unlike doubleAdapter, which serves the
   * non-null reducedTicketPrice.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "discount")

  private val discountTypeAdapter: JsonAdapter<DiscountType> =
      moshi.adapter(DiscountType::class.java, emptySet(), "discountType")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "reducedTicketPrice")

  /**
   * This one Date adapter serves both validFrom and validUntil.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "validFrom")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "monthRemain")

  /**
   * Holds the reflective constructor after its first lookup. Volatile makes a stored reference
   * visible to other threads, and two threads racing here simply look it up twice.
   */
  @Volatile
  private var constructorRef: Constructor<CouponInfo>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CouponInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): CouponInfo {
    var couponCode: String? = null
    var couponState: CouponState? = null
    var discount: Double? = null
    // Required fields also start as null so that a key absent from the JSON can be detected after
    // the loop.
    var discountType: DiscountType? = null
    var reducedTicketPrice: Double? = null
    var validFrom: Date? = null
    var validUntil: Date? = null
    var monthRemain: Int? = null
    // Bits of optional properties that were present in the JSON are cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          couponCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          couponState = nullableCouponStateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          discount = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // A JSON null for a required field fails here with unexpectedNull, while a key that never
        // appears fails after the loop with missingProperty.
        3 -> discountType = discountTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("discountType", "discountType", reader)
        4 -> reducedTicketPrice = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("reducedTicketPrice", "reducedTicketPrice", reader)
        5 -> validFrom = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validFrom",
            "validFrom", reader)
        6 -> validUntil = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validUntil",
            "validUntil", reader)
        7 -> {
          monthRemain = nullableIntAdapter.fromJson(reader)
          // Bit 7 rather than bit 3, because each mask bit follows the parameter position in the
          // constructor and monthRemain is its eighth parameter.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed together with their values, so extra server fields never
          // break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff78 has only bits 0, 1, 2 and 7 cleared, matching the four optional fields. For
    // example, JSON without monthRemain leaves the mask at 0xfffffff8, so the else branch runs and
    // the still-set bit 7 makes monthRemain take its default.
    if (mask0 == 0xffffff78.toInt()) {
      // All optional properties were present, so the primary constructor is used.
      return CouponInfo(
          couponCode = couponCode,
          couponState = couponState,
          discount = discount,
          discountType = discountType ?: throw Util.missingProperty("discountType", "discountType",
              reader),
          reducedTicketPrice = reducedTicketPrice ?: throw
              Util.missingProperty("reducedTicketPrice", "reducedTicketPrice", reader),
          validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader),
          validUntil = validUntil ?: throw Util.missingProperty("validUntil", "validUntil", reader),
          monthRemain = monthRemain
      )
    } else {
      // Missing optional properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<CouponInfo> = this.constructorRef ?:
          CouponInfo::class.java.getDeclaredConstructor(String::class.java,
          CouponState::class.java, Double::class.javaObjectType, DiscountType::class.java,
          Double::class.javaPrimitiveType, Date::class.java, Date::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's parameter order, then the mask that selects which
      // defaults to apply, and null for the marker parameter.
      return localConstructor.newInstance(
          couponCode,
          couponState,
          discount,
          discountType ?: throw Util.missingProperty("discountType", "discountType", reader),
          reducedTicketPrice ?: throw Util.missingProperty("reducedTicketPrice",
              "reducedTicketPrice", reader),
          validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader),
          validUntil ?: throw Util.missingProperty("validUntil", "validUntil", reader),
          monthRemain,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null coupon instead of writing JSON null; the nullSafe wrapper is the way to allow
   * that.
   */
  override fun toJson(writer: JsonWriter, value_: CouponInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight names are always written in this order. Whether null optional values appear in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("couponCode")
    nullableStringAdapter.toJson(writer, value_.couponCode)
    writer.name("couponState")
    nullableCouponStateAdapter.toJson(writer, value_.couponState)
    writer.name("discount")
    nullableDoubleAdapter.toJson(writer, value_.discount)
    writer.name("discountType")
    discountTypeAdapter.toJson(writer, value_.discountType)
    writer.name("reducedTicketPrice")
    doubleAdapter.toJson(writer, value_.reducedTicketPrice)
    writer.name("validFrom")
    dateAdapter.toJson(writer, value_.validFrom)
    writer.name("validUntil")
    dateAdapter.toJson(writer, value_.validUntil)
    writer.name("monthRemain")
    nullableIntAdapter.toJson(writer, value_.monthRemain)
    writer.endObject()
  }
}
