/*
 * Defines a request with a required sendAddr and optional captchaToken, mailText and sendName, and
 * serializes it by hand through its companion object under the serial name
 * de.talnolor.hci.model.HCIServiceRequest_FeedbackMail. The companion builds one descriptor whose
 * element indices 0 to 3 are shared by deserialize and serialize, so the order of the element
 * calls in the descriptor fixes the index each field is read and written under. Decoding gathers
 * the fields into locals and builds the object only at the end, where the one required field is
 * checked. Encoding always writes sendAddr and writes the three nullable fields only when they are
 * set.
 */
package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * The annotation points the plugin at the hand-written companion serializer instead of generating
 * one, so any field added to the class must also be added to the descriptor, to both decode paths
 * and to serialize.
 */
@Serializable(with = FeedbackMailRequest.Companion::class)
class FeedbackMailRequest : HCIServiceRequest {

    /**
     * This is the only element the decoder requires; decoding input without it throws
     * MissingFieldException.
     */
    val sendAddr: String
    val captchaToken: String?
    val mailText: String?
    val sendName: String?


    constructor(sendAddr: String, captchaToken: String?, mailText: String?, sendName: String?) : super() {
        this.sendAddr = sendAddr
        this.captchaToken = captchaToken
        this.mailText = mailText
        this.sendName = sendName
    }

    companion object : KSerializer<FeedbackMailRequest> {
        /**
         * The order of these calls sets the indices used in both methods: sendAddr 0, captchaToken
         * 1, mailText 2, sendName 3. Reordering them without changing the index literals below
         * would read and write fields under the wrong names.
         */
        override val descriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIServiceRequest_FeedbackMail") {
            element("sendAddr", String.serializer().descriptor, isOptional = false)
            element("captchaToken", String.serializer().nullable.descriptor, isOptional = true)
            element("mailText", String.serializer().nullable.descriptor, isOptional = true)
            element("sendName", String.serializer().nullable.descriptor, isOptional = true)
        }

        override fun deserialize(
            decoder: Decoder
        ): FeedbackMailRequest {
            // Locals start null so that, after decoding, a null sendAddr can only mean the element
            // never appeared.
            var sendAddr: String? = null
            var captchaToken: String? = null
            var mailText: String? = null
            var sendName: String? = null
            decoder.decodeStructure(descriptor) {
                // When the format reports sequential decoding, it hands over every element in
                // descriptor order, so each one is read once by its fixed index without asking for
                // indices.
                if (decodeSequentially()) {
                    sendAddr = decodeStringElement(descriptor, index = 0)
                    captchaToken = decodeNullableSerializableElement(
                        descriptor,
                        index = 1,
                        deserializer = String.serializer().nullable
                    )
                    mailText = decodeNullableSerializableElement(
                        descriptor,
                        index = 2,
                        deserializer = String.serializer().nullable
                    )
                    sendName = decodeNullableSerializableElement(
                        descriptor,
                        index = 3,
                        deserializer = String.serializer().nullable
                    )
                } else {
                    // Otherwise elements may arrive in any order or be absent. The loop asks for
                    // the next index until DECODE_DONE, a repeated element overwrites the earlier
                    // value, and an index outside 0 to 3 throws SerializationException.
                    while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            0 -> sendAddr = decodeStringElement(descriptor, index = 0)
                            1 -> captchaToken = decodeNullableSerializableElement(
                                descriptor,
                                index = 1,
                                deserializer = String.serializer().nullable
                            )
                            2 -> mailText = decodeNullableSerializableElement(
                                descriptor,
                                index = 2,
                                deserializer = String.serializer().nullable
                            )
                            3 -> sendName = decodeNullableSerializableElement(
                                descriptor,
                                index = 3,
                                deserializer = String.serializer().nullable
                            )
                            CompositeDecoder.DECODE_DONE -> break
                            else -> throw SerializationException("Unknown index $index")
                        }
                    }
                }
            }
            // The elvis throws MissingFieldException naming sendAddr and the descriptor's serial
            // name; the nullable fields pass through as null when they were absent.
            return FeedbackMailRequest(
                sendAddr = sendAddr ?: throw MissingFieldException("sendAddr", descriptor.serialName),
                captchaToken = captchaToken,
                mailText = mailText,
                sendName = sendName
            )
        }
        override fun serialize(
            encoder: Encoder,
            value: FeedbackMailRequest
        ) {
            encoder.encodeStructure(descriptor) {
                // sendAddr has no default and is written unconditionally.
                encodeStringElement(descriptor, index = 0, value.sendAddr)
                // Each nullable element is written only when it is non-null or when the format is
                // set to encode defaults. For example, with sendAddr "x" and everything else null,
                // only sendAddr goes out.
                if ((shouldEncodeElementDefault(descriptor, 1) || value.captchaToken != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 1,
                        serializer = String.serializer().nullable,
                        value = value.captchaToken
                    )
                }
                if ((shouldEncodeElementDefault(descriptor, 2) || value.mailText != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 2,
                        serializer = String.serializer().nullable,
                        value = value.mailText
                    )
                }
                if ((shouldEncodeElementDefault(descriptor, 3) || value.sendName != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 3,
                        serializer = String.serializer().nullable,
                        value = value.sendName
                    )
                }
            }
        }
    }
}
