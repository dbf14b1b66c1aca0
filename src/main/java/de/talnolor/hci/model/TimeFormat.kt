/*
 * Converts a time format of three optional, nullable values to and from kotlinx.serialization
 * formats under the serial name de.talnolor.hci.model.HCITimeFormat. The descriptor's element
 * order is styleX, txt, txtA, but the constructor's parameter order is txt, styleX, txtA. The mask
 * bits follow the element indexes, so styleX is bit 1, txt is bit 2 and txtA is bit 4.
 * TimeFormatSerializer collects values and bits, and the mask-taking constructor nulls every value
 * whose bit is clear.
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

@Serializable2
class TimeFormat(
  val txt: String? = null,
  val styleX: Int? = null,
  val txtA: String? = null
) {
  // Used by the serializer: elements whose bit is missing from seenMask are left null.
  constructor(seenMask: Int, txt: String?, styleX: Int?, txtA: String?) : this(
    if ((seenMask and 2) == 0) null else txt,
    if ((seenMask and 1) == 0) null else styleX,
    if ((seenMask and 4) == 0) null else txtA
  )

  /**
   * The element indexes are styleX 0, txt 1 and txtA 2, and this order, not the property order,
   * governs the mask, childSerializers and the encode order.
   */
  object TimeFormatSerializer : GeneratedSerializer<TimeFormat> {
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITimeFormat", this, 3).apply {
      addElement("styleX", true)
      addElement("txt", true)
      addElement("txtA", true)
    }

    // Positions follow descriptor order, so the nullable Int for styleX comes first and the two
    // nullable strings follow it.
    override fun childSerializers(): Array<KSerializer<*>> {
      val s = IntSerializer
      val s7 = StringSerializer
      return arrayOf(
          makeNullable(s),
          makeNullable(s7),
          makeNullable(s7)
      )
    }

    override fun deserialize(decoder: Decoder): TimeFormat {
      val d = descriptor
      val composite = decoder.beginStructure(d)
      var styleX: Int? = null
      var txt: String? = null
      var txtA: String? = null
      var localBitMask = 0
      if (composite.decodeSequentially()) {
        styleX = composite.decodeNullableSerializableElement(d, 0, IntSerializer, null)
        txt = composite.decodeNullableSerializableElement(d, 1, StringSerializer, null)
        txtA = composite.decodeNullableSerializableElement(d, 2, StringSerializer, null)
        // 7 is binary 111, meaning all three elements were read.
        localBitMask = 7
      } else {
        var cont = true
        while (cont) {
          // Reads indexes until -1, and any index above 2 throws UnknownFieldException.
          when (val index = composite.decodeElementIndex(d)) {
            -1 -> cont = false
            0 -> {
              styleX = composite.decodeNullableSerializableElement(d, 0, IntSerializer, styleX)
              localBitMask = localBitMask or 1
            }
            1 -> {
              txt = composite.decodeNullableSerializableElement(d, 1, StringSerializer, txt)
              localBitMask = localBitMask or 2
            }
            2 -> {
              txtA = composite.decodeNullableSerializableElement(d, 2, StringSerializer, txtA)
              localBitMask = localBitMask or 4
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      composite.endStructure(d)
      // The arguments go in constructor order, with txt before styleX, while the mask keeps
      // element order. For example, mask 2 keeps txt and leaves styleX and txtA null.
      return TimeFormat(localBitMask, txt, styleX, txtA)
    }

    // Writes each element in index order, and only when it is non-null or the encoder requests
    // defaults.
    override fun serialize(encoder: SerializationEncoder, value: TimeFormat) {
      val d = descriptor
      val composite = encoder.beginStructure(d)
      if (composite.shouldEncodeElementDefault(d, 0) || value.styleX != null) {
        composite.encodeNullableSerializableElement(d, 0, IntSerializer, value.styleX)
      }
      if (composite.shouldEncodeElementDefault(d, 1) || value.txt != null) {
        composite.encodeNullableSerializableElement(d, 1, StringSerializer, value.txt)
      }
      if (composite.shouldEncodeElementDefault(d, 2) || value.txtA != null) {
        composite.encodeNullableSerializableElement(d, 2, StringSerializer, value.txtA)
      }
      composite.endStructure(d)
    }
  }

  companion object {

    /**
     * Returns the single TimeFormatSerializer object.
     */
    fun serializer(): KSerializer<TimeFormat> = TimeFormatSerializer
  }
}
