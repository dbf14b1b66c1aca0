/*
 * Serializes NotificationStoreResult as a structure with one optional element, techMsgL, a list of
 * strings. The companion serializer reads that element, sets bit 1 when it is present, and passes
 * the mask to the seen-based constructor, which substitutes an empty list when the bit is clear.
 * Writing skips the list when it is empty unless the encoder asks for defaults, so an empty list
 * survives a round trip.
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
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable

/**
 * The wire name "de.talnolor.hci.model.HCIServiceResult_NotificationStore" is fixed by the descriptor
 * and does not follow the class name.
 */
@Serializable(with = NotificationStoreResult.Companion.NotificationStoreSerializer::class)
class NotificationStoreResult : AnimationVector {
    /**
     * Element 0, bit 1 of the seen mask; an empty list is its default for both decoding and
     * encoding.
     */
    val techMsgL: List<String>

    constructor(techMsgL: List<String> = emptyList()) : super() {
        this.techMsgL = techMsgL
    }

    // Deserialization constructor: techMsgL defaults to an empty list when its bit is not set in seen
    constructor(seen: Int, techMsgL: List<String>?) : super(seen) {
        // With seen = 0 the argument is ignored (it is null then); with seen = 1 it must be
        // non-null for !! to pass.
        this.techMsgL = if ((seen and 1) == 0) emptyList() else techMsgL!!
    }

    companion object {
        object NotificationStoreSerializer : GeneratedSerializer<NotificationStoreResult> {
            override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor(
                    "de.talnolor.hci.model.HCIServiceResult_NotificationStore",
                    (this as? GeneratedSerializer<*>),
                    1
                ).apply {
                    // Marked optional, so input without techMsgL decodes to an empty list instead
                    // of failing.
                    addElement("techMsgL", true)
                }
            override fun typeParametersSerializers(): Array<KSerializer<*>> =
                super.typeParametersSerializers()

            override fun childSerializers(): Array<KSerializer<*>> =
                arrayOf(SERIALIZERS[0])

            override fun deserialize(decoder: Decoder): NotificationStoreResult {
                var input: CompositeDecoder = decoder.beginStructure(descriptor)
                var serializers: Array<KSerializer<*>> = SERIALIZERS
                var mask: Int
                var techMsgL: Any?
                if (input.decodeSequentially()) {
                    techMsgL = input.decodeSerializableElement(descriptor,
                        0,
                        serializers[0],
                        null)
                    mask = 1
                } else {
                    var seen: Int = 0
                    techMsgL = null
                    var reading: Boolean = true
                    while (reading) {
                        // -1 ends the loop, and any index other than 0 throws
                        // UnknownFieldException.
                        val index: Int = input.decodeElementIndex(descriptor)
                        when (index) {
                            0 -> {
                                techMsgL = input.decodeSerializableElement(descriptor,
                                    0,
                                    serializers[0],
                                    techMsgL)
                                seen = seen or 1
                            }
                            -1 -> reading = false
                            else -> throw UnknownFieldException(index)
                        }
                    }
                    mask = seen
                }
                input.endStructure(descriptor)
                // If techMsgL never arrived, the mask is 0 and this null becomes an empty list in
                // the constructor.
                return NotificationStoreResult(mask, (techMsgL as List<String>?))
            }

            override fun serialize(encoder: Encoder, value: NotificationStoreResult) {
                var output: CompositeEncoder = encoder.beginStructure(descriptor)
                var serializers: Array<KSerializer<*>> = SERIALIZERS
                // An empty list is omitted unless the format encodes defaults; the content
                // comparison treats every empty list alike.
                if (output.shouldEncodeElementDefault(descriptor, 0) || (value.techMsgL != emptyList<Any?>())) {
                    output.encodeSerializableElement(descriptor,
                        0,
                        (serializers[0] as KSerializer<List<String>>),
                        value.techMsgL)
                }
                output.endStructure(descriptor)
            }
        }

        /**
         * Holds the slot for element 0 only; it has no null entries, so the array is typed
         * non-nullable and read without !!.
         */
        private val SERIALIZERS: Array<KSerializer<*>> = arrayOf(ArrayListSerializer(StringSerializer))

        fun serializer(): KSerializer<NotificationStoreResult> = NotificationStoreSerializer
    }

    /**
     * Same as passing an empty techMsgL.
     */
    constructor() : this(emptyList())
}
