/*
 * Holds the result of a line search (line groups, lines, tech messages and an optional common
 * block) and converts it to and from serialized form. Serializer.deserialize reads elements into
 * locals and records which ones arrived in a bit mask. It then hands the mask and the values to
 * the secondary constructor, which swaps unread elements for their defaults. Serializer.serialize
 * writes each element only when it differs from its default or the encoder asks for defaults. The
 * companion's serializers array and DESCRIPTOR share one element order, index 0 to 3, which every
 * method relies on.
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

/**
 * Service: LineSearch
 */
@Serializable
public class HCIServiceResultLineSearch(
  public val common: HciCommon? = null,
  /**
     * Line group directory
     */
  public val lineGroups: List<LineGroupInfo> = emptyList(),
  /**
     * Line directory
     */
  public val lines: List<LineInfo> = emptyList(),
  public val techMessages: List<String> = emptyList()
) : ServiceResult() {
  /**
   * Deserialization constructor; each bit of [seen] marks an element that was read.
   */
  public constructor(
    seen: Int,
    common: HciCommon?,
    lineGroups: List<LineGroupInfo>?,
    lines: List<LineInfo>?,
    techMessages: List<String>?
  ) : this(
    if ((seen and 1) == 0) null else common,
    if ((seen and 2) == 0) emptyList() else lineGroups!!,
    if ((seen and 4) == 0) emptyList() else lines!!,
    if ((seen and 8) == 0) emptyList() else techMessages!!
  )

   /**
    * Index i holds the list serializer for element i of DESCRIPTOR. Slot 0 stays null because
    * common is handled through HciCommon.Serializer directly.
    */
   public companion object {
    @JvmField
    public val serializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
        null,
        ArrayListSerializer(LineGroupInfo.Serializer),
        ArrayListSerializer(LineInfo.Serializer),
        ArrayListSerializer(StringSerializer),
    )

    public fun serializer(): KSerializer<HCIServiceResultLineSearch> = Serializer
  }

  public object Serializer : GeneratedSerializer<HCIServiceResultLineSearch> {
    @JvmField
    public val DESCRIPTOR: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_LineSearch", Serializer, 4).apply {
            // Element names are the serialized keys and differ from the property names; for
            // example, lineGroups is read and written as "lineGrpL". The true flag marks each of
            // the four elements as optional.
            addElement("common", true)
            addElement("lineGrpL", true)
            addElement("lineL", true)
            addElement("techMsgL", true)
        }

    override val descriptor: SerialDescriptor
     get() = DESCRIPTOR

    /**
     * The order must match the descriptor, and the !! relies on entries 1 to 3 of serializers
     * being set.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        HciCommon.Serializer.nullable,
        serializers.get(1)!!,
        serializers.get(2)!!,
        serializers.get(3)!!,
    )

    override fun deserialize(decoder: Decoder): HCIServiceResultLineSearch {
      val desc = DESCRIPTOR
      val input: CompositeDecoder = decoder.beginStructure(desc)
      val elementSerializers = serializers
      var seen: Int
      var common: HciCommon?
      var lineGroups: List<LineGroupInfo>?
      var lines: List<LineInfo>?
      var techMessages: List<String>?
      if (input.decodeSequentially()) {
        // In sequential mode all four elements are read in order, so every bit is set: 1+2+4+8 =
        // 15.
        seen = 15
        common = input.decodeNullableSerializableElement(desc, 0, de.talnolor.hci.model.HciCommon.Serializer, null)
        lineGroups = input.decodeSerializableElement(desc, 1, elementSerializers[1]!!, null) as List<LineGroupInfo>
        lines = input.decodeSerializableElement(desc, 2, elementSerializers[2]!!, null) as List<LineInfo>
        techMessages = input.decodeSerializableElement(desc, 3, elementSerializers[3]!!, null) as List<String>
      } else {
        var isDone: Int = 1
        seen = 0
        common = null
        var readMask: Int = 0
        var readLineGroups: List<LineGroupInfo>? = null
        var readLines: List<LineInfo>? = null
        var readTechMessages: List<String>? = null
        // Loops until decodeElementIndex returns -1. Each known index decodes its element and ORs
        // in its bit, passing the earlier value so a repeated key hands it to the element
        // serializer. Any other index throws UnknownFieldException.
        while (isDone != 0) {
          val decodeElementIndex: Int = input.decodeElementIndex(desc)
          when (decodeElementIndex) {
            -1 -> isDone = 0
            0 -> {
              common = input.decodeNullableSerializableElement(desc, 0, de.talnolor.hci.model.HciCommon.Serializer, common)
              readMask = readMask or 1
            }
            1 -> {
              readLineGroups = input.decodeSerializableElement(desc, 1, elementSerializers[1]!!, readLineGroups)
                 as List<LineGroupInfo>?
              readMask = readMask or 2
            }
            2 -> {
              readLines = input.decodeSerializableElement(desc, 2, elementSerializers[2]!!, readLines)
                 as List<LineInfo>?
              readMask = readMask or 4
            }
            3 -> {
              readTechMessages = input.decodeSerializableElement(desc, 3, elementSerializers[3]!!, readTechMessages)
                 as List<String>?
              readMask = readMask or 8
            }
            else -> throw UnknownFieldException(decodeElementIndex)
          }
        }
        // Example: input with only "lineL" gives readMask 4, so the constructor keeps lines and
        // falls back to null or empty lists for the other three.
        seen = readMask
        lineGroups = readLineGroups
        lines = readLines
        techMessages = readTechMessages
      }
      // endStructure closes the structure opened by beginStructure before the object is built.
      input.endStructure(desc)
      return HCIServiceResultLineSearch(seen, common, lineGroups, lines, techMessages)
    }

    override fun serialize(encoder: Encoder, value: HCIServiceResultLineSearch) {
      val desc = DESCRIPTOR
      val output: CompositeEncoder = encoder.beginStructure(desc)
      val elementSerializers = serializers
      // Each element is skipped when it equals its default, unless the encoder asks for defaults.
      // List equality compares contents, so any empty list counts as default and is omitted; the
      // decoder then restores it through the unset bit.
      if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) {
        output.encodeNullableSerializableElement(desc, 0, de.talnolor.hci.model.HciCommon.Serializer, value.common)
      }
      if (output.shouldEncodeElementDefault(desc, 1) || value.lineGroups != emptyList<LineGroupInfo>()) {
        output.encodeSerializableElement(desc, 1, elementSerializers[1] as KSerializer<List<LineGroupInfo>>, value.lineGroups)
      }
      if (output.shouldEncodeElementDefault(desc, 2) || value.lines != emptyList<LineInfo>()) {
        output.encodeSerializableElement(desc, 2, elementSerializers[2] as KSerializer<List<LineInfo>>, value.lines)
      }
      if (output.shouldEncodeElementDefault(desc, 3) || value.techMessages != emptyList<String>()) {
        output.encodeSerializableElement(desc, 3, elementSerializers[3] as KSerializer<List<String>>, value.techMessages)
      }
      output.endStructure(desc)
    }
  }
}
