/*
 * Models an SMS share with a required recipient number and an optional message text, converting it
 * to and from serialized form under the keys "recvNum" and "msg". deserialize reads elements into
 * locals and a bit mask. The secondary constructor then throws a missing-field error unless bit 1
 * (the recipient) is set, and sets message to null when bit 2 is unset. serialize always writes
 * the number and writes the message only when it is non-null or defaults are requested.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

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
public class HCIShareSMS {
  public val recipientNumber: String
  public val message: String?

  /**
   * Deserialization constructor; each bit of [seen] marks an element that was read.
   * "recvNum" is required.
   */
  public constructor(seen: Int, recipientNumber: String?, message: String?) {
    // Example: input carrying only "msg" gives seen 2, so this throws; seen 1 builds an object
    // with a null message.
    if (1 != (seen and 1)) {
      throwMissingFieldException(seen, 1, Serializer.descriptor)
    }
    this.recipientNumber = recipientNumber!!
    this.message = if ((seen and 2) == 0) null else message
  }

   public companion object {
    public fun serializer(): KSerializer<HCIShareSMS> = Serializer
  }

  public object Serializer : GeneratedSerializer<HCIShareSMS> {
    @JvmField
    public val DESCRIPTOR: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIShareSMS", Serializer, 2).apply {
            addElement("recvNum", false)
            addElement("msg", true)
        }

    override val descriptor: SerialDescriptor
     get() = DESCRIPTOR

    /**
     * Both elements use StringSerializer, so no companion serializers array is needed; the order
     * must match the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
         val numberSerializer: KSerializer<String> = StringSerializer
         val messageSerializer: KSerializer<String?> = StringSerializer.nullable
         return arrayOf<KSerializer<*>>(numberSerializer, messageSerializer)
        }

    override fun deserialize(decoder: Decoder): HCIShareSMS {
      val desc = DESCRIPTOR
      val input: CompositeDecoder = decoder.beginStructure(desc)
      var seen: Int
      var recipientNumber: String?
      var message: String?
      if (input.decodeSequentially()) {
        // Sequential mode reads both elements, setting bits 1 and 2: seen 3.
        seen = 3
        recipientNumber = input.decodeStringElement(desc, 0)
        message = input.decodeNullableSerializableElement(desc, 1, StringSerializer, null)
      } else {
        var isDone: Int = 1
        seen = 0
        var decodeElementIndex: Int
        var readRecipientNumber: String? = null
        var readMessage: String? = null
        // Loops until the index is -1; an unknown index throws UnknownFieldException.
        while (isDone != 0) {
          decodeElementIndex = input.decodeElementIndex(desc)
          when (decodeElementIndex) {
            -1 -> isDone = 0
            0 -> {
              // The number is read as a plain string element, while message goes through the
              // nullable path so that an explicit null can be read.
              readRecipientNumber = input.decodeStringElement(desc, 0)
              seen = seen or 1
            }
            1 -> {
              readMessage = input.decodeNullableSerializableElement(desc, 1, StringSerializer, readMessage)
              seen = seen or 2
            }
            else -> throw UnknownFieldException(decodeElementIndex)
          }
        }
        recipientNumber = readRecipientNumber
        message = readMessage
      }
      input.endStructure(desc)
      return HCIShareSMS(seen, recipientNumber, message)
    }

    override fun serialize(encoder: Encoder, value: HCIShareSMS) {
      val desc = DESCRIPTOR
      val output: CompositeEncoder = encoder.beginStructure(desc)
      // recipientNumber has no default, so it is written on every call.
      output.encodeStringElement(desc, 0, value.recipientNumber)
      if (output.shouldEncodeElementDefault(desc, 1) || value.message != null) {
        output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.message)
      }
      output.endStructure(desc)
    }
  }
}
