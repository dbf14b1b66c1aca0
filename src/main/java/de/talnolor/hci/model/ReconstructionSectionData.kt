/*
 * Holds one reconstruction section: required arrival and departure HCILocations and a section
 * type, plus seven optional strings. Decoding gathers the ten elements into locals and a ten-bit
 * presence mask and passes them to the only declared constructor, which is internal, checks the
 * three required bits and sets any absent string to null. Encoding always writes the three
 * required elements and writes each string only when it is non-null or the encoder asks for
 * defaults. The section type's enum serializer is kept in the companion's fieldSerializers array
 * at index 2. Unlike the request classes, it has no declared superclass and passes no mask to
 * super().
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.throwMissingFieldException

@Serializable
public class HCIReconstructionSectionData {
  /**
   * arrLoc and depLoc are the first two required elements and both use HCILocation.Serializer for
   * encoding and decoding.
   */
  public val arrLoc: de.talnolor.hci.model.HCILocation

  public val depLoc: de.talnolor.hci.model.HCILocation

  /**
   * Required element 2, decoded and encoded through the enum serializer in fieldSerializers[2]
   * rather than one named in place.
   */
  public val type: de.talnolor.hci.model.HCIReconstructionSectionType

  public val aTimeR: String?

  public val aTimeS: String?

  public val dTimeR: String?

  public val dTimeS: String?

  public val trainCategory: String?

  public val trainName: String?

  public val trainNumber: String?

  // Bit n of seen is set when element n was present in the decoded input.
  internal constructor(
      seen: Int,
      arrLoc: de.talnolor.hci.model.HCILocation?,
      depLoc: de.talnolor.hci.model.HCILocation?,
      type: de.talnolor.hci.model.HCIReconstructionSectionType?,
      aTimeR: String?,
      aTimeS: String?,
      dTimeR: String?,
      dTimeS: String?,
      trainCategory: String?,
      trainName: String?,
      trainNumber: String?
  ) : super() {
    // Mask 7 covers bits 0 to 2, that is arrLoc, depLoc and type, and all three must be present.
    // Example: seen 5 gives 7 and 5 = 5, not 7, so throwMissingFieldException is called with
    // depLoc's bit clear.
    if (7 != (7 and seen)) {
      throwMissingFieldException(seen, 7, ReconstructionSectionSerializer.descriptor)
    }
    this.arrLoc = arrLoc!!
    this.depLoc = depLoc!!
    this.type = type!!
    // Each optional string has its own bit, from 8 for aTimeR doubling up to 512 for trainNumber;
    // a clear bit forces null even if a value was passed.
    this.aTimeR = if ((8 and seen) == 0) null else aTimeR
    this.aTimeS = if ((16 and seen) == 0) null else aTimeS
    this.dTimeR = if ((32 and seen) == 0) null else dTimeR
    this.dTimeS = if ((64 and seen) == 0) null else dTimeS
    this.trainCategory = if ((128 and seen) == 0) null else trainCategory
    this.trainName = if ((256 and seen) == 0) null else trainName
    this.trainNumber = if ((seen and 512) == 0) null else trainNumber
  }

  public object ReconstructionSectionSerializer : GeneratedSerializer<HCIReconstructionSectionData> {
    override val descriptor: SerialDescriptor

    init {
      // Element indices 0 to 9 follow this addElement order, and the bit masks, the child
      // serializer array, the decode branches and the encode calls all rely on it; only the first
      // three are marked non-optional.
      val elements = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIReconstructionSectionData", this, 10)
      elements.addElement("arrLoc", false)
      elements.addElement("depLoc", false)
      elements.addElement("type", false)
      elements.addElement("aTimeR", true)
      elements.addElement("aTimeS", true)
      elements.addElement("dTimeR", true)
      elements.addElement("dTimeS", true)
      elements.addElement("trainCategory", true)
      elements.addElement("trainName", true)
      elements.addElement("trainNumber", true)
      descriptor = elements
    }

    override fun childSerializers(): Array<KSerializer<*>> {
      val fieldSerializers: Array<KSerializer<*>?> = HCIReconstructionSectionData.fieldSerializers
      // Position i gives the serializer of element i; index 2 is taken from fieldSerializers
      // rather than named directly.
      return arrayOf<KSerializer<*>>(HCILocation.Serializer, HCILocation.Serializer, fieldSerializers[2]!!, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): HCIReconstructionSectionData {
      var seen: Int = 0
      val desc: SerialDescriptor = this.descriptor
      val dec: CompositeDecoder = decoder.beginStructure(desc)
      val fieldSerializers: Array<KSerializer<*>?> = HCIReconstructionSectionData.fieldSerializers
      var arrLoc: HCILocation? = null
      var depLoc: HCILocation? = null
      var type: HCIReconstructionSectionType? = null
      var aTimeR: String? = null
      var aTimeS: String? = null
      var dTimeR: String? = null
      var dTimeS: String? = null
      var trainCategory: String? = null
      var trainName: String? = null
      var trainNumber: String? = null
      // In sequential mode all ten elements are read in order and seen is set to 1023, ten set
      // bits, so the required check passes and no value is forced to null.
      if (dec.decodeSequentially()) {
        arrLoc = dec.decodeSerializableElement(desc, 0, HCILocation.Serializer, null)
        depLoc = dec.decodeSerializableElement(desc, 1, HCILocation.Serializer, null)
        type = dec.decodeSerializableElement(desc, 2, fieldSerializers[2] as KSerializer<HCIReconstructionSectionType>, null)
        aTimeR = dec.decodeNullableSerializableElement(desc, 3, StringSerializer, null)
        aTimeS = dec.decodeNullableSerializableElement(desc, 4, StringSerializer, null)
        dTimeR = dec.decodeNullableSerializableElement(desc, 5, StringSerializer, null)
        dTimeS = dec.decodeNullableSerializableElement(desc, 6, StringSerializer, null)
        trainCategory = dec.decodeNullableSerializableElement(desc, 7, StringSerializer, null)
        trainName = dec.decodeNullableSerializableElement(desc, 8, StringSerializer, null)
        trainNumber = dec.decodeNullableSerializableElement(desc, 9, StringSerializer, null)
        seen = 1023
      } else {
        var readMore: Boolean = true
        while (readMore) {
          // Index -1 ends the loop and any index outside 0 to 9 throws UnknownFieldException; each
          // branch sets the bit of the element it read.
          when (val index = dec.decodeElementIndex(desc)) {
            -1 -> readMore = false
            0 -> {
              // Passing the current arrLoc makes the earlier value available as the previous one
              // when the element repeats.
              arrLoc = dec.decodeSerializableElement(desc, 0, HCILocation.Serializer, arrLoc)
              seen = seen or 1
            }
            1 -> {
              depLoc = dec.decodeSerializableElement(desc, 1, HCILocation.Serializer, depLoc)
              seen = seen or 2
            }
            2 -> {
              type = dec.decodeSerializableElement(desc, 2, fieldSerializers[2] as KSerializer<HCIReconstructionSectionType>, type)
              seen = seen or 4
            }
            3 -> {
              aTimeR = dec.decodeNullableSerializableElement(desc, 3, StringSerializer, aTimeR)
              seen = seen or 8
            }
            4 -> {
              aTimeS = dec.decodeNullableSerializableElement(desc, 4, StringSerializer, aTimeS)
              seen = seen or 16
            }
            5 -> {
              dTimeR = dec.decodeNullableSerializableElement(desc, 5, StringSerializer, dTimeR)
              seen = seen or 32
            }
            6 -> {
              dTimeS = dec.decodeNullableSerializableElement(desc, 6, StringSerializer, dTimeS)
              seen = seen or 64
            }
            7 -> {
              trainCategory = dec.decodeNullableSerializableElement(desc, 7, StringSerializer, trainCategory)
              seen = seen or 128
            }
            8 -> {
              trainName = dec.decodeNullableSerializableElement(desc, 8, StringSerializer, trainName)
              seen = seen or 256
            }
            9 -> {
              trainNumber = dec.decodeNullableSerializableElement(desc, 9, StringSerializer, trainNumber)
              seen = seen or 512
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      dec.endStructure(desc)
      // The constructor, not this method, enforces the required elements and applies null for
      // absent strings.
      return HCIReconstructionSectionData(seen, arrLoc, depLoc, type, aTimeR, aTimeS, dTimeR, dTimeS, trainCategory, trainName, trainNumber)
    }

    override fun serialize(encoder: Encoder, value: HCIReconstructionSectionData) {
      val desc: SerialDescriptor = this.descriptor
      val fieldSerializers: Array<KSerializer<*>?> = HCIReconstructionSectionData.fieldSerializers
      val output: CompositeEncoder = encoder.beginStructure(desc)
      // The three required elements are written unconditionally and in index order, so every
      // encoded section carries them.
      output.encodeSerializableElement(desc, 0, HCILocation.Serializer, value.arrLoc)
      output.encodeSerializableElement(desc, 1, HCILocation.Serializer, value.depLoc)
      output.encodeSerializableElement(desc, 2, fieldSerializers[2] as KSerializer<HCIReconstructionSectionType>, value.type)
      // Absent strings round-trip: a null is skipped here unless defaults are requested, and
      // decoding a missing element sets it back to null.
      if (output.shouldEncodeElementDefault(desc, 3) || value.aTimeR != null) {
        output.encodeNullableSerializableElement(desc, 3, StringSerializer, value.aTimeR)
      }
      if (output.shouldEncodeElementDefault(desc, 4) || value.aTimeS != null) {
        output.encodeNullableSerializableElement(desc, 4, StringSerializer, value.aTimeS)
      }
      if (output.shouldEncodeElementDefault(desc, 5) || value.dTimeR != null) {
        output.encodeNullableSerializableElement(desc, 5, StringSerializer, value.dTimeR)
      }
      if (output.shouldEncodeElementDefault(desc, 6) || value.dTimeS != null) {
        output.encodeNullableSerializableElement(desc, 6, StringSerializer, value.dTimeS)
      }
      if (output.shouldEncodeElementDefault(desc, 7) || value.trainCategory != null) {
        output.encodeNullableSerializableElement(desc, 7, StringSerializer, value.trainCategory)
      }
      if (output.shouldEncodeElementDefault(desc, 8) || value.trainName != null) {
        output.encodeNullableSerializableElement(desc, 8, StringSerializer, value.trainName)
      }
      if (output.shouldEncodeElementDefault(desc, 9) || value.trainNumber != null) {
        output.encodeNullableSerializableElement(desc, 9, StringSerializer, value.trainNumber)
      }
      output.endStructure(desc)
    }
  }

  public companion object {
    @JvmField
    public val fieldSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(null, null, HCIReconstructionSectionType.serializer(), null, null, null, null, null, null, null)

    public fun serializer(): KSerializer<HCIReconstructionSectionData> {
      // Returns the same ReconstructionSectionSerializer object on each call.
      return ReconstructionSectionSerializer
    }
  }
}
