/*
 * Holds five optional values, four Int and one String, in underscored constructor properties,
 * exposes each through a public property delegated to Ext, and serializes them by hand under the
 * serial name de.talnolor.hci.model.HCIRmvTicketData. The companion's descriptor, deserialize and
 * serialize share the indices 0 to 4 in the order destZone, sortKey, startZone, validityBeginDate,
 * viaZone. The serializer reads and writes the underscored properties directly, so the delegated
 * properties play no part in encoding or decoding. A second object named Serializer forwards every
 * call to the companion.
 */
package de.talnolor.hci.model

import talnolor.Ext
import kotlinx.serialization.KSerializer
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
 * The wire name comes from the descriptor, "de.talnolor.hci.model.HCIRmvTicketData", not from this
 * class name, so renaming the class does not change the encoded form.
 */
@Serializable(with = RmvTicketData.Companion::class)
class RmvTicketData(
    var _destZone: Int? = null,
    var _sortKey: Int? = null,
    var _startZone: Int? = null,
    var _validityBeginDate: String? = null,
    var _viaZone: Int? = null
) {

    //message extensions

    var destZone: Int? by Ext(this::_destZone, "RMV.10", "RMV.11", "RMV.12")

    /**
     * Like destZone above, each public property hands Ext a reference to its underscored twin plus
     * the same three strings. Keep that pairing when adding a field, since deserialize fills only
     * the underscored property and serialize reads only that one.
     */
    var sortKey: Int? by Ext(this::_sortKey, "RMV.10", "RMV.11", "RMV.12")

    var startZone: Int? by Ext(this::_startZone, "RMV.10", "RMV.11", "RMV.12")

    var validityBeginDate: String? by Ext(this::_validityBeginDate, "RMV.10", "RMV.11", "RMV.12")

    var viaZone: Int? by Ext(this::_viaZone, "RMV.10", "RMV.11", "RMV.12")

    companion object : KSerializer<RmvTicketData> {
        // Indices follow this order, from 0 for destZone to 4 for viaZone. Every element is
        // nullable and optional, so an empty object decodes to all nulls.
        override val descriptor = buildClassSerialDescriptor("de.talnolor.hci.model.HCIRmvTicketData") {
            element("destZone", Int.serializer().nullable.descriptor, isOptional = true)
            element("sortKey", Int.serializer().nullable.descriptor, isOptional = true)
            element("startZone", Int.serializer().nullable.descriptor, isOptional = true)
            element("validityBeginDate", String.serializer().nullable.descriptor, isOptional = true)
            element("viaZone", Int.serializer().nullable.descriptor, isOptional = true)
        }

        override fun deserialize(
            decoder: Decoder
        ): RmvTicketData {
            // All locals start null, so any element absent from the input stays null in the
            // result.
            var destZone: Int? = null
            var sortKey: Int? = null
            var startZone: Int? = null
            var validityBeginDate: String? = null
            var viaZone: Int? = null
            decoder.decodeStructure(descriptor) {
                // Sequential formats supply all five elements in order, and each is read by its
                // fixed index.
                if (decodeSequentially()) {
                    destZone = decodeNullableSerializableElement(
                        descriptor,
                        index = 0,
                        deserializer = Int.serializer().nullable
                    )
                    sortKey = decodeNullableSerializableElement(
                        descriptor,
                        index = 1,
                        deserializer = Int.serializer().nullable
                    )
                    startZone = decodeNullableSerializableElement(
                        descriptor,
                        index = 2,
                        deserializer = Int.serializer().nullable
                    )
                    validityBeginDate = decodeNullableSerializableElement(
                        descriptor,
                        index = 3,
                        deserializer = String.serializer().nullable
                    )
                    viaZone = decodeNullableSerializableElement(
                        descriptor,
                        index = 4,
                        deserializer = Int.serializer().nullable
                    )
                } else {
                    // Otherwise indices arrive as the format finds them until DECODE_DONE. A
                    // repeated element overwrites the earlier one, and an index outside 0 to 4
                    // throws SerializationException.
                    while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            0 -> destZone = decodeNullableSerializableElement(
                                descriptor,
                                index = 0,
                                deserializer = Int.serializer().nullable
                            )
                            1 -> sortKey = decodeNullableSerializableElement(
                                descriptor,
                                index = 1,
                                deserializer = Int.serializer().nullable
                            )
                            2 -> startZone = decodeNullableSerializableElement(
                                descriptor,
                                index = 2,
                                deserializer = Int.serializer().nullable
                            )
                            3 -> validityBeginDate = decodeNullableSerializableElement(
                                descriptor,
                                index = 3,
                                deserializer = String.serializer().nullable
                            )
                            4 -> viaZone = decodeNullableSerializableElement(
                                descriptor,
                                index = 4,
                                deserializer = Int.serializer().nullable
                            )
                            CompositeDecoder.DECODE_DONE -> break
                            else -> throw SerializationException("Unknown index $index")
                        }
                    }
                }
            }
            // Decoded values go straight into the underscored constructor parameters, bypassing
            // the Ext-delegated properties.
            return RmvTicketData(
                _destZone = destZone,
                _sortKey = sortKey,
                _startZone = startZone,
                _validityBeginDate = validityBeginDate,
                _viaZone = viaZone
            )
        }
        override fun serialize(
            encoder: Encoder,
            value: RmvTicketData
        ) {
            encoder.encodeStructure(descriptor) {
                // Each element is written only when its underscored value is non-null or when the
                // format encodes defaults. For example, with only sortKey set to 3, the output
                // holds sortKey alone.
                if ((shouldEncodeElementDefault(descriptor, 0) || value._destZone != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 0,
                        serializer = Int.serializer().nullable,
                        value = value._destZone
                    )
                }
                if ((shouldEncodeElementDefault(descriptor, 1) || value._sortKey != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 1,
                        serializer = Int.serializer().nullable,
                        value = value._sortKey
                    )
                }
                if ((shouldEncodeElementDefault(descriptor, 2) || value._startZone != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 2,
                        serializer = Int.serializer().nullable,
                        value = value._startZone
                    )
                }
                if ((shouldEncodeElementDefault(descriptor, 3) || value._validityBeginDate != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 3,
                        serializer = String.serializer().nullable,
                        value = value._validityBeginDate
                    )
                }
                if ((shouldEncodeElementDefault(descriptor, 4) || value._viaZone != null)) {
                    encodeNullableSerializableElement(
                        descriptor,
                        index = 4,
                        serializer = Int.serializer().nullable,
                        value = value._viaZone
                    )
                }
            }
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<RmvTicketData> by Companion
}
