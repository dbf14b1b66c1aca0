/*
 * Converts a service result frame to and from a serial structure of ten elements with short wire
 * names. The companion's serializers array holds the list, ResultCode and method serializers by
 * element index, and childSerializers, deserialize and serialize all read from it. Deserialize
 * collects the element values and a bitmask of which elements arrived, then passes both to the
 * secondary constructor. That constructor gives every absent element the same default the primary
 * constructor declares. Serialize leaves out any element still at that default unless the encoder
 * asks for defaults, so elements omitted on writing come back as the same defaults on reading.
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
import talnolor.CompositeDecoder
import talnolor.CompositeEncoder
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.SerializationEncoder
import talnolor.makeNullable

/**
 * Every property has a default, so every element is optional in the serial form; result is the
 * only property that can be reassigned after construction.
 */
@Serializable
public class ServiceResultFrame(
    public val errSubjects: List<ServiceMessage> = emptyList(),
    public var result: ServiceResult? = null,
    public val warnings: List<HCIServiceWarningData> = emptyList(),
    public val context: String? = null,
    public val error: ResultCode = ResultCode.OK,
    public val errorText: String? = null,
    public val errorTextOut: String? = null,
    public val requestId: String? = null,
    public val method: HCIServiceMethod? = null,
    public val statistics: String? = null,
) {
  public companion object {
    // Serializers for the list, enum and method elements, by element index.
    @Suppress("UNCHECKED_CAST")
    @JvmField
    public val serializers: Array<KSerializer<Any?>?> = arrayOf(
        ArrayListSerializer(ServiceMessage.Serializer) as KSerializer<Any?>,
        null,
        ArrayListSerializer(HCIServiceWarningData.Serializer) as KSerializer<Any?>,
        null,
        ResultCode.serializer() as KSerializer<Any?>,
        null,
        null,
        null,
        HCIServiceMethod.serializer() as KSerializer<Any?>,
        null,
    )

    /**
     * Returns the single Serializer object, so every caller shares one descriptor and one set of
     * element serializers.
     */
    public fun serializer(): KSerializer<ServiceResultFrame> = Serializer
  }

  public object Serializer : GeneratedSerializer<ServiceResultFrame> {
    /**
     * The serial name and the element names given here, not the Kotlin property names, appear in
     * encoded data. The order of the addElement calls fixes indexes 0 to 9, which the serializers
     * array, the when branches and the bitmask bits all rely on. Passing true marks each element
     * optional, so a decoder may leave any of them out.
     */
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceResultFrame",
        this, 10).apply  {
        addElement("errSubjectL", true)
        addElement("res", true)
        addElement("warnL", true)
        addElement("ctx", true)
        addElement("err", true)
        addElement("errTxt", true)
        addElement("errTxtOut", true)
        addElement("id", true)
        addElement("meth", true)
        addElement("statist", true)
    }

    /**
     * Returns one serializer per element in index order. Elements backed by nullable properties
     * get nullable wrappers, while the two lists and the ResultCode element stay non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
      val fieldSerializers = serializers
      val errSubjectSerializer = fieldSerializers[0]!!
      val resSerializer = makeNullable(HCIServiceResult.Serializer)
      val warnSerializer = fieldSerializers[2]!!
      val nullableString = makeNullable(StringSerializer)
      return arrayOf(
          errSubjectSerializer,
          resSerializer,
          warnSerializer,
          nullableString,
          fieldSerializers[4]!!,
          makeNullable(StringSerializer),
          makeNullable(StringSerializer),
          makeNullable(StringSerializer),
          makeNullable(fieldSerializers[8]!!),
          makeNullable(StringSerializer),
      )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ServiceResultFrame {
      val desc = descriptor
      val io: CompositeDecoder = decoder.beginStructure(desc)
      val fieldSerializers = serializers
      var i: Int
      var errSubjectList: List<ServiceMessage>?
      var res: ServiceResult?
      var warnList: List<HCIServiceWarningData>?
      var ctx: String?
      var err: ResultCode?
      var errTxt: String?
      var errTxtOut: String?
      var id: String?
      var meth: HCIServiceMethod?
      var statist: String?
      if (io.decodeSequentially()) {
        // 1023 is binary ten ones, bits 0 to 9, so the constructor treats every element as present
        // and keeps each decoded value.
        i = 1023
        errSubjectList = io.decodeSerializableElement(desc, 0, fieldSerializers[0]!!, null) as List<ServiceMessage>?
        res = io.decodeNullableSerializableElement(desc, 1, HCIServiceResult.Serializer, null)
        warnList = io.decodeSerializableElement(desc, 2, fieldSerializers[2]!!, null) as List<HCIServiceWarningData>?
        ctx = io.decodeNullableSerializableElement(desc, 3, StringSerializer, null)
        err = io.decodeSerializableElement(desc, 4, fieldSerializers[4]!!, null) as ResultCode?
        errTxt = io.decodeNullableSerializableElement(desc, 5, StringSerializer, null)
        errTxtOut = io.decodeNullableSerializableElement(desc, 6, StringSerializer, null)
        id = io.decodeNullableSerializableElement(desc, 7, StringSerializer, null)
        meth = io.decodeNullableSerializableElement(desc, 8, fieldSerializers[8]!!, null) as HCIServiceMethod?
        statist = io.decodeNullableSerializableElement(desc, 9, StringSerializer, null)
      } else {
        // These nulls are only placeholders. The seen mask, not null, decides later whether an
        // element counts as present, so an explicit null in the input still sets its bit.
        errSubjectList = null
        res = null
        warnList = null
        ctx = null
        err = null
        errTxt = null
        errTxtOut = null
        id = null
        meth = null
        statist = null
        var running = true
        var seen = 0
        while (running) {
          // -1 ends the loop when no elements remain; any index outside 0 to 9 reaches the else
          // branch and throws UnknownFieldException.
          i = io.decodeElementIndex(desc) 
          when(i) {
            -1 -> running = false
            0 -> {
              // The current value is passed as the previous value, so if the element repeats, the
              // decoder receives what was read before.
              errSubjectList = io.decodeSerializableElement(desc, 0, fieldSerializers[0]!!, errSubjectList) as List<ServiceMessage>?
              seen = seen or 1
            }
            1 -> {
              res = io.decodeNullableSerializableElement(desc, 1, HCIServiceResult.Serializer, res)
              seen = seen or 2
            }
            2 -> {
              warnList = io.decodeSerializableElement(desc, 2, fieldSerializers[2]!!, warnList) as List<HCIServiceWarningData>?
              seen = seen or 4
            }
            3 -> {
              ctx = io.decodeNullableSerializableElement(desc, 3, StringSerializer, ctx)
              seen = seen or 8
            }
            4 -> {
              err = io.decodeSerializableElement(desc, 4, fieldSerializers[4]!!, err) as ResultCode?
              seen = seen or 16
            }
            5 -> {
              errTxt = io.decodeNullableSerializableElement(desc, 5, StringSerializer, errTxt)
              seen = seen or 32
            }
            6 -> {
              errTxtOut = io.decodeNullableSerializableElement(desc, 6, StringSerializer, errTxtOut)
              seen = seen or 64
            }
            7 -> {
              id = io.decodeNullableSerializableElement(desc, 7, StringSerializer, id)
              seen = seen or 128
            }
            8 -> {
              meth = io.decodeNullableSerializableElement(desc, 8, fieldSerializers[8]!!, meth) as HCIServiceMethod?
              seen = seen or 256
            }
            9 -> {
              statist = io.decodeNullableSerializableElement(desc, 9, StringSerializer, statist)
              seen = seen or 512
            }
            else -> throw UnknownFieldException(i)
          } 
        } 
        // Example: input holding only "err" and "id" gives seen = 16 or 128 = 144, so the
        // constructor keeps those two values and defaults the other eight.
        i = seen 
      } 
      // Closes the structure opened by beginStructure after the last element is read and before
      // the frame is built.
      io.endStructure(desc)
      return ServiceResultFrame(i, errSubjectList, res, warnList, ctx, err, errTxt, errTxtOut, id, meth, statist)
    }

    /**
     * Writes the elements in index order. Each element is written only if the encoder asks for
     * defaults or its value differs from the primary constructor's default, which keeps output
     * symmetric with how deserialize fills gaps.
     */
    public override fun serialize(encoder: SerializationEncoder, `value`: ServiceResultFrame) {
      val frame: ServiceResultFrame = value
      val desc = descriptor
      val output: CompositeEncoder = encoder.beginStructure(desc)
      val fieldSerializers = serializers
      // List inequality compares contents, so any empty list counts as the default and is skipped.
      if(output.shouldEncodeElementDefault(desc, 0) || frame.errSubjects != emptyList<ServiceMessage>()) 
      output.encodeSerializableElement(desc, 0, fieldSerializers[0]!!, frame.errSubjects)
      if(output.shouldEncodeElementDefault(desc, 1) || frame.result != null) 
      output.encodeNullableSerializableElement(desc, 1, HCIServiceResult.Serializer, frame.result)
      if(output.shouldEncodeElementDefault(desc, 2) || frame.warnings != emptyList<HCIServiceWarningData>()) 
      output.encodeSerializableElement(desc, 2, fieldSerializers[2]!!, frame.warnings)
      if(output.shouldEncodeElementDefault(desc, 3) || frame.context != null) 
      output.encodeNullableSerializableElement(desc, 3, StringSerializer, frame.context)
      // ResultCode.OK is left out unless defaults are encoded; any other code is always written.
      if(output.shouldEncodeElementDefault(desc, 4) || frame.error != ResultCode.OK) 
      output.encodeSerializableElement(desc, 4, fieldSerializers[4]!!, frame.error)
      if(output.shouldEncodeElementDefault(desc, 5) || frame.errorText != null) 
      output.encodeNullableSerializableElement(desc, 5, StringSerializer, frame.errorText)
      if(output.shouldEncodeElementDefault(desc, 6) || frame.errorTextOut != null) 
      output.encodeNullableSerializableElement(desc, 6, StringSerializer, frame.errorTextOut)
      if(output.shouldEncodeElementDefault(desc, 7) || frame.requestId != null) 
      output.encodeNullableSerializableElement(desc, 7, StringSerializer, frame.requestId)
      if(output.shouldEncodeElementDefault(desc, 8) || frame.method != null) 
      output.encodeNullableSerializableElement(desc, 8, fieldSerializers[8]!!, frame.method)
      if(output.shouldEncodeElementDefault(desc, 9) || frame.statistics != null) 
      output.encodeNullableSerializableElement(desc, 9, StringSerializer, frame.statistics)
      output.endStructure(desc)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
      // Returns whatever the inherited implementation returns, since the class declares no type
      // parameters.
      return super.typeParametersSerializers() 
    }
  }

  // Used by the deserializer; bit n of i is set when element n was present, missing ones get their defaults.
  public constructor (
    i: Int,
    errSubjects: List<ServiceMessage>?,
    result: ServiceResult?,
    warnings: List<HCIServiceWarningData>?,
    context: String?,
    error: ResultCode?,
    errorText: String?,
    errorTextOut: String?,
    requestId: String?,
    method: HCIServiceMethod?,
    statistics: String?,
  ) : this(
      if((i and 1) == 0) emptyList() else errSubjects!!,
      if((i and 2) == 0) null else result,
      if((i and 4) == 0) emptyList() else warnings!!,
      if((i and 8) == 0) null else context,
      if((i and 16) == 0) ResultCode.OK else error!!,
      if((i and 32) == 0) null else errorText,
      if((i and 64) == 0) null else errorTextOut,
      if((i and 128) == 0) null else requestId,
      if((i and 256) == 0) null else method,
      if((i and 512) == 0) null else statistics,
  )
}
