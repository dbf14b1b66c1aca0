/*
 * Holds six optional values (coord, id, locX, mainNodeX, name, type) and converts them to and from
 * kotlinx.serialization formats through a hand-written serializer. The values live in private
 * backing fields that the public properties delegate to, and the serializer reads those fields
 * directly. Encoding skips any element still at its default (null, or -1 for mainNodeX) unless the
 * format asks for defaults. Decoding records in a bitmask which elements arrived and hands it to a
 * secondary constructor that restores defaults for the rest. Element indices 0 to 5 must agree
 * across the descriptor, both serializer methods, the bitmask and that constructor.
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
import talnolor.Decoder
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.SerialDescriptor
import talnolor.Serializable
import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import talnolor.nullable

/**
 * Points serialization at the nested serializer object below instead of a generated one.
 */
@Serializable(with = HCIStructGraphNode.HCIStructGraphNodeSerializer::class)
class HCIStructGraphNode(
    coord: HCICoord? = null,
    id: String? = null,
    locX: Int? = null,
    mainNodeX: Int = -1,
    name: String? = null,
    type: HCIStructGraphNodeType? = null
) {
    /**
     * Backing storage for the public properties. The constructors fill these fields and the
     * serializer reads them directly, so the property delegates take no part in encoding or
     * decoding.
     */
    private var _coord: HCICoord?
    private var _id: String?
    private var _locX: Int?
    private var _mainNodeX: Int
    private var _name: String?
    private var _type: HCIStructGraphNodeType?

    init {
        _coord = coord
        _id = id
        _locX = locX
        _mainNodeX = mainNodeX
        _name = name
        _type = type
    }

    /**
     * Each public property is delegated to a helper that is given a reference to its backing field
     * and the same four string labels. Only mainNodeX uses the bound variant, which is also given
     * its -1 default.
     */
    var coord: HCICoord? by createUnboundProperty(::_coord, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    var id: String? by createUnboundProperty(::_id, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    var locX: Int? by createUnboundProperty(::_locX, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    var mainNodeX: Int by createBoundProperty(-1, ::_mainNodeX, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    var name: String? by createUnboundProperty(::_name, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    var type: HCIStructGraphNodeType? by createUnboundProperty(::_type, "SMARTVMS.1", "SMARTVMS.2", "SMARTVMS.3", "SMARTVMS.4")

    // Used by the deserializer: elements whose bit is not set in [seen] get their default value.
    constructor(
        seen: Int,
        coord: HCICoord?,
        id: String?,
        locX: Int?,
        mainNodeX: Int,
        name: String?,
        type: HCIStructGraphNodeType?
    ) : this(
        if ((seen and 1) == 0) null else coord,
        if ((seen and 2) == 0) null else id,
        if ((seen and 4) == 0) null else locX,
        if ((seen and 8) == 0) -1 else mainNodeX,
        if ((seen and 0x10) == 0) null else name,
        if ((seen and 0x20) == 0) null else type
    )

    companion object {
        fun serializer(): KSerializer<HCIStructGraphNode> = HCIStructGraphNodeSerializer

        // Indexed by element position. Only slot 5, the node-type serializer, is filled; the other
        // slots are null because their serializers are named directly at each use. Readers cast
        // slot 5 back to its concrete serializer type.
        private val childSerializers = arrayOf<KSerializer<*>?>(
            null,
            null,
            null,
            null,
            null,
            HCIStructGraphNodeType.serializer()
        )
    }

    @Suppress("UNCHECKED_CAST")
    object HCIStructGraphNodeSerializer : GeneratedSerializer<HCIStructGraphNode> {
        /**
         * All six elements are registered as optional, in the index order 0 to 5 that serialize,
         * deserialize and the seen bits rely on. Reordering these calls would send values to the
         * wrong fields.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIStructGraphNode", this, 6).apply {
            addElement("coord", true)
            addElement("id", true)
            addElement("locX", true)
            addElement("mainNodeX", true)
            addElement("name", true)
            addElement("type", true)
        }

        /**
         * Every element is nullable except mainNodeX, a plain Int whose absence is expressed by -1
         * instead of null.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val ds = HCIStructGraphNode.childSerializers
            return arrayOf(
                HCICoord.serializer().nullable,
                StringSerializer.nullable,
                IntSerializer.nullable,
                IntSerializer,
                StringSerializer.nullable,
                (ds[5] as KSerializer<HCIStructGraphNodeType>).nullable
            )
        }

        override fun serialize(encoder: Encoder, value: HCIStructGraphNode) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            val ds = HCIStructGraphNode.childSerializers
            // Each element is written only if the format requests defaults or the value differs
            // from its default. For example, a node with only id set writes just element 1.
            if (output.shouldEncodeElementDefault(desc, 0) || value._coord != null) {
                output.encodeNullableSerializableElement(desc, 0, HCICoord.serializer(), value._coord)
            }
            if (output.shouldEncodeElementDefault(desc, 1) || value._id != null) {
                output.encodeNullableSerializableElement(desc, 1, StringSerializer, value._id)
            }
            if (output.shouldEncodeElementDefault(desc, 2) || value._locX != null) {
                output.encodeNullableSerializableElement(desc, 2, IntSerializer, value._locX)
            }
            // mainNodeX cannot be null, so it is written with encodeIntElement and compared
            // against its -1 default rather than null.
            if (output.shouldEncodeElementDefault(desc, 3) || value._mainNodeX != -1) output.encodeIntElement(desc, 3, value._mainNodeX)
            if (output.shouldEncodeElementDefault(desc, 4) || value._name != null) {
                output.encodeNullableSerializableElement(desc, 4, StringSerializer, value._name)
            }
            if (output.shouldEncodeElementDefault(desc, 5) || value._type != null) {
                output.encodeNullableSerializableElement(desc, 5, ds[5] as KSerializer<HCIStructGraphNodeType>, value._type)
            }
            output.endStructure(desc)
        }

        override fun deserialize(decoder: Decoder): HCIStructGraphNode {
            val desc = descriptor
            val input = decoder.beginStructure(desc)
            val ds = HCIStructGraphNode.childSerializers
            var seen = 0
            var coord: HCICoord? = null
            var id: String? = null
            var locX: Int? = null
            // Starts at 0, not -1. If element 3 never arrives, bit 8 stays clear and the secondary
            // constructor replaces this 0 with -1.
            var mainNodeX = 0
            var name: String? = null
            var type: HCIStructGraphNodeType? = null
            // In sequential mode the format supplies every element in order, so all six are read
            // once and seen is set to 63, with all six bits set.
            if (input.decodeSequentially()) {
                coord = input.decodeNullableSerializableElement(desc, 0, HCICoord.serializer(), coord)
                id = input.decodeNullableSerializableElement(desc, 1, StringSerializer, id)
                locX = input.decodeNullableSerializableElement(desc, 2, IntSerializer, locX)
                mainNodeX = input.decodeIntElement(desc, 3)
                name = input.decodeNullableSerializableElement(desc, 4, StringSerializer, name)
                type = input.decodeNullableSerializableElement(desc, 5, ds[5] as KSerializer<HCIStructGraphNodeType>, type)
                seen = 63
            } else {
                var decoding = true

                while (decoding) {
                    // Otherwise elements arrive in any order. Each element read sets its bit, -1
                    // ends the structure, and any other index throws. A repeated index is read
                    // again and the later value is kept.
                    when (val index = input.decodeElementIndex(desc)) {
                        -1 -> decoding = false
                        0 -> {
                            coord = input.decodeNullableSerializableElement(desc, 0, HCICoord.serializer(), coord)
                            seen = seen or 1
                        }
                        1 -> {
                            id = input.decodeNullableSerializableElement(desc, 1, StringSerializer, id)
                            seen = seen or 2
                        }
                        2 -> {
                            locX = input.decodeNullableSerializableElement(desc, 2, IntSerializer, locX)
                            seen = seen or 4
                        }
                        3 -> {
                            mainNodeX = input.decodeIntElement(desc, 3)
                            seen = seen or 8
                        }
                        4 -> {
                            name = input.decodeNullableSerializableElement(desc, 4, StringSerializer, name)
                            seen = seen or 0x10
                        }
                        5 -> {
                            type = input.decodeNullableSerializableElement(desc, 5, ds[5] as KSerializer<HCIStructGraphNodeType>, type)
                            seen = seen or 0x20
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(desc)
            // Example: input holding only id and name gives seen = 0x12, so coord, locX and type
            // become null and mainNodeX becomes -1.
            return HCIStructGraphNode(seen, coord, id, locX, mainNodeX, name, type)
        }

        /**
         * The class has no type parameters, so the interface default is kept.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : kotlinx.serialization.KSerializer<HCIStructGraphNode> by HCIStructGraphNodeSerializer
}
