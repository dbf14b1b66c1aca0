/*
 * Represents a user login service result with technical messages and an optional user id, plus its
 * hand-written serializer. Indices 0 and 1 link the descriptor, childSerializers, the companion
 * serializers array and the branches of deserialize and serialize. Missing elements decode to an
 * empty list and null, and serialize drops them again unless the format requests defaults.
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
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable

@Serializable
public class UserLogin(
  public val techMsgL: List<String> = emptyList(),
  public val uId: String? = null
) : ServiceResult() {
  public object Serializer : GeneratedSerializer<UserLogin> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_UserLogin", Serializer, 2).apply {
          addElement("techMsgL", true)
          addElement("uId", true)
        }

    /**
     * Index 1 is built inline as a nullable StringSerializer, which is why the companion array
     * keeps null in that slot.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        serializers[0]!!,
        StringSerializer.nullable
    )

    public override fun deserialize(decoder: Decoder): UserLogin {
      val descriptor = descriptor
      val input = decoder.beginStructure(descriptor)
      val localSerializers = serializers
      // Sequential decoding reads both elements once, so neither slot stays null.
      val result = if (input.decodeSequentially()) {
        arrayOf(
            input.decodeSerializableElement(descriptor, 0, localSerializers[0]!!, null) as List<String>,
            input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, null)
        )
      } else {
        val prepared = arrayOfNulls<Any>(2)
        var readComplete = false
        while (!readComplete) {
          // Keys may arrive in either order; any index other than 0, 1 or -1 aborts with
          // UnknownFieldException.
          when (val feedIndex = input.decodeElementIndex(descriptor)) {
            // -1 marks the end of the structure
            -1 -> readComplete = true
            0 -> prepared[0] = input.decodeSerializableElement(descriptor, 0, localSerializers[0]!!, prepared[0])
            1 -> prepared[1] = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, prepared[1])
            else -> throw UnknownFieldException(feedIndex)
          }
        }
        prepared
      }

      input.endStructure(descriptor)
      // For example, input holding only uId yields an empty techMsgL and that uId, while empty
      // input yields both defaults.
      return UserLogin(techMsgL = result[0] as? List<String> ?: emptyList(), uId = result[1] as? String)
    }

    public override fun serialize(encoder: Encoder, `value`: UserLogin) {
      val descriptor = descriptor

      val output = encoder.beginStructure(descriptor)
      val localSerializers = serializers
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.techMsgL != emptyList<String>())
          output.encodeSerializableElement(descriptor, 0, localSerializers[0]!!, value.techMsgL)
        // A null uId is written only when shouldEncodeElementDefault returns true for index 1.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.uId != null)
          output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.uId)
      output.endStructure(descriptor)
    }
  }

  public companion object {
    /**
     * The string list serializer is created once and shared by childSerializers, deserialize and
     * serialize.
     */
    private val serializers: Array<KSerializer<Any?>?> = arrayOf(
        ArrayListSerializer(StringSerializer) as KSerializer<Any?>,
        null
    )

    public fun serializer(): KSerializer<UserLogin> = Serializer
  }
}
