/*
 * Converts a share-trip request, a subtype of HCIServiceRequest, to and from a five-element serial
 * structure. ctxRecon and modes are required: serialize always writes them, and the deserializing
 * constructor calls throwMissingFieldException when either one's bit is missing from the presence
 * mask. mail, sms and captchaToken are nullable and are written only when non-null or when the
 * encoder asks for defaults. The companion's serializers array supplies the modes list serializer
 * at index 2, which childSerializers, deserialize and serialize share.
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
import talnolor.throwMissingFieldException

@Serializable
public class ShareTripRequest : HCIServiceRequest {
  /**
   * Non-null with no default, so a missing ctxRecon makes decoding fail instead of being filled
   * in.
   */
  public val contextRecon: String
  public val mail: HCIShareMail?
  public val modes: List<ProductMode>
  public val sms: HCIShareSMS?
  public val captchaToken: String?

  public constructor(
      contextRecon: String,
      mail: HCIShareMail? = null,
      modes: List<ProductMode>,
      sms: HCIShareSMS? = null,
      captchaToken: String? = null,
  ) : super() {
    this.contextRecon = contextRecon
    this.mail = mail
    this.modes = modes
    this.sms = sms
    this.captchaToken = captchaToken
  }

  public companion object {
    // Serializers for elements that need one built up front; only "modes" (index 2) has one.
    @Suppress("UNCHECKED_CAST")
    @JvmField
    public val serializers: Array<KSerializer<Any?>?> =
        arrayOf(null, null, ArrayListSerializer(ProductMode.serializer()) as KSerializer<Any?>, null, null)

    public fun serializer(): KSerializer<ShareTripRequest> = Serializer
  }

  public object Serializer : GeneratedSerializer<ShareTripRequest> {
    /**
     * false on ctxRecon and modes marks those two required, while the three elements marked true
     * may be absent from the input.
     */
    override val descriptor: Descriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_ShareTrip",
        this, 5).apply  {
        addElement("ctxRecon", false)
        addElement("mail", true)
        addElement("modes", false)
        addElement("sms", true)
        addElement("captchaToken", true)
    }

    /**
     * Index order must match the descriptor: a plain string for ctxRecon, the list serializer for
     * modes, and nullable wrappers for the three optional elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
      val fieldSerializers = serializers
      val stringSerializer = StringSerializer
      return arrayOf(
          stringSerializer,
          makeNullable(HCIShareMail.Serializer),
          fieldSerializers[2]!!,
          makeNullable(HCIShareSMS.Serializer),
          makeNullable(stringSerializer),
      )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): ShareTripRequest {
      val desc = descriptor
      val io: CompositeDecoder = decoder.beginStructure(desc)
      val fieldSerializers = serializers
      var i: Int
      var ctxRecon: String?
      var mail: HCIShareMail?
      var modes: List<ProductMode>?
      var sms: HCIShareSMS?
      var captchaToken: String?
      if (io.decodeSequentially()) {
        // 31 sets bits 0 to 4, so the required-field check passes and every decoded value is kept.
        i = 31
        // Read as a plain string element because the property is non-nullable.
        ctxRecon = io.decodeStringElement(desc, 0)
        mail = io.decodeNullableSerializableElement(desc, 1, HCIShareMail.Serializer, null)
        modes = io.decodeSerializableElement(desc, 2, fieldSerializers[2]!!, null) as List<ProductMode>?
        sms = io.decodeNullableSerializableElement(desc, 3, HCIShareSMS.Serializer, null)
        captchaToken = io.decodeNullableSerializableElement(desc, 4, StringSerializer, null)
      } else {
        // Every value starts as null; the seen mask later decides which values are used and
        // whether the required ones arrived.
        ctxRecon = null
        var running = true
        mail = null
        modes = null
        sms = null
        captchaToken = null
        var seen = 0
        while (running) {
          // -1 stops the loop when no elements remain, and an index above 4 throws
          // UnknownFieldException.
          i = io.decodeElementIndex(desc) 
          when(i) {
            -1 -> running = false
            0 -> {
              ctxRecon = io.decodeStringElement(desc, 0)
              seen = seen or 1
            }
            1 -> {
              mail = io.decodeNullableSerializableElement(desc, 1, HCIShareMail.Serializer, mail)
              seen = seen or 2
            }
            2 -> {
              modes = io.decodeSerializableElement(desc, 2, fieldSerializers[2]!!, modes) as List<ProductMode>?
              seen = seen or 4
            }
            3 -> {
              sms = io.decodeNullableSerializableElement(desc, 3, HCIShareSMS.Serializer, sms)
              seen = seen or 8
            }
            4 -> {
              captchaToken = io.decodeNullableSerializableElement(desc, 4, StringSerializer, captchaToken)
              seen = seen or 16
            }
            else -> throw UnknownFieldException(i)
          } 
        } 
        // Example: input with only ctxRecon and mail gives seen = 1 or 2 = 3. Since 3 and 5 = 1,
        // which is not 5, the constructor throws for the missing modes.
        i = seen 
      } 
      io.endStructure(desc)
      return ShareTripRequest(i, ctxRecon, mail, modes, sms, captchaToken)
    }

    public override fun serialize(encoder: SerializationEncoder, `value`: ShareTripRequest) {
      val request: ShareTripRequest = value
      val desc = descriptor
      val output: CompositeEncoder = encoder.beginStructure(desc)
      val fieldSerializers = serializers
      // Required elements are written without any default check, so they appear in every encoded
      // request.
      output.encodeStringElement(desc, 0, request.contextRecon)
      if(output.shouldEncodeElementDefault(desc, 1) || request.mail != null) 
      output.encodeNullableSerializableElement(desc, 1, HCIShareMail.Serializer, request.mail)
      output.encodeSerializableElement(desc, 2, fieldSerializers[2]!!, request.modes)
      if(output.shouldEncodeElementDefault(desc, 3) || request.sms != null) 
      output.encodeNullableSerializableElement(desc, 3, HCIShareSMS.Serializer, request.sms)
      if(output.shouldEncodeElementDefault(desc, 4) || request.captchaToken != null) 
      output.encodeNullableSerializableElement(desc, 4, StringSerializer, request.captchaToken)
      output.endStructure(desc)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
      return super.typeParametersSerializers() 
    }
  }

  // Used by the deserializer; bit n of i is set when element n was present.
  public constructor (
    i: Int,
    contextRecon: String?,
    mail: HCIShareMail?,
    modes: List<ProductMode>?,
    sms: HCIShareSMS?,
    captchaToken: String?,
  ) : super(i) {
    // "ctxRecon" (bit 0) and "modes" (bit 2) are required
    if (5 != (i and 5)) {
      // Receives the seen mask, the required mask 5 and the descriptor, so the exception can be
      // built from the required bits that are absent.
      throwMissingFieldException(i, 5, Serializer.descriptor)
    }
    // Bit 0 is known to be set after the mask check, so the !! applies only to a value the loop
    // actually decoded.
    this.contextRecon = contextRecon!!
    // An optional element whose bit is clear becomes null, the same value the primary constructor
    // uses as its default.
    this.mail = if((i and 2) == 0) null else mail
    this.modes = modes!!
    this.sms = if((i and 8) == 0) null else sms
    this.captchaToken = if((i and 16) == 0) null else captchaToken
  }
}
