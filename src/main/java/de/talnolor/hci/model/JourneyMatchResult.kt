/*
 * Models the journey-match service result and converts it to and from its serialized form through
 * the nested Serializer object. On decode, the serializer reads elements into locals while setting
 * one bit per element in a mask. It then hands the mask and the values to the seen constructor,
 * which keeps each value whose bit is set and substitutes a default otherwise. On encode, each
 * element is written only when it differs from that default or when the format asks for defaults.
 * The descriptor, the serializers array, childSerializers and both decode paths must stay aligned,
 * because each element is addressed by index 0 to 8 and by bit 1 shl index.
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
import talnolor.createUnboundProperty
import talnolor.makeNullable

/**
 * Serialized as "de.talnolor.hci.model.HCIServiceResult_JourneyMatch". Every element is optional. An
 * absent one gets the default that the serializer constructor assigns, and the serializer leaves
 * out values equal to those defaults. Some keys differ from the property names: jnyL, techMsgL,
 * fpB, fpE and planrtTS.
 */
@Serializable
public class JourneyMatchResult : ServiceResult {
  public val common: HciCommon?

  public val groups: List<JourneyGroup>

  public val journeys: List<HciJourney>

  public val techMessages: List<String>

  public val fpBegin: String?

  public val fpEnd: String?

  // Raw value behind lineXml; this is what the serializer reads and writes as "lineXml".
  private var _lineXml: String?

  public var lineXml: String? by createUnboundProperty(this::_lineXml, "DYNAMO.1")

  public val planrtTimestamp: String?

  public val resultStatus: ResultStatus

  /**
   * Delegates to the seen constructor with 0, giving an object whose every field holds its
   * default.
   */
  public constructor() : this(0)

  // The argument is not used; every field takes its default.
  public constructor(seen: Int) : this(null, emptyList(), emptyList(), emptyList(), null, null, null, null,
      ResultStatus.OK)

  // Used by the serializer; each bit of seen marks a field that was present in the input.
  public constructor(
    seen: Int,
    common: HciCommon?,
    groups: List<JourneyGroup>?,
    jnyL: List<HciJourney>?,
    techMsgL: List<String>?,
    fpBegin: String?,
    fpEnd: String?,
    lineXml: String?,
    planrtTimestamp: String?,
    resultStatus: ResultStatus?,
  ) : super(seen) {
    // Bit 1 marks common. Example: input holding only jnyL and resultStatus gives seen = 4 or 256
    // = 260. Since 260 and 1 is 0, common becomes null, while 260 and 4 is 4, so journeys takes
    // jnyL.
    if (seen and 1 == 0) {
      this.common = null
    } else {
      this.common = common
    }

    if (seen and 2 == 0) {
      this.groups = emptyList()
    } else {
      // A set bit means the list decoder ran for this element and returned a list, so the non-null
      // assertion holds. A caller passing a set bit with a null list gets a NullPointerException.
      this.groups = groups!!
    }

    if (seen and 4 == 0) {
      this.journeys = emptyList()
    } else {
      this.journeys = jnyL!!
    }

    if (seen and 8 == 0) {
      this.techMessages = emptyList()
    } else {
      this.techMessages = techMsgL!!
    }

    if (seen and 16 == 0) {
      this.fpBegin = null
    } else {
      this.fpBegin = fpBegin
    }

    if (seen and 32 == 0) {
      this.fpEnd = null
    } else {
      this.fpEnd = fpEnd
    }

    // lineXml is stored in the backing field directly, not through the delegated property.
    if (seen and 64 == 0) {
      this._lineXml = null
    } else {
      this._lineXml = lineXml
    }

    if (seen and 128 == 0) {
      this.planrtTimestamp = null
    } else {
      this.planrtTimestamp = planrtTimestamp
    }

    // An absent resultStatus defaults to OK, which is also the value serialize omits, so OK comes
    // back intact after a round trip even though its key is left out.
    if (seen and 256 == 0) {
      this.resultStatus = ResultStatus.OK
    } else {
      this.resultStatus = resultStatus!!
    }
  }

  /**
   * Builds a result from explicit values with no presence mask; every argument is stored as given,
   * so the list and status arguments must already be non-null.
   */
  public constructor(
    common: HciCommon?,
    groups: List<JourneyGroup>,
    jnyL: List<HciJourney>,
    techMsgL: List<String>,
    fpBegin: String?,
    fpEnd: String?,
    lineXml: String?,
    planrtTimestamp: String?,
    resultStatus: ResultStatus,
  ) : super() {
    this.common = common
    this.groups = groups
    this.journeys = jnyL
    this.techMessages = techMsgL
    this.fpBegin = fpBegin
    this.fpEnd = fpEnd
    this._lineXml = lineXml
    this.planrtTimestamp = planrtTimestamp
    this.resultStatus = resultStatus
  }

