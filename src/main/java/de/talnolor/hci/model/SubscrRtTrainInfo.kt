/*
 * Models real-time train info for a subscription: required arrival and departure stops, plus
 * optional events, last stop, position and a realtime flag. The nested Serializer decodes elements
 * into locals with one bit per element (1 shl index). It then passes the mask and values to the
 * seen constructor, which checks that bits 1 and 2 are set and fills defaults for any optional
 * element not seen. Encoding always writes the two stops and writes each optional element only
 * when it differs from its default or when the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.SerializationEncoder
import talnolor.makeNullable
import talnolor.throwMissingFieldException

/**
 * Serialized as "de.talnolor.hci.model.HCISubscrRTTrainInfo". arrStop and depStop are required.
 * himEvents, lastStop, pos and hasRT are optional and default to an empty list, null, null and
 * false.
 */
@Serializable
public class SubscrRtTrainInfo {
  public val arrStop: TrainStop

  public val depStop: TrainStop

  public val himEvents: List<HimEvent>

  public val lastStop: TrainStop?

  public val pos: Position?

  public val hasRT: Boolean

  // Used by the serializer; each bit of seen marks a field that was present in the input.
  public constructor(
    seen: Int,
    arrStop: TrainStop?,
    depStop: TrainStop?,
    himEvents: List<HimEvent>?,
    lastStop: TrainStop?,
    pos: Position?,
    hasRT: Boolean,
  ) {
    // Bits 1 and 2 are arrStop and depStop. Example: depStop and himEvents only give seen = 2 or 4
    // = 6; 6 and 3 is 2, not 3, so throwMissingFieldException is called.
    if (3 != seen and 3) {
      throwMissingFieldException(seen, 3, Serializer.descriptor)
    }

    // With both bits set, both stops came from the non-null TrainStop decoder.
    this.arrStop = arrStop!!
    this.depStop = depStop!!
    if (seen and 4 == 0) {
      this.himEvents = emptyList()
    } else {
      this.himEvents = himEvents!!
    }

    if (seen and 8 == 0) {
      this.lastStop = null
    } else {
      this.lastStop = lastStop
    }

    if (seen and 16 == 0) {
      this.pos = null
    } else {
      this.pos = pos
    }

    // hasRT is a primitive, so the decoder passes false whenever bit 32 is clear; the branch still
    // pins it to the default.
    if (seen and 32 == 0) {
      this.hasRT = false
    } else {
      this.hasRT = hasRT
    }
  }

  public object Serializer : GeneratedSerializer<SubscrRtTrainInfo> {
    /**
     * Only index 2, the event list, needs a prebuilt serializer; the other elements name their
     * serializers at each call.
     */
    private val serializers: Array<out KSerializer<*>?> = arrayOf(
        null,
        null,
        ArrayListSerializer(HimEvent.Serializer),
        null,
        null,
        null,
    )

    private val serialDescriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrRTTrainInfo", this, 6).apply {
          addElement("arrStop", false)
          addElement("depStop", false)
          addElement("himEvents", true)
          addElement("lastStop", true)
          addElement("pos", true)
          addElement("hasRT", true)
        }

    override val descriptor: Descriptor
      get() = serialDescriptor

    /**
     * The same TrainStop serializer serves indices 0 and 1, and, made nullable, index 3, since all
     * three properties are stops.
     */
    override public fun childSerializers(): Array<KSerializer<*>> {
      val serializers = serializers
      val stopSerializer = TrainStop.Serializer
      return arrayOf(
          stopSerializer,
          stopSerializer,
          serializers[2]!!,
          stopSerializer.makeNullable(),
          Position.Serializer.makeNullable(),
          BooleanSerializer,
      )
    }

