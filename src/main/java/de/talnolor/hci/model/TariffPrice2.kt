/*
 * Converts a tariff price to and from kotlinx.serialization formats under the serial name
 * de.talnolor.hci.model.HCITariffPrice; the price has five optional values that all default to
 * null. TariffPriceSerializer decodes into locals while setting one mask bit per element index,
 * and the mask-taking constructor keeps only the values whose bit is set. Encoding writes an
 * element only when it is non-null or the encoder asks for defaults, so a price whose values are
 * all null becomes an empty structure unless defaults are requested.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.makeNullable

/**
 * Every property is nullable with a null default, so TariffPrice2() is a valid price with no
 * values.
 */
@Serializable2
class TariffPrice2(
  val amount: Int? = null,
  val currency: String? = null,
  val prefix: String? = null,
  val suffix: String? = null,
  val upperBound: Int? = null
) {
  // Used by the serializer: elements whose bit is missing from seenMask are left null.
  constructor(seenMask: Int, amount: Int?, currency: String?, prefix: String?, suffix: String?, upperBound: Int?) : this(
    if ((seenMask and 1) == 0) null else amount,
    if ((seenMask and 2) == 0) null else currency,
    if ((seenMask and 4) == 0) null else prefix,
    if ((seenMask and 8) == 0) null else suffix,
    if ((seenMask and 0x10) == 0) null else upperBound
  )

  /**
   * The element indexes are amount 0, currency 1, prefix 2, suffix 3 and upperBound 4. Element i
   * maps to mask bit 1 shl i in both deserialize and the mask-taking constructor.
   */
  object TariffPriceSerializer : GeneratedSerializer<TariffPrice2> {
    // All five elements are registered as optional, so no missing-field check exists and an empty
    // input yields a price with all values null.
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITariffPrice", this, 5).apply {
      addElement("amount", true)
      addElement("currency", true)
      addElement("prefix", true)
      addElement("suffix", true)
      addElement("upperBound", true)
    }

    // Position i matches element i. The ints use IntSerializer and the strings StringSerializer,
    // each wrapped by makeNullable because every property is nullable.
    override fun childSerializers(): Array<KSerializer<*>> {
      val s = IntSerializer
      val s9 = StringSerializer
      return arrayOf(
          makeNullable(s),
          makeNullable(s9),
          makeNullable(s9),
          makeNullable(s9),
          makeNullable(s)
      )
    }

    // Sequential mode reads all five elements in order and sets the mask to 31. Otherwise indexes
    // are read until -1, each one ORing in its bit.
    override fun deserialize(decoder: Decoder): TariffPrice2 {
      val d = descriptor
      val composite = decoder.beginStructure(d)
      var amount: Int? = null
      var currency: String? = null
      var prefix: String? = null
      var suffix: String? = null
      var upperBound: Int? = null
      var localBitMask = 0
      if (composite.decodeSequentially()) {
        amount = composite.decodeNullableSerializableElement(d, 0, IntSerializer, null)
        currency = composite.decodeNullableSerializableElement(d, 1, StringSerializer, null)
        prefix = composite.decodeNullableSerializableElement(d, 2, StringSerializer, null)
        suffix = composite.decodeNullableSerializableElement(d, 3, StringSerializer, null)
        upperBound = composite.decodeNullableSerializableElement(d, 4, IntSerializer, null)
        // 31 is binary 11111, one bit for each of the five elements.
        localBitMask = 31
      } else {
        var cont = true
        while (cont) {
          // If the input holds only amount and currency, the mask is 3 and prefix, suffix and
          // upperBound stay null. An index above 4 throws UnknownFieldException.
          when (val index = composite.decodeElementIndex(d)) {
            -1 -> cont = false
            0 -> {
              amount = composite.decodeNullableSerializableElement(d, 0, IntSerializer, amount)
              localBitMask = localBitMask or 1
            }
            1 -> {
              currency = composite.decodeNullableSerializableElement(d, 1, StringSerializer, currency)
              localBitMask = localBitMask or 2
            }
            2 -> {
              prefix = composite.decodeNullableSerializableElement(d, 2, StringSerializer, prefix)
              localBitMask = localBitMask or 4
            }
            3 -> {
              suffix = composite.decodeNullableSerializableElement(d, 3, StringSerializer, suffix)
              localBitMask = localBitMask or 8
            }
            4 -> {
              upperBound = composite.decodeNullableSerializableElement(d, 4, IntSerializer, upperBound)
              localBitMask = localBitMask or 16
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      composite.endStructure(d)
      return TariffPrice2(localBitMask, amount, currency, prefix, suffix, upperBound)
    }

    // Writes in element order. A null value is written only when shouldEncodeElementDefault
    // returns true, and it then goes through encodeNullableSerializableElement.
    override fun serialize(encoder: SerializationEncoder, value: TariffPrice2) {
      val d = descriptor
      val composite = encoder.beginStructure(d)
      if (composite.shouldEncodeElementDefault(d, 0) || value.amount != null) {
        composite.encodeNullableSerializableElement(d, 0, IntSerializer, value.amount)
      }
      if (composite.shouldEncodeElementDefault(d, 1) || value.currency != null) {
        composite.encodeNullableSerializableElement(d, 1, StringSerializer, value.currency)
      }
      if (composite.shouldEncodeElementDefault(d, 2) || value.prefix != null) {
        composite.encodeNullableSerializableElement(d, 2, StringSerializer, value.prefix)
      }
      if (composite.shouldEncodeElementDefault(d, 3) || value.suffix != null) {
        composite.encodeNullableSerializableElement(d, 3, StringSerializer, value.suffix)
      }
      if (composite.shouldEncodeElementDefault(d, 4) || value.upperBound != null) {
        composite.encodeNullableSerializableElement(d, 4, IntSerializer, value.upperBound)
      }
      composite.endStructure(d)
    }
  }

  companion object {

    /**
     * Returns the single TariffPriceSerializer object.
     */
    fun serializer(): KSerializer<TariffPrice2> = TariffPriceSerializer
  }
}
