/*
 * Carries a location-match request whose required LocInput comes with an optional country string,
 * a data-source enum and four boolean flags, and converts it to and from a seven-element
 * structure. The serializer reads elements into locals and a seven-bit presence mask, then the
 * internal constructor checks that input arrived and fills each absent element with its default:
 * null, LocMatchDataSource.GS, false, or true for getProducts. Encoding mirrors those defaults by
 * omitting an element that equals its default unless the encoder asks for defaults. Both
 * constructors end by registering _cntry and _dts with the same tag list, the bound call also
 * receiving GS.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.BooleanSerializer
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * The serial name is "de.talnolor.hci.model.HCIServiceRequest_LocMatch". The wire names cntry and dts
 * differ from the properties _cntry and _dts.
 */
@Serializable
public class LocMatchRequest : HCIServiceRequest {
  public val input: LocInput

  /**
   * _cntry and _dts are the only var properties, and the only ones whose references are passed to
   * createUnboundProperty and createBoundProperty in both constructors.
   */
  public var _cntry: String?

  public var _dts: LocMatchDataSource

  public val fillEquivalentNames: Boolean

  public val getCatRepresentative: Boolean

  public val getProducts: Boolean

  public val replaceRealMeta: Boolean

  // Bit n of seen is set when element n was present in the decoded input.
  internal constructor(
      seen: Int,
      input: LocInput?,
      _cntry: String?,
      _dts: LocMatchDataSource?,
      fillEquivalentNames: Boolean,
      getCatRepresentative: Boolean,
      getProducts: Boolean,
      replaceRealMeta: Boolean
  ) : super(seen) {
    // Bit 1 is input, the only required element; a seen of 126, meaning every element except
    // input, fails here.
    if (1 != (1 and seen)) {
      throwMissingFieldException(seen, 1, LocMatchSerializer.descriptor)
    }
    this.input = input!!
    this._cntry = if ((2 and seen) == 0) null else _cntry
    // An absent dts becomes GS, the same value serialize compares against and the one handed to
    // createBoundProperty, so omitting it on output and decoding it back gives GS again.
    this._dts = if ((4 and seen) == 0) LocMatchDataSource.GS else _dts!!
    this.fillEquivalentNames = if ((8 and seen) == 0) false else fillEquivalentNames
    this.getCatRepresentative = if ((16 and seen) == 0) false else getCatRepresentative
    // getProducts defaults to true, unlike the other flags; deserialize starts it at false, so
    // this line is what turns a missing getProducts into true. Example: seen of 1 yields
    // getProducts true and the other three flags false.
    this.getProducts = if ((32 and seen) == 0) true else getProducts
    this.replaceRealMeta = if ((seen and 64) == 0) false else replaceRealMeta
    // Registration runs after all fields are set; the tag list is identical to the one in the
    // createBoundProperty call below and in the public constructor.
    createUnboundProperty(this::_cntry, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    createBoundProperty(LocMatchDataSource.GS, this::_dts, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
  }

  /**
   * Takes every value explicitly, with no defaults or presence mask, and calls super() rather than
   * super(seen).
   */
  public constructor(
      input: LocInput,
      _cntry: String?,
      _dts: LocMatchDataSource,
      fillEquivalentNames: Boolean,
      getCatRepresentative: Boolean,
      getProducts: Boolean,
      replaceRealMeta: Boolean
  ) : super() {
    this.input = input
    this._cntry = _cntry
    this._dts = _dts
    this.fillEquivalentNames = fillEquivalentNames
    this.getCatRepresentative = getCatRepresentative
    this.getProducts = getProducts
    this.replaceRealMeta = replaceRealMeta
    createUnboundProperty(this::_cntry, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
    createBoundProperty(LocMatchDataSource.GS, this::_dts, "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a")
  }

  public object LocMatchSerializer : GeneratedSerializer<LocMatchRequest> {
    override val descriptor: SerialDescriptor

    init {
      val elements = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_LocMatch", this, 7)
      elements.addElement("input", false)
      elements.addElement("cntry", true)
      elements.addElement("dts", true)
      elements.addElement("fillEquivalentNames", true)
      elements.addElement("getCatRepresentative", true)
      elements.addElement("getProducts", true)
      elements.addElement("replaceRealMeta", true)
      descriptor = elements
    }

    override fun childSerializers(): Array<KSerializer<*>> {
      // Only slot 2 of fieldSerializers is filled, so the !! here holds; the other positions use
      // fixed serializers.
      val fieldSerializers: Array<KSerializer<*>?> = LocMatchRequest.fieldSerializers
      return arrayOf<KSerializer<*>>(LocInput.Serializer, StringSerializer.nullable, fieldSerializers[2]!!, BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer)
    }

    override fun deserialize(decoder: Decoder): LocMatchRequest {
      var seen: Int = 0
      val desc: SerialDescriptor = this.descriptor
      val dec: CompositeDecoder = decoder.beginStructure(desc)
      val fieldSerializers: Array<KSerializer<*>?> = LocMatchRequest.fieldSerializers
      var input: LocInput? = null
      var cntry: String? = null
      var dts: LocMatchDataSource? = null
      var fillEquivalentNames: Boolean = false
      var getCatRepresentative: Boolean = false
      var getProducts: Boolean = false
      var replaceRealMeta: Boolean = false
      // When the decoder reads sequentially, all seven elements are taken in index order and seen
      // becomes 127 (bits 0 through 6), so the constructor keeps every decoded value and applies
      // no defaults.
      if (dec.decodeSequentially()) {
        input = dec.decodeSerializableElement(desc, 0, LocInput.Serializer, null)
        cntry = dec.decodeNullableSerializableElement(desc, 1, StringSerializer, null)
        // The cast is unchecked; it relies on slot 2 holding LocMatchDataSource.serializer().
        dts = dec.decodeSerializableElement(desc, 2, fieldSerializers[2] as KSerializer<LocMatchDataSource>, null)
        fillEquivalentNames = dec.decodeBooleanElement(desc, 3)
        getCatRepresentative = dec.decodeBooleanElement(desc, 4)
        getProducts = dec.decodeBooleanElement(desc, 5)
        replaceRealMeta = dec.decodeBooleanElement(desc, 6)
        seen = 127
      } else {
        var readMore: Boolean = true
        while (readMore) {
          // Index -1 ends the loop and any index outside 0 to 6 throws UnknownFieldException; a
          // repeated boolean overwrites the earlier one, while object elements get the previous
          // value passed back in.
          when (val index = dec.decodeElementIndex(desc)) {
            -1 -> readMore = false
            0 -> {
              input = dec.decodeSerializableElement(desc, 0, LocInput.Serializer, input)
              seen = seen or 1
            }
            1 -> {
              cntry = dec.decodeNullableSerializableElement(desc, 1, StringSerializer, cntry)
              seen = seen or 2
            }
            2 -> {
              dts = dec.decodeSerializableElement(desc, 2, fieldSerializers[2] as KSerializer<LocMatchDataSource>, dts)
              seen = seen or 4
            }
            3 -> {
              fillEquivalentNames = dec.decodeBooleanElement(desc, 3)
              seen = seen or 8
            }
            4 -> {
              getCatRepresentative = dec.decodeBooleanElement(desc, 4)
              seen = seen or 16
            }
            5 -> {
              getProducts = dec.decodeBooleanElement(desc, 5)
              seen = seen or 32
            }
            6 -> {
              replaceRealMeta = dec.decodeBooleanElement(desc, 6)
              seen = seen or 64
            }
            else -> throw UnknownFieldException(index)
          }
        }
      }
      dec.endStructure(desc)
      return LocMatchRequest(seen, input, cntry, dts, fillEquivalentNames, getCatRepresentative, getProducts, replaceRealMeta)
    }

    override fun serialize(encoder: Encoder, value: LocMatchRequest) {
      val desc: SerialDescriptor = this.descriptor
      val output: CompositeEncoder = encoder.beginStructure(desc)
      val fieldSerializers: Array<KSerializer<*>?> = LocMatchRequest.fieldSerializers
      output.encodeSerializableElement(desc, 0, LocInput.Serializer, value.input)
      // Each optional element is written only when it differs from its default or
      // shouldEncodeElementDefault is true for it; with all defaults and that false, only input is
      // emitted.
      if (output.shouldEncodeElementDefault(desc, 1) || value._cntry != null) {
        output.encodeNullableSerializableElement(desc, 1, StringSerializer, value._cntry)
      }
      if (output.shouldEncodeElementDefault(desc, 2) || value._dts != LocMatchDataSource.GS) {
        output.encodeSerializableElement(desc, 2, fieldSerializers[2] as KSerializer<LocMatchDataSource>, value._dts)
      }
      if (output.shouldEncodeElementDefault(desc, 3) || value.fillEquivalentNames) {
        output.encodeBooleanElement(desc, 3, value.fillEquivalentNames)
      }
      if (output.shouldEncodeElementDefault(desc, 4) || value.getCatRepresentative) {
        output.encodeBooleanElement(desc, 4, value.getCatRepresentative)
      }
      // getProducts is the one flag written when false, because its default is true.
      if (output.shouldEncodeElementDefault(desc, 5) || !value.getProducts) {
        output.encodeBooleanElement(desc, 5, value.getProducts)
      }
      if (output.shouldEncodeElementDefault(desc, 6) || value.replaceRealMeta) {
        output.encodeBooleanElement(desc, 6, value.replaceRealMeta)
      }
      output.endStructure(desc)
    }
  }

  public companion object {
    /**
     * Indexed like the descriptor elements; only index 2, the LocMatchDataSource enum, has a
     * stored serializer, and the other entries are null.
     */
    @JvmField
    public val fieldSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(null, null, LocMatchDataSource.serializer(), null, null, null, null)

    /**
     * Returns the single LocMatchSerializer object, so every caller shares one descriptor.
     */
    public fun serializer(): KSerializer<de.talnolor.hci.model.LocMatchRequest> {
      return LocMatchSerializer
    }
  }
}
