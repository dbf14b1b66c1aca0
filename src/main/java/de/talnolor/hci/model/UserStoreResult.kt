/*
 * Models the user-store service result: a required user record and an optional list of technical
 * messages. The nested Serializer reads both elements, tracks which ones it saw in a two-bit mask,
 * and passes that mask to the seen constructor. The constructor checks that user is present and
 * defaults the message list to empty. Encoding always writes user, and writes the message list
 * only when it is non-empty or when the format asks for defaults.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.SerializationEncoder
import talnolor.throwMissingFieldException

/**
 * Serialized as "de.talnolor.hci.model.HCIServiceResult_UserStore". user is required. techMsgL may be
 * absent, and then it reads as an empty list.
 */
@Serializable
public class UserStoreResult : ServiceResult {
  public val user: UserRecord

  public val techMessages: List<String>

  // Used by the serializer; each bit of seen marks a field that was present in the input.
  public constructor(seen: Int, user: UserRecord?, techMessages: List<String>?) : super(seen) {
    // Bit 1 is user. Example: input with only techMsgL gives seen = 2; 2 and 1 is 0, not 1, so
    // throwMissingFieldException is called with required mask 1.
    if (1 != seen and 1) {
      throwMissingFieldException(seen, 1, Serializer.descriptor)
    }

    this.user = user!!
    if (seen and 2 == 0) {
      this.techMessages = emptyList()
    } else {
      // Bit 2 set means the list decoder produced a list, so the assertion holds.
      this.techMessages = techMessages!!
    }
  }

  public object Serializer : GeneratedSerializer<UserStoreResult> {
    private val serializers: Array<out KSerializer<*>?> = arrayOf(
        null,
        ArrayListSerializer(StringSerializer),
    )

    private val serialDescriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_UserStore", this, 2).apply {
          addElement("user", false)
          addElement("techMsgL", true)
        }

    override val descriptor: Descriptor
      get() = serialDescriptor

    override public fun childSerializers(): Array<KSerializer<*>> {
      // Index 1 reuses the shared string-list serializer; user takes its serializer directly, so
      // the two entries follow descriptor order.
      val techMessagesSerializer = serializers[1]!!
      return arrayOf(UserRecord.Serializer, techMessagesSerializer)
    }

    @Suppress("UNCHECKED_CAST")
    override public fun serialize(encoder: SerializationEncoder, value: UserStoreResult) {
      val desc = serialDescriptor
      val output = encoder.beginStructure(desc)
      val serializers = serializers
      output.encodeSerializableElement(desc, 0, UserRecord.Serializer, value.user)
      // Equality with emptyList() means any empty message list is omitted, matching the
      // constructor's default.
      if (output.shouldEncodeElementDefault(desc, 1) || value.techMessages != emptyList<String>()) {
        output.encodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<String>>, value.techMessages)
      }

      output.endStructure(desc)
    }

    @Suppress("UNCHECKED_CAST")
    override public fun deserialize(decoder: Decoder): UserStoreResult {
      val desc = serialDescriptor
      val input = decoder.beginStructure(desc)
      val serializers = serializers
      var local0: UserRecord? = null
      var local1: List<String>? = null
      var bitMask0 = 0
      // Sequential mode reads both elements in order and sets mask 3 in one step; no earlier value
      // exists, so null is passed as the previous value.
      if (input.decodeSequentially()) {
        local0 = input.decodeSerializableElement(desc, 0, UserRecord.Serializer, null)
        local1 = input.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<String>>, null)
        bitMask0 = 3
      } else {
        var index = 0
        while (index != -1) {
          // -1 ends the loop; any index other than 0 or 1 raises UnknownFieldException.
          index = input.decodeElementIndex(desc)
          when (index) {
            0 -> {
              local0 = input.decodeSerializableElement(desc, 0, UserRecord.Serializer, local0)
              bitMask0 = bitMask0 or 1
            }

            1 -> {
              local1 = input.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<String>>, local1)
              bitMask0 = bitMask0 or 2
            }

            -1 -> continue
            else -> throw UnknownFieldException(index)
          }
        }
      }

      input.endStructure(desc)
      // The constructor, not this method, checks that user was present.
      return UserStoreResult(bitMask0, local0, local1)
    }
  }

  public companion object {
    public fun serializer(): KSerializer<UserStoreResult> = Serializer
  }
}
