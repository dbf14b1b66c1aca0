/*
 * Represents a service result carrying four lists, baimL, ctxL, storageIdL and techMsgL, and
 * provides a hand-written serializer for it. The descriptor, the companion serializers array and
 * both serialize and deserialize address these lists by index 0 to 3. Deserialize fills a
 * four-slot array and turns any slot it never read into an empty list. Serialize omits lists equal
 * to the empty default unless the format asks for defaults.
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
import talnolor.BooleanSerializer

@Serializable
public class ReconstructionContextConverter(
  public val baimL: List<Any?> = emptyList(),
  public val ctxL: List<String> = emptyList(),
  public val storageIdL: List<String> = emptyList(),
  public val techMsgL: List<String> = emptyList()
) : ServiceResult() {
  public object Serializer : GeneratedSerializer<ReconstructionContextConverter> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_ReconstructionContextConverter", Serializer, 4).apply {
          addElement("baimL", true)
          addElement("ctxL", true)
          addElement("storageIdL", true)
          addElement("techMsgL", true)
        }

    /**
     * The companion array has no null entries, so its members are passed without !! here and in
     * both directions.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        serializers[0],
        serializers[1],
        serializers[2],
        serializers[3]
    )

    public override fun deserialize(decoder: Decoder): ReconstructionContextConverter {
      val descriptor = descriptor
      val input = decoder.beginStructure(descriptor)
      val localSerializers = serializers
      // With sequential decoding, each of the four elements is read exactly once in index order
      // and no previous value exists.
      val result = if (input.decodeSequentially()) {
        arrayOf(
            input.decodeSerializableElement(descriptor, 0, localSerializers[0], null) as List<Any?>,
            input.decodeSerializableElement(descriptor, 1, localSerializers[1], null) as List<String>,
            input.decodeSerializableElement(descriptor, 2, localSerializers[2], null) as List<String>,
            input.decodeSerializableElement(descriptor, 3, localSerializers[3], null) as List<String>
        )
      } else {
        val prepared = arrayOfNulls<Any>(4)
        var readComplete = false
        while (!readComplete) {
          when (val feedIndex = input.decodeElementIndex(descriptor)) {
            // -1 marks the end of the structure
            -1 -> readComplete = true
            // A repeated key passes the list already stored in its slot to the element serializer
            // as the previous value.
            0 -> prepared[0] = input.decodeSerializableElement(descriptor, 0, localSerializers[0], prepared[0])
            1 -> prepared[1] = input.decodeSerializableElement(descriptor, 1, localSerializers[1], prepared[1])
            2 -> prepared[2] = input.decodeSerializableElement(descriptor, 2, localSerializers[2], prepared[2])
            3 -> prepared[3] = input.decodeSerializableElement(descriptor, 3, localSerializers[3], prepared[3])
            else -> throw UnknownFieldException(feedIndex)
          }
        }
        prepared
      }

      input.endStructure(descriptor)
      // For example, input containing only ctxL yields a ctxL list from the input, while baimL,
      // storageIdL and techMsgL fall back to empty lists.
      return ReconstructionContextConverter(
          baimL = result[0] as? List<Any?> ?: emptyList(),
          ctxL = result[1] as? List<String> ?: emptyList(),
          storageIdL = result[2] as? List<String> ?: emptyList(),
          techMsgL = result[3] as? List<String> ?: emptyList()
      )
    }

    public override fun serialize(encoder: Encoder, `value`: ReconstructionContextConverter) {
      val descriptor = descriptor

      val output = encoder.beginStructure(descriptor)
      val localSerializers = serializers
        // Comparison is by list equality, so any list with no elements counts as the default and
        // is skipped unless shouldEncodeElementDefault returns true.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.baimL != emptyList<Any?>())
          output.encodeSerializableElement(descriptor, 0, localSerializers[0], value.baimL)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.ctxL != emptyList<String>())
          output.encodeSerializableElement(descriptor, 1, localSerializers[1], value.ctxL)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.storageIdL != emptyList<String>())
          output.encodeSerializableElement(descriptor, 2, localSerializers[2], value.storageIdL)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.techMsgL != emptyList<String>())
          output.encodeSerializableElement(descriptor, 3, localSerializers[3], value.techMsgL)
      // endStructure closes the structure opened by beginStructure and must follow the last
      // element written.
      output.endStructure(descriptor)
    }
  }

  public companion object {
    /**
     * Each list serializer is built once and shared across calls; the casts to KSerializer<Any?>
     * let differently typed serializers sit in one array.
     */
    private val serializers: Array<KSerializer<Any?>> = arrayOf(
        ArrayListSerializer(BooleanSerializer) as KSerializer<Any?>,
        ArrayListSerializer(StringSerializer) as KSerializer<Any?>,
        ArrayListSerializer(StringSerializer) as KSerializer<Any?>,
        ArrayListSerializer(StringSerializer) as KSerializer<Any?>
    )

    public fun serializer(): KSerializer<ReconstructionContextConverter> = Serializer
  }
}
