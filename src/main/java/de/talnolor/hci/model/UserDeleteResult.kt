/*
 * Serializes UserDeleteResult as a three-element structure in which result and userId are required
 * and techMsgL is optional. The companion serializer decodes elements into locals, builds a bit
 * mask of those that arrived and passes it to the seen-based constructor. That constructor throws
 * a missing-field error before assigning anything if either required bit is absent, and otherwise
 * fills an absent techMsgL with an empty list. Encoding always writes the two required elements
 * and writes techMsgL only when it is non-empty or defaults are requested.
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
import talnolor.throwMissingFieldException

@Serializable(with = UserDeleteResult.Companion.UserDeleteSerializer::class)
class UserDeleteResult : AnimationVector {
    /**
     * Element 0, bit 1; it is required, so the field is non-nullable.
     */
    val result: SubscrResult
    /**
     * Element 1, bit 2; it is required and is read and written with the string primitives instead
     * of a serializer.
     */
    val userId: String
    /**
     * Element 2, bit 4; optional, defaulting to an empty list.
     */
    val techMsgL: List<String>

    /**
     * This is the class's only constructor, so any caller must pass a seen value with bits 1 and 2
     * set along with non-null result and userId.
     */
    constructor(
        seen: Int,
        result: SubscrResult?,
        userId: String?,
        techMsgL: List<String>?
    ) : super(seen.also {
        // "result" and "userId" are required elements
        if (3 != (it and 3)) {
            // Runs inside the super call's argument, so the check happens before any field is set:
            // seen = 5 (result and techMsgL) gives 5 and 3 = 1, not 3, and throws, passing the
            // mask, the required bits and the descriptor.
            throwMissingFieldException(it, 3, UserDeleteResult.Companion.UserDeleteSerializer.descriptor)
        }
    }) {
        // The check above guarantees both bits are set here, so these !! depend on the values
        // decoded for those bits being non-null.
        this.result = result!!
        this.userId = userId!!
        // With seen = 3, techMsgL becomes an empty list whatever the argument holds.
        this.techMsgL = if ((seen and 4) == 0) emptyList() else techMsgL!!
    }

    companion object {
        object UserDeleteSerializer : GeneratedSerializer<UserDeleteResult> {
            override val descriptor: SerialDescriptor =
                PluginGeneratedSerialDescriptor(
                    "de.talnolor.hci.model.HCIServiceResult_SubscrUserDelete",
                    (this as? GeneratedSerializer<*>),
                    3
                ).apply {
                    // false marks the element as required, which matches the mask check in the
                    // constructor.
                    addElement("result", false)
                    addElement("userId", false)
                    addElement("techMsgL", true)
                }
            override fun typeParametersSerializers(): Array<KSerializer<*>> =
                super.typeParametersSerializers()

            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
                SubscrResult.serializer(),
                StringSerializer,
                SERIALIZERS[2]!!
            )

            override fun deserialize(decoder: Decoder): UserDeleteResult {
                var input: CompositeDecoder = decoder.beginStructure(descriptor)
                var serializers: Array<KSerializer<*>?> = SERIALIZERS
                var mask: Int
                var result: Any?
                var userId: Any?
                var techMsgL: Any?
                if (input.decodeSequentially()) {
                    result = input.decodeSerializableElement(descriptor,
                        0,
                        SubscrResult.serializer(),
                        null)
                    userId = input.decodeStringElement(descriptor, 1)
                    techMsgL = input.decodeSerializableElement(descriptor, 2, (serializers[2])!!, null)
                    mask = 7
                } else {
                    var seen: Int = 0
                    result = null
                    userId = null
                    techMsgL = null
                    var reading: Boolean = true
                    while (reading) {
                        // Any element order is accepted; -1 ends the loop, and an unknown index
                        // throws UnknownFieldException.
                        val index: Int = input.decodeElementIndex(descriptor)
                        when (index) {
                            0 -> {
                                result = input.decodeSerializableElement(descriptor,
                                    0,
                                    SubscrResult.serializer(),
                                    result)
                                seen = seen or 1
                            }
                            -1 -> reading = false
                            1 -> {
                                // decodeStringElement takes no previous value, so a repeated
                                // userId simply replaces the earlier one.
                                userId = input.decodeStringElement(descriptor, 1)
                                seen = seen or 2
                            }
                            2 -> {
                                techMsgL = input.decodeSerializableElement(descriptor,
                                    2,
                                    (serializers[2])!!,
                                    techMsgL)
                                seen = seen or 4
                            }
                            else -> throw UnknownFieldException(index)
                        }
                    }
                    mask = seen
                }
                input.endStructure(descriptor)
                // If result or userId was absent, the constructor throws here, after endStructure
                // has already run.
                return UserDeleteResult(mask,
                    (result as SubscrResult?),
                    (userId as String?),
                    (techMsgL as List<String>?))
            }

            override fun serialize(encoder: Encoder, value: UserDeleteResult) {
                var output: CompositeEncoder = encoder.beginStructure(descriptor)
                var serializers: Array<KSerializer<*>?> = SERIALIZERS
                // Required elements are written unconditionally, with no default check.
                output.encodeSerializableElement(descriptor,
                    0,
                    SubscrResult.serializer(),
                    value.result)
                output.encodeStringElement(descriptor, 1, value.userId)
                // techMsgL is skipped when it is empty unless the format asks for defaults, and it
                // then decodes back to an empty list.
                if (output.shouldEncodeElementDefault(descriptor, 2) || (value.techMsgL != emptyList<Any?>())) {
                    output.encodeSerializableElement(descriptor,
                        2,
                        (serializers[2] as KSerializer<List<String>>),
                        value.techMsgL)
                }
                output.endStructure(descriptor)
            }
        }

        /**
         * Slots 0 and 1 are null because result and userId name their serializers inline.
         */
        private val SERIALIZERS: Array<KSerializer<*>?> = arrayOf(null,
            null,
            ArrayListSerializer(StringSerializer))

        /**
         * Returns the singleton serializer object.
         */
        fun serializer(): KSerializer<UserDeleteResult> = UserDeleteSerializer
    }
}
