/*
 * Represents a text instruction with a required id, mode and type and three optional integer
 * fields, and serializes it through a custom serializer. Deserialize records each element it reads
 * as a bit in a seen mask. After the structure ends, it rejects input that lacks any of the three
 * required elements, and only then builds the instance. Serialize always writes the three required
 * elements and writes the optional ones only when they are non-null or when the format asks for
 * defaults.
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
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.nullable
import talnolor.throwMissingFieldException

@Serializable
public class HciTextInstruction(
  public val id: String,
  public val mode: TextMode,
  public val type: TextType,
  public val locX: Int? = null,
  public val prodX: Int? = null,
  public val urlX: Int? = null
) {
  public object Serializer : GeneratedSerializer<HciTextInstruction> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCITextInstruction", Serializer, 6).apply {
          // The false flag marks id, mode and type as required, matching the constructor
          // parameters without defaults, while locX, prodX and urlX are optional.
          addElement("id", false)
          addElement("mode", false)
          addElement("type", false)
          addElement("locX", true)
          addElement("prodX", true)
          addElement("urlX", true)
        }

    /**
     * Index 0 uses StringSerializer directly and indices 3 to 5 use nullable Int serializers, so
     * only slots 1 and 2 of the companion array are non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        serializers[1]!!,
        serializers[2]!!,
        IntSerializer.nullable,
        IntSerializer.nullable,
        IntSerializer.nullable
    )

    public override fun deserialize(decoder: Decoder): HciTextInstruction {
      val descriptor = descriptor
      val input = decoder.beginStructure(descriptor)
      val localSerializers = serializers
      // Bit i of seen is set when element i is decoded: 1, 2 and 4 for the required elements, and
      // 8, 0x10 and 0x20 for the optional ones.
      var seen = 0
      val result = if (input.decodeSequentially()) {
        // 63 sets all six bits, since sequential decoding reads every element.
        seen = 63
        arrayOf<Any?>(
            input.decodeStringElement(descriptor, 0),
            input.decodeSerializableElement(descriptor, 1, localSerializers[1]!!, null) as TextMode,
            input.decodeSerializableElement(descriptor, 2, localSerializers[2]!!, null) as TextType,
            input.decodeNullableSerializableElement(descriptor, 3, IntSerializer, null),
            input.decodeNullableSerializableElement(descriptor, 4, IntSerializer, null),
            input.decodeNullableSerializableElement(descriptor, 5, IntSerializer, null)
        )
      } else {
        val prepared = arrayOfNulls<Any>(6)
        var readComplete = false
        while (!readComplete) {
          when (val feedIndex = input.decodeElementIndex(descriptor)) {
            // -1 marks the end of the structure
            -1 -> readComplete = true
            0 -> {
              prepared[0] = input.decodeStringElement(descriptor, 0)
              seen = seen or 1
            }
            1 -> {
              prepared[1] = input.decodeSerializableElement(descriptor, 1, localSerializers[1]!!, prepared[1])
              seen = seen or 2
            }
            2 -> {
              prepared[2] = input.decodeSerializableElement(descriptor, 2, localSerializers[2]!!, prepared[2])
              seen = seen or 4
            }
            3 -> {
              prepared[3] = input.decodeNullableSerializableElement(descriptor, 3, IntSerializer, prepared[3])
              seen = seen or 8
            }
            4 -> {
              prepared[4] = input.decodeNullableSerializableElement(descriptor, 4, IntSerializer, prepared[4])
              seen = seen or 0x10
            }
            5 -> {
              prepared[5] = input.decodeNullableSerializableElement(descriptor, 5, IntSerializer, prepared[5])
              seen = seen or 0x20
            }
            else -> throw UnknownFieldException(feedIndex)
          }
        }
        prepared
      }

      input.endStructure(descriptor)
      // id, mode and type are required
      if (7 != (seen and 7)) {
        // For example, input with id and type but no mode gives seen = 1 or 4 = 5; 5 and 7 is 5,
        // not 7, so this reports the gap using the seen and required masks, and no instance is
        // built.
        throwMissingFieldException(seen, 7, descriptor)
      }
      // The non-null casts on slots 0 to 2 rely on the mask check above having passed; optional
      // slots left null become null fields.
      return HciTextInstruction(id = result[0] as String, mode = result[1] as TextMode, type = result[2] as TextType,
          locX = result[3] as? Int, prodX = result[4] as? Int, urlX = result[5] as? Int)
    }

    public override fun serialize(encoder: Encoder, `value`: HciTextInstruction) {
      val descriptor = descriptor

      val output = encoder.beginStructure(descriptor)
      val localSerializers = serializers
        // Required elements are written unconditionally and in index order, with no default check.
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeSerializableElement(descriptor, 1, localSerializers[1]!!, value.mode)
        output.encodeSerializableElement(descriptor, 2, localSerializers[2]!!, value.type)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.locX != null)
          output.encodeNullableSerializableElement(descriptor, 3, IntSerializer, value.locX)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.prodX != null)
          output.encodeNullableSerializableElement(descriptor, 4, IntSerializer, value.prodX)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.urlX != null)
          output.encodeNullableSerializableElement(descriptor, 5, IntSerializer, value.urlX)
      output.endStructure(descriptor)
    }
  }

  public companion object {
    /**
     * Only the enum serializers for mode and type are held here; the null slots are elements whose
     * serializers are built inline.
     */
    private val serializers: Array<KSerializer<Any?>?> = arrayOf(
        null,
        TextMode.serializer() as KSerializer<Any?>,
        TextType.serializer() as KSerializer<Any?>,
        null,
        null,
        null
    )

    public fun serializer(): KSerializer<HciTextInstruction> = Serializer
  }
}
