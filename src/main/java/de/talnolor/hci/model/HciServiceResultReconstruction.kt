/*
 * Defines a serializable result model with twenty optional elements and a hand-written
 * kotlinx.serialization serializer for it. The class holds outbound and return connection lists,
 * message lists, grouping settings, tariff and status data and several nullable strings, plus
 * three mutable fields whose properties are registered in init. The nested serializer object lays
 * out the twenty elements in a fixed index order, and childSerializers, deserialize and serialize
 * all address elements by those same indices, taking list serializers from the companion's shared
 * array. Decoding records which indices were seen in a bit mask and uses constructor defaults for
 * the rest. Encoding leaves out elements still equal to their default unless the encoder asks for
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
import talnolor.ArrayListSerializer
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import talnolor.nullable

/**
 * Every constructor parameter has a default, so a value built with no arguments equals what
 * deserialize yields for an input with no elements. The parameter order is the order deserialize
 * passes values in, so it must stay aligned with the descriptor indices.
 */
@Serializable
public class HciServiceResultReconstruction(public val common: HciCommon? = null, public val outConGrpSettings: ConnectionScoreGroupSettings? = null, public val outConL: List<FragmentBase> = emptyList<FragmentBase>(), public val outGlobMsgL: List<HCIMessage> = emptyList<HCIMessage>(), public val resultStatus: ResultStatus? = null, public val retConGrpSettings: ConnectionScoreGroupSettings? = null, public val retConL: List<FragmentBase> = emptyList<FragmentBase>(), public val retGlobMsgL: List<HCIMessage> = emptyList<HCIMessage>(), public var _sotCtxt: HCISOTContext? = null, public val techMsgL: List<String> = emptyList<String>(), public val trfRes: HciTariffResult? = null, public var _bfATS: Int = 0, public var _bfIOSTS: Int = 0, public val fpB: String? = null, public val fpE: String? = null, public val outCtxScrB: String? = null, public val outCtxScrF: String? = null, public val planrtTS: String? = null, public val retCtxScrB: String? = null, public val retCtxScrF: String? = null) : ServiceResult() {
  /**
   * Runs on every construction, including the one at the end of deserialize, so decoded instances
   * also go through these three registrations.
   */
  init {
    // Registers the _sotCtxt property reference with createUnboundProperty along with a list of
    // string labels. This list is longer than the two below and ends with DB.VD entries that they
    // lack. What the labels control is decided inside createUnboundProperty.
    createUnboundProperty(this::_sotCtxt, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a", "DB.VD.2", "DB.VD.3", "DB.VD.4", "DB.VD.5", "DB.VD.6", "DB.VD.7", "DB.VD.8", "DB.VD.9", "DB.VD.10", "DB.VD.11");
    // Registers _bfATS through createBoundProperty with a leading 0, which matches the field's
    // default value. It uses the same label list as the _bfIOSTS registration on the next line.
    createBoundProperty(0, this::_bfATS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a");
    createBoundProperty(0, this::_bfIOSTS, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a");
  }

  public companion object {
    /**
     * Indexed by element position. Only slots 2, 3, 6, 7 and 9, the list-valued elements, hold
     * serializers. Every other slot is null because those elements build their serializer inline.
     * Moving an element means moving its slot here, since childSerializers, deserialize and
     * serialize all read this array by index.
     */
    private val serializers: Array<KSerializer<*>?> = arrayOf(null, null, ArrayListSerializer(HCIConnection.Companion.serializer()), ArrayListSerializer(HCIMessage.Companion.serializer()), null, null, ArrayListSerializer(HCIConnection.Companion.serializer()), ArrayListSerializer(HCIMessage.Companion.serializer()), null, ArrayListSerializer(StringSerializer), null, null, null, null, null, null, null, null, null, null)

    /**
     * Returns the singleton serializer object, so every caller shares one descriptor and one
     * serializer array.
     */
    public fun serializer(): KSerializer<HciServiceResultReconstruction> = HciServiceResultReconstructionSerializer
  }

  /**
   * Kept in step with the class by hand. Each element index names the same field in the
   * descriptor, childSerializers, deserialize and serialize, so an index change must be made in
   * all four places.
   */
  public object HciServiceResultReconstructionSerializer : GeneratedSerializer<HciServiceResultReconstruction> {
    /**
     * Declares twenty elements under the serial name given here, which differs from the Kotlin
     * class name. The count 20 must equal the number of addElement calls. Each element is marked
     * optional, which is why deserialize accepts input that omits any of them.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_Reconstruction", this, 20).apply {
      addElement("common", true)
      addElement("outConGrpSettings", true)
      addElement("outConL", true)
      addElement("outGlobMsgL", true)
      addElement("resultStatus", true)
      addElement("retConGrpSettings", true)
      addElement("retConL", true)
      addElement("retGlobMsgL", true)
      // Index 8 is serialized as sotCtxt, without the leading underscore of the _sotCtxt property.
      // The same holds for bfATS and bfIOSTS at indices 11 and 12.
      addElement("sotCtxt", true)
      addElement("techMsgL", true)
      addElement("trfRes", true)
      addElement("bfATS", true)
      addElement("bfIOSTS", true)
      addElement("fpB", true)
      addElement("fpE", true)
      addElement("outCtxScrB", true)
      addElement("outCtxScrF", true)
      addElement("planrtTS", true)
      addElement("retCtxScrB", true)
      addElement("retCtxScrF", true)
    }

    /**
     * Returns one serializer per element in index order. Nullable elements are wrapped with
     * .nullable and the five list elements come from the shared array. The two Int elements use
     * IntSerializer directly because they are non-null.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = run {
      val w = serializers
      arrayOf(
        HciCommon.Companion.serializer().nullable,
        ConnectionScoreGroupSettings.serializer().nullable,
        w[2]!!,
        w[3]!!,
        ResultStatus.Companion.serializer().nullable,
        ConnectionScoreGroupSettings.serializer().nullable,
        w[6]!!,
        w[7]!!,
        HCISOTContext.Companion.serializer().nullable,
        w[9]!!,
        HciTariffResult.Companion.serializer().nullable,
        IntSerializer,
        IntSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable,
      )
    }

    /**
     * Reads the structure in one of two modes and then builds the instance through its
     * constructor, so defaults and the init registrations both apply.
     */
    public override fun deserialize(decoder: Decoder): HciServiceResultReconstruction {
      val desc = descriptor
      // Opens the structure. The endStructure call further down must pair with this one after all
      // elements are read.
      val io = decoder.beginStructure(desc)
      val w = serializers
      var common: HciCommon? = null
      var outConGrpSettings: ConnectionScoreGroupSettings? = null
      var outConL: List<FragmentBase>? = null
      var outGlobMsgL: List<HCIMessage>? = null
      var resultStatus: ResultStatus? = null
      var retConGrpSettings: ConnectionScoreGroupSettings? = null
      var retConL: List<FragmentBase>? = null
      var retGlobMsgL: List<HCIMessage>? = null
      var sotCtxt: HCISOTContext? = null
      var techMsgL: List<String>? = null
      var trfRes: HciTariffResult? = null
      // Each local starts at its type's default, but the value handed to the constructor is chosen
      // by the seen mask, not by these starting values.
      var bfATS: Int = 0
      var bfIOSTS: Int = 0
      var fpB: String? = null
      var fpE: String? = null
      var outCtxScrB: String? = null
      var outCtxScrF: String? = null
      var planrtTS: String? = null
      var retCtxScrB: String? = null
      var retCtxScrF: String? = null
      // Holds the index returned by decodeElementIndex in the unordered mode. It stays 0 in the
      // sequential mode.
      var dataIndex: Int = 0
      // Bit mask of the elements read from the input
      var seen: Int = 0
      // When the decoder reports sequential decoding, all twenty elements are read once each, in
      // index order, with no index lookup. No element can be absent in this branch.
      if (io.decodeSequentially()) {
        common = io.decodeNullableSerializableElement(desc, 0, HciCommon.Companion.serializer(), null)
        outConGrpSettings =
            io.decodeNullableSerializableElement(desc, 1, ConnectionScoreGroupSettings.serializer(), null)
        // The list serializer comes from the array and its result is cast back to the list type.
        // The previous value is null because nothing has been read yet.
        outConL = io.decodeSerializableElement(desc, 2, w[2]!!, null) as List<FragmentBase>?
        outGlobMsgL = io.decodeSerializableElement(desc, 3, w[3]!!, null) as List<HCIMessage>?
        resultStatus = io.decodeNullableSerializableElement(desc, 4, ResultStatus.Companion.serializer(), null)
        retConGrpSettings =
            io.decodeNullableSerializableElement(desc, 5, ConnectionScoreGroupSettings.serializer(), null)
        retConL = io.decodeSerializableElement(desc, 6, w[6]!!, null) as List<FragmentBase>?
        retGlobMsgL = io.decodeSerializableElement(desc, 7, w[7]!!, null) as List<HCIMessage>?
        sotCtxt = io.decodeNullableSerializableElement(desc, 8, HCISOTContext.Companion.serializer(), null)
        techMsgL = io.decodeSerializableElement(desc, 9, w[9]!!, null) as List<String>?
        trfRes = io.decodeNullableSerializableElement(desc, 10, HciTariffResult.Companion.serializer(), null)
        // The two Int elements use decodeIntElement, which takes no previous value and returns a
        // plain non-null Int.
        bfATS = io.decodeIntElement(desc, 11)
        bfIOSTS = io.decodeIntElement(desc, 12)
        fpB = io.decodeNullableSerializableElement(desc, 13, StringSerializer, null)
        fpE = io.decodeNullableSerializableElement(desc, 14, StringSerializer, null)
        outCtxScrB = io.decodeNullableSerializableElement(desc, 15, StringSerializer, null)
        outCtxScrF = io.decodeNullableSerializableElement(desc, 16, StringSerializer, null)
        planrtTS = io.decodeNullableSerializableElement(desc, 17, StringSerializer, null)
        retCtxScrB = io.decodeNullableSerializableElement(desc, 18, StringSerializer, null)
        retCtxScrF = io.decodeNullableSerializableElement(desc, 19, StringSerializer, null)
        // 1048575 is 2^20 minus 1, so bits 0 through 19 are all set and every value decoded above
        // is kept as it is.
        seen = 1048575
      } else {
        // Unordered mode: loops until the decoder signals the end, taking elements in whatever
        // order and number the input supplies.
        while (true) {
          // -1 ends the loop and 0 to 19 select an element. Any other index reaches the else
          // branch and fails with UnknownFieldException.
          dataIndex = io.decodeElementIndex(desc)
          when (dataIndex) {
            -1 -> break
            // Each branch passes the value read so far as the previous value, so a repeated
            // element reaches its serializer together with the earlier result. The branch then
            // sets bit 1 shl index in seen.
            0 -> {
              common = io.decodeNullableSerializableElement(desc, 0,
                  HciCommon.Companion.serializer(), common)
              seen = seen or 1
            }

            1 -> {
              outConGrpSettings =
                  io.decodeNullableSerializableElement(desc, 1, ConnectionScoreGroupSettings.serializer(),
                  outConGrpSettings)
              seen = seen or 2
            }

            2 -> {
              outConL = io.decodeSerializableElement(desc, 2, w[2]!!, outConL) as List<FragmentBase>?
              seen = seen or 4
            }

            3 -> {
              outGlobMsgL = io.decodeSerializableElement(desc, 3, w[3]!!, outGlobMsgL) as List<HCIMessage>?
              seen = seen or 8
            }

            4 -> {
              resultStatus = io.decodeNullableSerializableElement(desc, 4, ResultStatus.Companion.serializer(),
                  resultStatus)
              seen = seen or 16
            }

            5 -> {
              retConGrpSettings =
                  io.decodeNullableSerializableElement(desc, 5, ConnectionScoreGroupSettings.serializer(),
                  retConGrpSettings)
              seen = seen or 32
            }

            6 -> {
              retConL = io.decodeSerializableElement(desc, 6, w[6]!!, retConL) as List<FragmentBase>?
              seen = seen or 64
            }

            7 -> {
              retGlobMsgL = io.decodeSerializableElement(desc, 7, w[7]!!, retGlobMsgL) as List<HCIMessage>?
              seen = seen or 128
            }

            8 -> {
              sotCtxt = io.decodeNullableSerializableElement(desc, 8, HCISOTContext.Companion.serializer(), sotCtxt)
              seen = seen or 256
            }

            9 -> {
              techMsgL = io.decodeSerializableElement(desc, 9, w[9]!!, techMsgL) as List<String>?
              seen = seen or 512
            }

            10 -> {
              trfRes = io.decodeNullableSerializableElement(desc, 10, HciTariffResult.Companion.serializer(), trfRes)
              seen = seen or 1024
            }

            11 -> {
              // Int elements have no previous-value parameter, so a repeated bfATS simply
              // overwrites the earlier one. The bit 2048 is 1 shl 11.
              bfATS = io.decodeIntElement(desc, 11)
              seen = seen or 2048
            }

            12 -> {
              bfIOSTS = io.decodeIntElement(desc, 12)
              seen = seen or 4096
            }

            13 -> {
              fpB = io.decodeNullableSerializableElement(desc, 13, StringSerializer, fpB)
              seen = seen or 8192
            }

            14 -> {
              fpE = io.decodeNullableSerializableElement(desc, 14, StringSerializer, fpE)
              seen = seen or 16384
            }

            15 -> {
              outCtxScrB = io.decodeNullableSerializableElement(desc, 15, StringSerializer, outCtxScrB)
              seen = seen or 32768
            }

            16 -> {
              outCtxScrF = io.decodeNullableSerializableElement(desc, 16, StringSerializer, outCtxScrF)
              seen = seen or 65536
            }

            17 -> {
              planrtTS = io.decodeNullableSerializableElement(desc, 17, StringSerializer, planrtTS)
              seen = seen or 131072
            }

            18 -> {
              retCtxScrB = io.decodeNullableSerializableElement(desc, 18, StringSerializer, retCtxScrB)
              seen = seen or 262144
            }

            19 -> {
              // 524288 is 1 shl 19, the highest of the twenty bits, so a full mask is the same
              // 1048575 that the sequential branch sets.
              retCtxScrF = io.decodeNullableSerializableElement(desc, 19, StringSerializer, retCtxScrF)
              seen = seen or 524288
            }

            else -> throw UnknownFieldException(dataIndex)
          }
        }
      }
      // Example: input holding only outConL and bfATS leaves seen at 4 or 2048 = 2052. Those two
      // fields take decoded values and the other eighteen take defaults such as null, emptyList
      // and 0. The !! on list locals holds because a set bit means that local was assigned.
      io.endStructure(desc)
      // Elements missing from the input fall back to their defaults
      @Suppress("UNCHECKED_CAST")
      return HciServiceResultReconstruction(
        if (seen and 1 == 0) null else common,
        if (seen and 2 == 0) null else outConGrpSettings,
        if (seen and 4 == 0) emptyList<FragmentBase>() else outConL!!,
        if (seen and 8 == 0) emptyList<HCIMessage>() else outGlobMsgL!!,
        if (seen and 16 == 0) null else resultStatus,
        if (seen and 32 == 0) null else retConGrpSettings,
        if (seen and 64 == 0) emptyList<FragmentBase>() else retConL!!,
        if (seen and 128 == 0) emptyList<HCIMessage>() else retGlobMsgL!!,
        if (seen and 256 == 0) null else sotCtxt,
        if (seen and 512 == 0) emptyList<String>() else techMsgL!!,
        if (seen and 1024 == 0) null else trfRes,
        if (seen and 2048 == 0) 0 else bfATS,
        if (seen and 4096 == 0) 0 else bfIOSTS,
        if (seen and 8192 == 0) null else fpB,
        if (seen and 16384 == 0) null else fpE,
        if (seen and 32768 == 0) null else outCtxScrB,
        if (seen and 65536 == 0) null else outCtxScrF,
        if (seen and 131072 == 0) null else planrtTS,
        if (seen and 262144 == 0) null else retCtxScrB,
        if (seen and 524288 == 0) null else retCtxScrF,
      )
    }

    /**
     * Writes an element only if the encoder asks for defaults or the value differs from its
     * constructor default. Otherwise the output carries just the non-default fields.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun serialize(encoder: Encoder, value: HciServiceResultReconstruction): Unit {
      val desc = descriptor
      val output = encoder.beginStructure(desc)
      val w = serializers
      // A nullable element counts as default when it is null. It is written through the nullable
      // encode call, so an explicit null goes out when the encoder requests defaults.
      if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) {
        output.encodeNullableSerializableElement(desc, 0, HciCommon.Companion.serializer(),
            value.common)
      }
      if (output.shouldEncodeElementDefault(desc, 1) || value.outConGrpSettings != null) {
        output.encodeNullableSerializableElement(desc, 1, ConnectionScoreGroupSettings.serializer(),
            value.outConGrpSettings)
      }
      // Lists are compared with != against an empty list, which is structural equality, so any
      // empty list counts as default and is skipped. The array slot is cast to the concrete list
      // serializer type under the UNCHECKED_CAST suppression above.
      if (output.shouldEncodeElementDefault(desc, 2) || value.outConL != emptyList<FragmentBase>()) {
        output.encodeSerializableElement(desc, 2, w[2] as KSerializer<List<FragmentBase>>, value.outConL)
      }
      if (output.shouldEncodeElementDefault(desc, 3) || value.outGlobMsgL != emptyList<HCIMessage>()) {
        output.encodeSerializableElement(desc, 3, w[3] as KSerializer<List<HCIMessage>>, value.outGlobMsgL)
      }
      if (output.shouldEncodeElementDefault(desc, 4) || value.resultStatus != null) {
        output.encodeNullableSerializableElement(desc, 4, ResultStatus.Companion.serializer(), value.resultStatus)
      }
      if (output.shouldEncodeElementDefault(desc, 5) || value.retConGrpSettings != null) {
        output.encodeNullableSerializableElement(desc, 5, ConnectionScoreGroupSettings.serializer(),
            value.retConGrpSettings)
      }
      if (output.shouldEncodeElementDefault(desc, 6) || value.retConL != emptyList<FragmentBase>()) {
        output.encodeSerializableElement(desc, 6, w[6] as KSerializer<List<FragmentBase>>, value.retConL)
      }
      if (output.shouldEncodeElementDefault(desc, 7) || value.retGlobMsgL != emptyList<HCIMessage>()) {
        output.encodeSerializableElement(desc, 7, w[7] as KSerializer<List<HCIMessage>>, value.retGlobMsgL)
      }
      // Reads the _sotCtxt property and writes it under index 8, which the descriptor names
      // sotCtxt.
      if (output.shouldEncodeElementDefault(desc, 8) || value._sotCtxt != null) {
        output.encodeNullableSerializableElement(desc, 8, HCISOTContext.Companion.serializer(), value._sotCtxt)
      }
      if (output.shouldEncodeElementDefault(desc, 9) || value.techMsgL != emptyList<String>()) {
        output.encodeSerializableElement(desc, 9, w[9] as KSerializer<List<String>>, value.techMsgL)
      }
      if (output.shouldEncodeElementDefault(desc, 10) || value.trfRes != null) {
        output.encodeNullableSerializableElement(desc, 10, HciTariffResult.Companion.serializer(), value.trfRes)
      }
      // Int fields count as default at 0, the same value deserialize uses when bfATS is absent. A
      // value of 0 therefore round-trips as an omitted element.
      if (output.shouldEncodeElementDefault(desc, 11) || value._bfATS != 0) {
        output.encodeIntElement(desc, 11, value._bfATS)
      }
      if (output.shouldEncodeElementDefault(desc, 12) || value._bfIOSTS != 0) {
        output.encodeIntElement(desc, 12, value._bfIOSTS)
      }
      if (output.shouldEncodeElementDefault(desc, 13) || value.fpB != null) {
        output.encodeNullableSerializableElement(desc, 13, StringSerializer, value.fpB)
      }
      if (output.shouldEncodeElementDefault(desc, 14) || value.fpE != null) {
        output.encodeNullableSerializableElement(desc, 14, StringSerializer, value.fpE)
      }
      if (output.shouldEncodeElementDefault(desc, 15) || value.outCtxScrB != null) {
        output.encodeNullableSerializableElement(desc, 15, StringSerializer, value.outCtxScrB)
      }
      if (output.shouldEncodeElementDefault(desc, 16) || value.outCtxScrF != null) {
        output.encodeNullableSerializableElement(desc, 16, StringSerializer, value.outCtxScrF)
      }
      if (output.shouldEncodeElementDefault(desc, 17) || value.planrtTS != null) {
        output.encodeNullableSerializableElement(desc, 17, StringSerializer, value.planrtTS)
      }
      if (output.shouldEncodeElementDefault(desc, 18) || value.retCtxScrB != null) {
        output.encodeNullableSerializableElement(desc, 18, StringSerializer, value.retCtxScrB)
      }
      if (output.shouldEncodeElementDefault(desc, 19) || value.retCtxScrF != null) {
        output.encodeNullableSerializableElement(desc, 19, StringSerializer, value.retCtxScrF)
      }
      // Closes the structure opened above. Elements were written in ascending index order,
      // skipping the defaults that were left out.
      output.endStructure(desc)
    }
  }
}
