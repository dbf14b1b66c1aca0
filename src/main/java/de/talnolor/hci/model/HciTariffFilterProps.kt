/*
 * Holds tariff filter settings, namely four filter lists for cards, classes, person types and
 * usages plus an optional maximum person count, along with a hand-written serializer for them.
 * Element indices 0 to 4 are shared by the descriptor, childSerializers, the companion serializers
 * array and each branch of deserialize and serialize, so reordering one means reordering all of
 * them. Deserialize reads into a five-slot array and builds the object from it. Serialize writes
 * only non-default elements unless the format requests defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

@Serializable
public class HciTariffFilterProps(
  public val cardL: List<CardFilter> = emptyList(),
  public val classL: List<ClassFilter> = emptyList(),
  public val typePersL: List<TypePersFilter> = emptyList(),
  public val usageL: List<UsageFilter> = emptyList(),
  public val maxPers: Int? = null
) {
  public object Serializer : GeneratedSerializer<HciTariffFilterProps> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITariffFilterProps", Serializer, 5).apply {
          addElement("cardL", true)
          addElement("classL", true)
          addElement("typePersL", true)
          addElement("usageL", true)
          addElement("maxPers", true)
        }

    /**
     * Index 4 uses a nullable Int serializer built here, so the companion array keeps null in that
     * slot and only indices 0 to 3 are dereferenced with !!.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        serializers[0]!!,
        serializers[1]!!,
        serializers[2]!!,
        serializers[3]!!,
        IntSerializer.nullable
    )

    public override fun deserialize(decoder: Decoder): HciTariffFilterProps {
      val descriptor = descriptor
      val input = decoder.beginStructure(descriptor)
      val localSerializers = serializers
      // In sequential mode every element is read once in index order, so all five slots are filled
      // and no previous value is needed.
      val result = if (input.decodeSequentially()) {
        arrayOf(
            input.decodeSerializableElement(descriptor, 0, localSerializers[0]!!, null) as List<CardFilter>,
            input.decodeSerializableElement(descriptor, 1, localSerializers[1]!!, null) as List<ClassFilter>,
            input.decodeSerializableElement(descriptor, 2, localSerializers[2]!!, null) as List<TypePersFilter>,
            input.decodeSerializableElement(descriptor, 3, localSerializers[3]!!, null) as List<UsageFilter>,
            input.decodeNullableSerializableElement(descriptor, 4, IntSerializer, null)
        )
      } else {
        val prepared = arrayOfNulls<Any>(5)
        var readComplete = false
        while (!readComplete) {
          // Keys may arrive in any order, and each index writes only its own slot; an index
          // outside 0 to 4 aborts with UnknownFieldException.
          when (val feedIndex = input.decodeElementIndex(descriptor)) {
            // -1 marks the end of the structure
            -1 -> readComplete = true
            0 -> prepared[0] = input.decodeSerializableElement(descriptor, 0, localSerializers[0]!!, prepared[0])
            1 -> prepared[1] = input.decodeSerializableElement(descriptor, 1, localSerializers[1]!!, prepared[1])
            2 -> prepared[2] = input.decodeSerializableElement(descriptor, 2, localSerializers[2]!!, prepared[2])
            3 -> prepared[3] = input.decodeSerializableElement(descriptor, 3, localSerializers[3]!!, prepared[3])
            4 -> prepared[4] = input.decodeNullableSerializableElement(descriptor, 4, IntSerializer, prepared[4])
            else -> throw UnknownFieldException(feedIndex)
          }
        }
        prepared
      }

      input.endStructure(descriptor)
      // For example, input holding only maxPers of 3 leaves slots 0 to 3 null, so the four lists
      // become empty and maxPers is 3.
      return HciTariffFilterProps(
          cardL = result[0] as? List<CardFilter> ?: emptyList(),
          classL = result[1] as? List<ClassFilter> ?: emptyList(),
          typePersL = result[2] as? List<TypePersFilter> ?: emptyList(),
          usageL = result[3] as? List<UsageFilter> ?: emptyList(),
          maxPers = result[4] as? Int
      )
    }

    public override fun serialize(encoder: Encoder, `value`: HciTariffFilterProps) {
      val descriptor = descriptor

      val output = encoder.beginStructure(descriptor)
      val localSerializers = serializers
        // An empty cardL is omitted unless shouldEncodeElementDefault returns true for index 0,
        // and a non-empty list is always written; the other four checks follow the same rule.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.cardL != emptyList<CardFilter>())
          output.encodeSerializableElement(descriptor, 0, localSerializers[0]!!, value.cardL)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.classL != emptyList<ClassFilter>())
          output.encodeSerializableElement(descriptor, 1, localSerializers[1]!!, value.classL)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.typePersL != emptyList<TypePersFilter>())
          output.encodeSerializableElement(descriptor, 2, localSerializers[2]!!, value.typePersL)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.usageL != emptyList<UsageFilter>())
          output.encodeSerializableElement(descriptor, 3, localSerializers[3]!!, value.usageL)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.maxPers != null)
          output.encodeNullableSerializableElement(descriptor, 4, IntSerializer, value.maxPers)
      output.endStructure(descriptor)
    }
  }

  public companion object {
    /**
     * List serializers for indices 0 to 3 are created once and shared by childSerializers,
     * deserialize and serialize; the casts to KSerializer<Any?> let them sit in one array.
     */
    private val serializers: Array<KSerializer<Any?>?> = arrayOf(
        ArrayListSerializer(CardFilter.serializer()) as KSerializer<Any?>,
        ArrayListSerializer(ClassFilter.serializer()) as KSerializer<Any?>,
        ArrayListSerializer(TypePersFilter.serializer()) as KSerializer<Any?>,
        ArrayListSerializer(UsageFilter.serializer()) as KSerializer<Any?>,
        null
    )

    public fun serializer(): KSerializer<HciTariffFilterProps> = Serializer
  }
}