    @Suppress("UNCHECKED_CAST")
    override public fun serialize(encoder: SerializationEncoder, value: SubscrRtTrainInfo) {
      val desc = serialDescriptor
      val output = encoder.beginStructure(desc)
      val serializers = serializers
      output.encodeSerializableElement(desc, 0, TrainStop.Serializer, value.arrStop)
      output.encodeSerializableElement(desc, 1, TrainStop.Serializer, value.depStop)
      // An empty event list matches the default by list equality and is left out.
      if (output.shouldEncodeElementDefault(desc, 2) || value.himEvents != emptyList<HimEvent>()) {
        output.encodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HimEvent>>, value.himEvents)
      }

      if (output.shouldEncodeElementDefault(desc, 3) || value.lastStop != null) {
        output.encodeNullableSerializableElement(desc, 3, TrainStop.Serializer, value.lastStop)
      }

      if (output.shouldEncodeElementDefault(desc, 4) || value.pos != null) {
        output.encodeNullableSerializableElement(desc, 4, Position.Serializer, value.pos)
      }

      // hasRT is written only when true, because false is what the constructor restores when the
      // key is absent.
      if (output.shouldEncodeElementDefault(desc, 5) || value.hasRT) {
        output.encodeBooleanElement(desc, 5, value.hasRT)
      }

      output.endStructure(desc)
    }

    @Suppress("UNCHECKED_CAST")
    override public fun deserialize(decoder: Decoder): SubscrRtTrainInfo {
      val desc = serialDescriptor
      val input = decoder.beginStructure(desc)
      var bitMask0 = 0
      val serializers = serializers
      var local0: TrainStop? = null
      var local1: TrainStop? = null
      var local2: List<HimEvent>? = null
      var local3: TrainStop? = null
      var local4: Position? = null
      // Starts at false like the default, so a missing hasRT shows up only as its clear bit.
      var local5 = false
      // Sequential mode reads all six elements in order, producing mask 63.
      if (input.decodeSequentially()) {
        local0 = input.decodeSerializableElement(desc, 0, TrainStop.Serializer, local0)
        bitMask0 = bitMask0 or 1
        local1 = input.decodeSerializableElement(desc, 1, TrainStop.Serializer, local1)
        bitMask0 = bitMask0 or 2
        local2 = input.decodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HimEvent>>, local2)
        bitMask0 = bitMask0 or 4
        local3 = input.decodeNullableSerializableElement(desc, 3, TrainStop.Serializer, local3)
        bitMask0 = bitMask0 or 8
        local4 = input.decodeNullableSerializableElement(desc, 4, Position.Serializer, local4)
        bitMask0 = bitMask0 or 16
        local5 = input.decodeBooleanElement(desc, 5)
        bitMask0 = bitMask0 or 32
      } else {
        var index = 0
        while (index != -1) {
          // -1 ends the loop; indices above 5 raise UnknownFieldException.
          index = input.decodeElementIndex(desc)
          when (index) {
            0 -> {
              local0 = input.decodeSerializableElement(desc, 0, TrainStop.Serializer, local0)
              bitMask0 = bitMask0 or 1
            }

            1 -> {
              local1 = input.decodeSerializableElement(desc, 1, TrainStop.Serializer, local1)
              bitMask0 = bitMask0 or 2
            }

            2 -> {
              local2 = input.decodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HimEvent>>, local2)
              bitMask0 = bitMask0 or 4
            }

            3 -> {
              local3 = input.decodeNullableSerializableElement(desc, 3, TrainStop.Serializer, local3)
              bitMask0 = bitMask0 or 8
            }

            4 -> {
              local4 = input.decodeNullableSerializableElement(desc, 4, Position.Serializer, local4)
              bitMask0 = bitMask0 or 16
            }

            5 -> {
              local5 = input.decodeBooleanElement(desc, 5)
              bitMask0 = bitMask0 or 32
            }

            -1 -> continue
            else -> throw UnknownFieldException(index)
          }
        }
      }

      input.endStructure(desc)
      // Missing required stops are detected in the constructor from the bits left clear, not here.
      return SubscrRtTrainInfo(bitMask0, local0, local1, local2, local3, local4, local5)
    }
  }

  public companion object {
    public fun serializer(): KSerializer<SubscrRtTrainInfo> = Serializer
  }
}
