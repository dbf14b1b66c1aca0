/*
 * Models a subgraph with a required id and index and an optional name, and converts it through the
 * nested Serializer. Decoding gathers values and a presence mask and passes both to the seen
 * constructor, which checks for id and index and sets name to null when it is absent. Encoding
 * always writes id and index, and writes name only when it is non-null or when the format asks for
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
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.SerializationEncoder
import talnolor.makeNullable
import talnolor.throwMissingFieldException

/**
 * Serialized as "de.talnolor.hci.model.HCISubGraph". id and index are required. name is optional and
 * is null when absent.
 */
@Serializable
public class SubGraph {
  public val id: String

  public val index: Int

  public val name: String?

  // Used by the serializer; each bit of seen marks a field that was present in the input.
  public constructor(seen: Int, id: String?, index: Int, name: String?) {
    // The low two bits are id and index. Example: input with only id gives seen = 1; 1 and 3 is 1,
    // not 3, so throwMissingFieldException is called with the mask, the required mask 3 and the
    // descriptor.
    if (3 != seen and 3) {
      throwMissingFieldException(seen, 3, Serializer.descriptor)
    }

    // Once both bits are set, id came from the string decoder and is non-null.
    this.id = id!!
    this.index = index
    if (seen and 4 == 0) {
      this.name = null
    } else {
      this.name = name
    }
  }

  public object Serializer : GeneratedSerializer<SubGraph> {
    private val serialDescriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubGraph", this, 3).apply {
          addElement("id", false)
          addElement("index", false)
          addElement("name", true)
        }

    override val descriptor: Descriptor
      get() = serialDescriptor

    override public fun childSerializers(): Array<KSerializer<*>> {
      val nullableName = StringSerializer.makeNullable()
      return arrayOf(StringSerializer, IntSerializer, nullableName)
    }

    override public fun serialize(encoder: SerializationEncoder, value: SubGraph) {
      val desc = serialDescriptor
      val output = encoder.beginStructure(desc)
      output.encodeStringElement(desc, 0, value.id)
      output.encodeIntElement(desc, 1, value.index)
      if (output.shouldEncodeElementDefault(desc, 2) || value.name != null) {
        output.encodeNullableSerializableElement(desc, 2, StringSerializer, value.name)
      }

      output.endStructure(desc)
    }

    override public fun deserialize(decoder: Decoder): SubGraph {
      val desc = serialDescriptor
      val input = decoder.beginStructure(desc)
      var local0: String? = null
      // Int has no null, so index starts at 0; the mask, not this value, tells whether index was
      // read.
      var local1 = 0
      var local2: String? = null
      var bitMask0 = 0
      // Sequential mode reads all three elements in order and sets mask 7.
      if (input.decodeSequentially()) {
        local0 = input.decodeStringElement(desc, 0)
        bitMask0 = bitMask0 or 1
        local1 = input.decodeIntElement(desc, 1)
        bitMask0 = bitMask0 or 2
        local2 = input.decodeNullableSerializableElement(desc, 2, StringSerializer, local2)
        bitMask0 = bitMask0 or 4
      } else {
        var index = 0
        while (index != -1) {
          // Returns -1 at the end of the structure; any other unlisted index raises
          // UnknownFieldException.
          index = input.decodeElementIndex(desc)
          when (index) {
            0 -> {
              local0 = input.decodeStringElement(desc, 0)
              bitMask0 = bitMask0 or 1
            }

            1 -> {
              local1 = input.decodeIntElement(desc, 1)
              bitMask0 = bitMask0 or 2
            }

            2 -> {
              local2 = input.decodeNullableSerializableElement(desc, 2, StringSerializer, local2)
              bitMask0 = bitMask0 or 4
            }

            -1 -> continue
            else -> throw UnknownFieldException(index)
          }
        }
      }

      input.endStructure(desc)
      // A missing id or index is caught in the constructor from the bits left clear, not in this
      // method.
      return SubGraph(bitMask0, local0, local1, local2)
    }
  }

  public companion object {
    public fun serializer(): KSerializer<SubGraph> = Serializer
  }
}