  /**
   * Holds no per-call state, so this single object serves every encode and decode; companion
   * serializer() returns it.
   */
  public object Serializer : GeneratedSerializer<JourneyMatchResult> {
    /**
     * Indexed by element position. Null entries belong to elements whose serializer is named
     * directly at each use, and the non-null ones are cast to their concrete list or status types
     * in serialize and deserialize.
     */
    private val serializers: Array<out KSerializer<*>?> = arrayOf(
        null,
        ArrayListSerializer(JourneyGroup.Serializer),
        ArrayListSerializer(HCIJourney.JourneySerializer),
        ArrayListSerializer(StringSerializer),
        null,
        null,
        null,
        null,
        ResultStatus.serializer(),
    )

    /**
     * Nine elements, each added with optional set to true, so no key is required and the seen
     * constructor performs no missing-field check. The names passed here are the keys used on the
     * wire.
     */
    private val serialDescriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResult_JourneyMatch", this, 9).apply {
          addElement("common", true)
          addElement("groups", true)
          addElement("jnyL", true)
          addElement("techMsgL", true)
          addElement("fpB", true)
          addElement("fpE", true)
          addElement("lineXml", true)
          addElement("planrtTS", true)
          addElement("resultStatus", true)
        }

    override val descriptor: Descriptor
      get() = serialDescriptor

    /**
     * Returns one serializer per element in descriptor order, reusing the shared list and status
     * serializers and a nullable form for each property typed as nullable.
     */
    override public fun childSerializers(): Array<KSerializer<*>> {
      val serializers = serializers
      return arrayOf(
          HciCommon.Serializer.makeNullable(),
          serializers[1]!!,
          serializers[2]!!,
          serializers[3]!!,
          StringSerializer.makeNullable(),
          StringSerializer.makeNullable(),
          StringSerializer.makeNullable(),
          StringSerializer.makeNullable(),
          serializers[8]!!,
      )
    }

    @Suppress("UNCHECKED_CAST")
    override public fun serialize(encoder: SerializationEncoder, value: JourneyMatchResult) {
      val desc = serialDescriptor
      val output = encoder.beginStructure(desc)
      val serializers = serializers
      // An element is skipped when it equals the default the seen constructor would restore,
      // unless the format asks for defaults; a null common is therefore left out.
      if (output.shouldEncodeElementDefault(desc, 0) || value.common != null) {
        output.encodeNullableSerializableElement(desc, 0, HciCommon.Serializer, value.common)
      }

      // The comparison is list equality, so any empty list, whatever its source, counts as the
      // default and is omitted.
      if (output.shouldEncodeElementDefault(desc, 1) || value.groups != emptyList<JourneyGroup>()) {
        output.encodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<JourneyGroup>>, value.groups)
      }

