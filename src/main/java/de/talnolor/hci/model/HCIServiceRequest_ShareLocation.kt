/*
 * Models a request with four required fields and five optional nullable ones, together with the
 * kotlinx serializer that reads and writes it. Decoding gathers fields into locals plus a bitmask
 * of which elements were seen. The seen-based constructor then rejects the input when any required
 * bit is missing and sets every absent optional field to null. Encoding always writes the required
 * fields and writes an optional one only when it is non-null or the format asks for defaults. The
 * properties are read-only, and no register helpers are called.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import talnolor.ArrayListSerializer
import talnolor.CompositeDecoder
import talnolor.Decoder
import talnolor.Encoder
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import talnolor.KSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import talnolor.SerialDescriptor
import talnolor.Serializable
import kotlinx.serialization.UnknownFieldException
import talnolor.nullable
import kotlinx.serialization.builtins.serializer
import talnolor.throwMissingFieldException

@Serializable(with = HCIServiceRequest_ShareLocation.Serializer::class)
public class HCIServiceRequest_ShareLocation : HCIServiceRequest {
    /**
     * loc, act and modes are required on the wire and non-null here; the public constructor stores
     * them as given.
     */
    public val loc: Location
    public val act: ShareLocationAct
    /**
     * frwd is required too: a missing key fails the mask check instead of silently becoming false,
     * even though deserialize starts it at false.
     */
    public val frwd: Boolean
    /**
     * mail, sms, captchaToken, date and time are optional; an absent key decodes to null.
     */
    public val mail: HCIShareMail?
    public val modes: List<ProductMode>
    public val sms: HCIShareSMS?
    public val captchaToken: String?
    public val date: String?
    public val time: String?

    public constructor(
        loc: Location,
        act: ShareLocationAct,
        frwd: Boolean,
        mail: HCIShareMail?,
        modes: List<ProductMode>,
        sms: HCIShareSMS?,
        captchaToken: String?,
        date: String?,
        time: String?,
    ) {
        this.loc = loc
        this.act = act
        this.frwd = frwd
        this.mail = mail
        this.modes = modes
        this.sms = sms
        this.captchaToken = captchaToken
        this.date = date
        this.time = time
    }

    /**
     * Used by deserialize. The mask 0b10111 covers bits 0, 1, 2 and 4, that is loc, act, frwd and
     * modes. Example: seen = 0b01111 (modes missing) gives 0b10111 and 0b01111 = 0b00111, which
     * differs from 0b10111, so throwMissingFieldException reports the absent field through the
     * descriptor.
     */
    public constructor(
        seen: Int,
        loc: Location?,
        act: ShareLocationAct?,
        frwd: Boolean,
        mail: HCIShareMail?,
        modes: List<ProductMode>?,
        sms: HCIShareSMS?,
        captchaToken: String?,
        date: String?,
        time: String?,
    ) : super(seen) {
        if (0b10111 != seen and 0b10111) {
            throwMissingFieldException(seen, 0b10111, Serializer.descriptor)
        }
        // These !! rely on the check above: once a required bit is set, deserialize has stored a
        // non-null value for it.
        this.loc = loc!!
        this.act = act!!
        this.frwd = frwd
        // Optional fields keep the passed value only when their bit is set and are null otherwise;
        // bits 3, 5, 6, 7 and 8 map to mail, sms, captchaToken, date and time.
        this.mail = if ((seen and 0b1000) == 0) null else mail
        this.modes = modes!!
        this.sms = if ((seen and 0b100000) == 0) null else sms
        this.captchaToken = if ((seen and 0b1000000) == 0) null else captchaToken
        this.date = if ((seen and 0b10000000) == 0) null else date
        this.time = if ((seen and 0b100000000) == 0) null else time
    }

    @Suppress("UNCHECKED_CAST")
    public object Serializer : GeneratedSerializer<HCIServiceRequest_ShareLocation> {
        /**
         * Positions 0 to 8 define the bit numbers used in deserialize and in the required mask;
         * the false flag marks the four required elements.
         */
        override public val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "de.talnolor.hci.model.HCIServiceRequest_ShareLocation", this, 9
        ).apply {
            addElement("loc", false)
            addElement("act", false)
            addElement("frwd", false)
            addElement("mail", true)
            addElement("modes", false)
            addElement("sms", true)
            addElement("captchaToken", true)
            addElement("date", true)
            addElement("time", true)
        }

        /**
         * Slots 1 and 4 come from the companion array: the enum serializer for act and the list
         * serializer for modes. The others are built inline.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Location.Serializer,
            serializers[1]!!,
            Boolean.serializer(),
            HCIShareMail.Serializer.nullable,
            serializers[4]!!,
            HCIShareSMS.Serializer.nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
        )

        override fun deserialize(decoder: Decoder): HCIServiceRequest_ShareLocation {
            val desc = descriptor
            // seen is assigned in both branches; the sequential branch sets all nine bits,
            // 0b111111111.
            var seen: Int
            val composite = decoder.beginStructure(desc)
            var loc: Location? = null
            var act: ShareLocationAct? = null
            var frwd = false
            var mail: HCIShareMail? = null
            var modes: List<ProductMode>? = null
            var sms: HCIShareSMS? = null
            var captchaToken: String? = null
            var date: String? = null
            var time: String? = null
            // In sequential mode the format promises every element in order, so nothing is tracked
            // per element and the required check always passes.
            if (composite.decodeSequentially()) {
                loc = composite.decodeSerializableElement(desc, 0,
                    Location.Serializer
                )
                act = composite.decodeSerializableElement(desc, 1,
                    serializers[1] as KSerializer<ShareLocationAct>
                )
                frwd = composite.decodeBooleanElement(desc, 2)
                mail = composite.decodeNullableSerializableElement(desc, 3,
                    HCIShareMail.Serializer
                )
                modes = composite.decodeSerializableElement(desc, 4,
                    serializers[4] as KSerializer<List<ProductMode>>
                )
                sms = composite.decodeNullableSerializableElement(desc, 5,
                    HCIShareSMS.Serializer
                )
                captchaToken = composite.decodeNullableSerializableElement(desc, 6,
                    String.serializer()
                )
                date = composite.decodeNullableSerializableElement(desc, 7,
                    String.serializer()
                )
                time = composite.decodeNullableSerializableElement(desc, 8,
                    String.serializer()
                )
                seen = 0b111111111
            } else {
                seen = 0
                // Otherwise elements arrive by index until DECODE_DONE, each setting its own bit;
                // a repeated index passes the earlier value back to the element decoder, and an
                // unknown index throws UnknownFieldException.
                loop@ while (true) {
                    when (val index = composite.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            loc = composite.decodeSerializableElement(desc, 0,
                                Location.Serializer
                                , loc)
                            seen = seen or 0b1
                        }
                        1 -> {
                            act = composite.decodeSerializableElement(desc, 1,
                                serializers[1] as KSerializer<ShareLocationAct>
                                , act)
                            seen = seen or 0b10
                        }
                        2 -> {
                            // frwd is a primitive read with decodeBooleanElement, so it has no
                            // previous value to pass.
                            frwd = composite.decodeBooleanElement(desc, 2)
                            seen = seen or 0b100
                        }
                        3 -> {
                            mail = composite.decodeNullableSerializableElement(desc, 3,
                                HCIShareMail.Serializer
                                , mail)
                            seen = seen or 0b1000
                        }
                        4 -> {
                            modes = composite.decodeSerializableElement(desc, 4,
                                serializers[4] as KSerializer<List<ProductMode>>
                                , modes)
                            seen = seen or 0b10000
                        }
                        5 -> {
                            sms = composite.decodeNullableSerializableElement(desc, 5,
                                HCIShareSMS.Serializer
                                , sms)
                            seen = seen or 0b100000
                        }
                        6 -> {
                            captchaToken = composite.decodeNullableSerializableElement(desc, 6,
                                String.serializer()
                                , captchaToken)
                            seen = seen or 0b1000000
                        }
                        7 -> {
                            date = composite.decodeNullableSerializableElement(desc, 7,
                                String.serializer()
                                , date)
                            seen = seen or 0b10000000
                        }
                        8 -> {
                            time = composite.decodeNullableSerializableElement(desc, 8,
                                String.serializer()
                                , time)
                            seen = seen or 0b100000000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            return HCIServiceRequest_ShareLocation(seen, loc, act, frwd, mail, modes, sms, captchaToken, date,
                time)
        }

        /**
         * Required elements 0, 1, 2 and 4 are written unconditionally. The optional ones are
         * interleaved in descriptor order, and each is skipped when null unless
         * shouldEncodeElementDefault returns true.
         */
        override fun serialize(encoder: Encoder, value: HCIServiceRequest_ShareLocation) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            output.encodeSerializableElement(desc, 0,
                Location.Serializer
                , value.loc)
            output.encodeSerializableElement(desc, 1, serializers[1] as KSerializer<ShareLocationAct>
                , value.act)
            output.encodeBooleanElement(desc, 2, value.frwd)
            if (output.shouldEncodeElementDefault(desc, 3) || value.mail != null)
                output.encodeNullableSerializableElement(desc, 3,
                    HCIShareMail.Serializer, value.mail)
            output.encodeSerializableElement(desc, 4, serializers[4] as KSerializer<List<ProductMode>>
                , value.modes)
            if (output.shouldEncodeElementDefault(desc, 5) || value.sms != null)
                output.encodeNullableSerializableElement(desc, 5,
                    HCIShareSMS.Serializer, value.sms)
            if (output.shouldEncodeElementDefault(desc, 6) || value.captchaToken != null)
                output.encodeNullableSerializableElement(desc, 6,
                    String.serializer(), value.captchaToken)
            if (output.shouldEncodeElementDefault(desc, 7) || value.date != null)
                output.encodeNullableSerializableElement(desc, 7,
                    String.serializer(), value.date)
            if (output.shouldEncodeElementDefault(desc, 8) || value.time != null)
                output.encodeNullableSerializableElement(desc, 8,
                    String.serializer(), value.time)
            output.endStructure(desc)
        }
    }

    @Suppress("unused")
    public companion object {
        /**
         * The array has nine slots to match the element count, but only index 1 (act) and index 4
         * (modes) are filled.
         */
        private val serializers = arrayOfNulls<KSerializer<*>?>(9)

        init {
            serializers[1] = ShareLocationAct.Companion.serializer()
            serializers[4] = ArrayListSerializer(ProductMode.Companion.serializer())
        }

        /**
         * Returns the same Serializer object that the class annotation names.
         */
        public fun serializer(): KSerializer<HCIServiceRequest_ShareLocation> = Serializer
    }
}
