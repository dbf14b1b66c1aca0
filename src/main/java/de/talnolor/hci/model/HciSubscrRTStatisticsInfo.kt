/*
 * Describes a real-time statistics record holding a list of HimEvent entries and an optional
 * ServiceDensity, and converts it to and from a serial format by hand. The Serializer object has a
 * two-element descriptor, and indices 0 and 1 tie that descriptor to childSerializers, the shared
 * companion serializers array and the branches of deserialize and serialize. Decoding fills a
 * two-slot array and then builds the instance, falling back to constructor defaults for slots it
 * never read. Encoding skips elements that still equal their defaults unless the format asks for
 * defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

@Serializable
public class HciSubscrRTStatisticsInfo(
  public val himEvents: List<HimEvent> = emptyList(),
  public val serviceDensity: ServiceDensity? = null
) {
  public object Serializer : GeneratedSerializer<HciSubscrRTStatisticsInfo> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrRTStatisticsInfo", Serializer, 2).apply {
          // Both elements are marked optional, so input may leave either one out and decoding
          // still succeeds.
          addElement("himEvents", true)
          addElement("serviceDensity", true)
        }

    /**
     * Entries must stay in descriptor index order; index 0 comes from the companion array and
     * index 1 is built inline, which is why that array holds null in slot 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        serializers[0]!!,
        ServiceDensity.Serializer.nullable
    )

    public override fun deserialize(decoder: Decoder): HciSubscrRTStatisticsInfo {
      val descriptor = descriptor
      val input = decoder.beginStructure(descriptor)
      val localSerializers = serializers
      val result = if (input.decodeSequentially()) {
        arrayOf(
            input.decodeSerializableElement(descriptor, 0, localSerializers[0]!!, null) as List<HimEvent>,
            input.decodeNullableSerializableElement(descriptor, 1, ServiceDensity.Serializer, null)
        )
      } else {
        val prepared = arrayOfNulls<Any>(2)
        var readComplete = false
        while (!readComplete) {
          when (val feedIndex = input.decodeElementIndex(descriptor)) {
            // -1 marks the end of the structure
            -1 -> readComplete = true
            // The value already in the slot is passed as the previous value, so a repeated
            // himEvents key hands the earlier list to the list serializer.
            0 -> prepared[0] = input.decodeSerializableElement(descriptor, 0, localSerializers[0]!!, prepared[0])
            1 -> prepared[1] = input.decodeNullableSerializableElement(descriptor, 1, ServiceDensity.Serializer, prepared[1])
            else -> throw UnknownFieldException(feedIndex)
          }
        }
        prepared
      }

      input.endStructure(descriptor)
      // A slot that is still null because its key never appeared yields the default, an empty list
      // or no ServiceDensity.
      return HciSubscrRTStatisticsInfo(himEvents = result[0] as? List<HimEvent> ?: emptyList(),
          serviceDensity = result[1] as? ServiceDensity)
    }

    public override fun serialize(encoder: Encoder, `value`: HciSubscrRTStatisticsInfo) {
      val descriptor = descriptor

      val output = encoder.beginStructure(descriptor)
      val localSerializers = serializers
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.himEvents != emptyList<HimEvent>())
          output.encodeSerializableElement(descriptor, 0, localSerializers[0]!!, value.himEvents)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.serviceDensity != null)
          output.encodeNullableSerializableElement(descriptor, 1, ServiceDensity.Serializer, value.serviceDensity)
      output.endStructure(descriptor)
    }
  }

  public companion object {
    private val serializers: Array<KSerializer<Any?>?> = arrayOf(
        ArrayListSerializer(HimEvent.Serializer) as KSerializer<Any?>,
        null
    )

    public fun serializer(): KSerializer<HciSubscrRTStatisticsInfo> = Serializer
  }
}