      if (output.shouldEncodeElementDefault(desc, 2) || value.journeys != emptyList<HciJourney>()) {
        output.encodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HciJourney>>, value.journeys)
      }

      if (output.shouldEncodeElementDefault(desc, 3) || value.techMessages != emptyList<String>()) {
        output.encodeSerializableElement(desc, 3, serializers[3] as KSerializer<List<String>>, value.techMessages)
      }

      if (output.shouldEncodeElementDefault(desc, 4) || value.fpBegin != null) {
        output.encodeNullableSerializableElement(desc, 4, StringSerializer, value.fpBegin)
      }

      if (output.shouldEncodeElementDefault(desc, 5) || value.fpEnd != null) {
        output.encodeNullableSerializableElement(desc, 5, StringSerializer, value.fpEnd)
      }

      if (output.shouldEncodeElementDefault(desc, 6) || value._lineXml != null) {
        output.encodeNullableSerializableElement(desc, 6, StringSerializer, value._lineXml)
      }

      if (output.shouldEncodeElementDefault(desc, 7) || value.planrtTimestamp != null) {
        output.encodeNullableSerializableElement(desc, 7, StringSerializer, value.planrtTimestamp)
      }

      // Status OK is omitted; every other status is written.
      if (output.shouldEncodeElementDefault(desc, 8) || value.resultStatus != ResultStatus.OK) {
        output.encodeSerializableElement(desc, 8, serializers[8] as KSerializer<ResultStatus>, value.resultStatus)
      }

      output.endStructure(desc)
    }

    @Suppress("UNCHECKED_CAST")
    override public fun deserialize(decoder: Decoder): JourneyMatchResult {
      val desc = serialDescriptor
      val input = decoder.beginStructure(desc)
      // Collects one bit per decoded element; bit n is 1 shl n, matching the checks in the seen
      // constructor.
      var bitMask0 = 0
      val serializers = serializers
      var local0: HciCommon? = null
      var local1: List<JourneyGroup>? = null
      var local2: List<HciJourney>? = null
      var local3: List<String>? = null
      var local4: String? = null
      var local5: String? = null
      var local6: String? = null
      var local7: String? = null
      var local8: ResultStatus? = null
      // When the format reports sequential decoding, all nine elements are read in index order
      // without asking for indices, and every bit is set, giving 511.
      if (input.decodeSequentially()) {
        local0 = input.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, local0)
        bitMask0 = bitMask0 or 1
        local1 = input.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<JourneyGroup>>, local1)
        bitMask0 = bitMask0 or 2
        local2 = input.decodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HciJourney>>, local2)
        bitMask0 = bitMask0 or 4
        local3 = input.decodeSerializableElement(desc, 3, serializers[3] as KSerializer<List<String>>, local3)
        bitMask0 = bitMask0 or 8
        local4 = input.decodeNullableSerializableElement(desc, 4, StringSerializer, local4)
        bitMask0 = bitMask0 or 16
        local5 = input.decodeNullableSerializableElement(desc, 5, StringSerializer, local5)
        bitMask0 = bitMask0 or 32
        local6 = input.decodeNullableSerializableElement(desc, 6, StringSerializer, local6)
        bitMask0 = bitMask0 or 64
        local7 = input.decodeNullableSerializableElement(desc, 7, StringSerializer, local7)
        bitMask0 = bitMask0 or 128
        local8 = input.decodeSerializableElement(desc, 8, serializers[8] as KSerializer<ResultStatus>, local8)
        bitMask0 = bitMask0 or 256
      } else {
        var index = 0
        // Otherwise the decoder names each element as it arrives, in any order, until it returns
        // -1 for the end of the structure.
        while (index != -1) {
          index = input.decodeElementIndex(desc)
          // An index outside 0 to 8 raises UnknownFieldException; -1 only lets the loop condition
          // end the loop.
          when (index) {
            0 -> {
              // The previous local is passed back, so if a key repeats, the decoder receives the
              // value read before.
              local0 = input.decodeNullableSerializableElement(desc, 0, HciCommon.Serializer, local0)
              bitMask0 = bitMask0 or 1
            }

            1 -> {
              local1 = input.decodeSerializableElement(desc, 1, serializers[1] as KSerializer<List<JourneyGroup>>, local1)
              bitMask0 = bitMask0 or 2
            }

            2 -> {
              local2 = input.decodeSerializableElement(desc, 2, serializers[2] as KSerializer<List<HciJourney>>, local2)
              bitMask0 = bitMask0 or 4
            }

            3 -> {
              local3 = input.decodeSerializableElement(desc, 3, serializers[3] as KSerializer<List<String>>, local3)
              bitMask0 = bitMask0 or 8
            }

            4 -> {
              local4 = input.decodeNullableSerializableElement(desc, 4, StringSerializer, local4)
              bitMask0 = bitMask0 or 16
            }

            5 -> {
              local5 = input.decodeNullableSerializableElement(desc, 5, StringSerializer, local5)
              bitMask0 = bitMask0 or 32
            }

            6 -> {
              local6 = input.decodeNullableSerializableElement(desc, 6, StringSerializer, local6)
              bitMask0 = bitMask0 or 64
            }

            7 -> {
              local7 = input.decodeNullableSerializableElement(desc, 7, StringSerializer, local7)
              bitMask0 = bitMask0 or 128
            }

            8 -> {
              local8 = input.decodeSerializableElement(desc, 8, serializers[8] as KSerializer<ResultStatus>, local8)
              bitMask0 = bitMask0 or 256
            }

            -1 -> continue
            else -> throw UnknownFieldException(index)
          }
        }
      }

      // endStructure runs before construction. After it, the mask decides per field between the
      // decoded value and the default.
      input.endStructure(desc)
      return JourneyMatchResult(bitMask0, local0, local1, local2, local3, local4, local5, local6, local7, local8)
    }
  }

  /**
   * Entry point for callers asking for this type's serializer; it returns the same Serializer
   * object each time.
   */
  public companion object {
    public fun serializer(): KSerializer<JourneyMatchResult> = Serializer
  }
}
