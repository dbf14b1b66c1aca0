/*
 * Holds the outcome of deleting a subscription channel (a required result status, an optional
 * channel and tech messages) and converts it to and from serialized form. deserialize collects
 * elements into locals plus a bit mask and passes both to the secondary constructor. That
 * constructor throws a missing-field error when result never arrived, and otherwise replaces
 * unread optional elements with null or an empty list. serialize always writes result and writes
 * the other two only when they differ from their defaults or the encoder asks for defaults. The
 * serializers array and DESCRIPTOR share element order 0 to 2.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * Service: SubscrChannelDelete
 */
@Serializable
public class HCIServiceResultSubscrChannelDelete : ServiceResult {
  public val result: SubscrResultStatus
  public val channel: HCISubscrChannel?
  public val techMessages: List<String>

  /**
   * Deserialization constructor; each bit of [seen] marks an element that was read.
   * "result" is required.
   */
  public constructor(
    seen: Int,
    result: SubscrResultStatus?,
    channel: HCISubscrChannel?,
    techMessages: List<String>?
  ) : super(seen.also {
    // The check sits inside the argument to super, so it runs before the superclass constructor;
    // bit 1 stands for result. Example: seen 6 (channel and techMsgL only) throws, while seen 5
    // keeps result and techMessages and sets channel to null.
    if (1 != (it and 1)) {
      throwMissingFieldException(it, 1, Serializer.descriptor)
    }
  }) {
    this.result = result!!
    this.channel = if ((seen and 2) == 0) null else channel
    this.techMessages = if ((seen and 4) == 0) emptyList() else techMessages!!
  }

   /**
    * Only slot 2 is filled. Slots 0 and 1 are null because result and channel use their own
    * Serializer objects directly.
    */
   public companion object {
    @JvmField
    public val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
        null,
        null,
        ArrayListSerializer(StringSerializer),
    )

    public fun serializer(): KSerializer<HCIServiceResultSubscrChannelDelete> = Serializer
  }

  public object Serializer : GeneratedSerializer<HCIServiceResultSubscrChannelDelete> {
    @JvmField
    public val DESCRIPTOR: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_SubscrChannelDelete",
            Serializer, 3).apply {
            // false makes result required, matching the check in the constructor; the elements
            // marked true may be absent.
            addElement("result", false)
            addElement("channel", true)
            addElement("techMsgL", true)
        }

    override val descriptor: SerialDescriptor
     get() = DESCRIPTOR

    override fun childSerializers(): Array<KSerializer<*>> {
         val resultSerializer: KSerializer<SubscrResultStatus> = de.talnolor.hci.model.SubscrResultStatus.Serializer
         val channelSerializer: KSerializer<HCISubscrChannel?> = de.talnolor.hci.model.HCISubscrChannel.Serializer.nullable
         return arrayOf<KSerializer<*>>(resultSerializer, channelSerializer, serializers.get(2)!!)
        }

    override fun deserialize(decoder: Decoder): HCIServiceResultSubscrChannelDelete {
      val desc = DESCRIPTOR
      val input: CompositeDecoder = decoder.beginStructure(desc)
      val elementSerializers = serializers
      var seen: Int
      var result: SubscrResultStatus?
      var channel: HCISubscrChannel?
      var techMessages: List<String>?
      if (input.decodeSequentially()) {
        // Sequential mode reads all three elements, so bits 1, 2 and 4 are set: 7.
        seen = 7
        result = input.decodeSerializableElement(desc, 0, de.talnolor.hci.model.SubscrResultStatus.Serializer,
            null) as de.talnolor.hci.model.SubscrResultStatus
        channel = input.decodeNullableSerializableElement(desc, 1,
            de.talnolor.hci.model.HCISubscrChannel.Serializer, null)
        techMessages = input.decodeSerializableElement(desc, 2, elementSerializers[2]!!, null) as List<String>
      } else {
        var isDone: Int = 1
        seen = 0
        var readTechMessages: List<String>? = null
        var readChannel: HCISubscrChannel? = null
        var readResult: SubscrResultStatus? = null
        // Each key read ORs its bit into seen, and a repeated key passes the earlier value back to
        // the element serializer. An index outside 0 to 2 throws UnknownFieldException.
        while (isDone != 0) {
          val decodeElementIndex: Int = input.decodeElementIndex(desc)
          when (decodeElementIndex) {
            -1 -> isDone = 0
            0 -> {
              readResult = input.decodeSerializableElement(desc, 0,
                  de.talnolor.hci.model.SubscrResultStatus.Serializer, readResult) as
                  de.talnolor.hci.model.SubscrResultStatus?
              seen = seen or 1
            }
            1 -> {
              readChannel = input.decodeNullableSerializableElement(desc, 1,
                  de.talnolor.hci.model.HCISubscrChannel.Serializer, readChannel)
              seen = seen or 2
            }
            2 -> {
              readTechMessages = input.decodeSerializableElement(desc, 2, elementSerializers[2]!!, readTechMessages) as List<String>?
              seen = seen or 4
            }
            else -> throw UnknownFieldException(decodeElementIndex)
          }
        }
        result = readResult
        channel = readChannel
        techMessages = readTechMessages
      }
      input.endStructure(desc)
      // If seen lacks bit 1, the constructor throws here, after endStructure has already run.
      return HCIServiceResultSubscrChannelDelete(seen, result, channel, techMessages)
    }

    override fun serialize(encoder: Encoder, value: HCIServiceResultSubscrChannelDelete) {
      val desc = DESCRIPTOR
      val output: CompositeEncoder = encoder.beginStructure(desc)
      val elementSerializers = serializers
      // result is written unconditionally because it has no default and must be present for
      // decoding.
      output.encodeSerializableElement(desc, 0, de.talnolor.hci.model.SubscrResultStatus.Serializer,
          value.result)
      if (output.shouldEncodeElementDefault(desc, 1) || value.channel != null) {
        output.encodeNullableSerializableElement(desc, 1,
            de.talnolor.hci.model.HCISubscrChannel.Serializer, value.channel)
      }
      // An empty techMessages list equals emptyList by content, so it is left out unless defaults
      // are requested.
      if (output.shouldEncodeElementDefault(desc, 2) || value.techMessages != emptyList<String>()) {
        output.encodeSerializableElement(desc, 2, elementSerializers[2] as KSerializer<List<String>>, value.techMessages)
      }
      output.endStructure(desc)
    }
  }
}
