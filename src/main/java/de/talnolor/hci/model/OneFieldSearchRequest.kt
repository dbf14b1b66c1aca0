/*
 * Models a single-input search request in which input is mandatory, while pos, type, ignoreLang
 * and maxLoc are optional with defaults null, empty, false and 5. The public constructor applies
 * those defaults directly. The mask constructor is the deserializer's entry point: it rejects data
 * without input and substitutes defaults for unseen elements. serialize writes input every time,
 * and writes the other fields only when they differ from their defaults or the format asks for
 * defaults. pos and maxLoc are var, so their values can change after construction, and serialize
 * writes whatever they hold at that moment.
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
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import talnolor.Decoder
import talnolor.Descriptor
import talnolor.KSerializer
import talnolor.SerializationEncoder
import talnolor.Serializable2
import talnolor.makeNullable
import talnolor.throwMissingFieldException

@Serializable2
public class OneFieldSearchRequest : HCIServiceRequest {
    public val input: String
    public var pos: Coord?
    public val type: List<SearchType>
    public val ignoreLang: Boolean
    public var maxLoc: Int

    public constructor(
        input: String,
        pos: Coord? = null,
        type: List<SearchType> = emptyList(),
        ignoreLang: Boolean = false,
        maxLoc: Int = 5
    ) : super() {
        this.input = input
        this.pos = pos
        this.type = type
        this.ignoreLang = ignoreLang
        this.maxLoc = maxLoc
    }

    // Used by the serializer: "input" is required, the other fields fall back to their defaults.
    public constructor(
        seenMask: Int,
        input: String?,
        pos: Coord?,
        type: List<SearchType>?,
        ignoreLang: Boolean,
        maxLoc: Int
    ) : super(seenMask) {
        // Bit 1 is input. For example, a mask of 30 (every optional element seen, input missing)
        // fails here before input!! runs.
        if (1 != (seenMask and 1)) {
            throwMissingFieldException(seenMask, 1, OneFieldSearchRequestSerializer.descriptor)
        }
        this.input = input!!
        // Bits 2, 4, 8 and 16 map to pos, type, ignoreLang and maxLoc. A clear bit selects the
        // same default the public constructor declares.
        this.pos = if ((seenMask and 2) == 0) null else pos
        this.type = if ((seenMask and 4) == 0) emptyList() else type!!
        this.ignoreLang = if ((seenMask and 8) == 0) false else ignoreLang
        this.maxLoc = if ((seenMask and 0x10) == 0) 5 else maxLoc
    }

    public companion object {
        /**
         * Slot 2 holds the SearchType list serializer, matching the descriptor's "type" element.
         * The other slots stay null because their serializers are named inline.
         */
        private val fieldSerializers: Array<KSerializer<*>?> =
            arrayOf(null, null, ArrayListSerializer(SearchType.serializer()), null, null)
        public fun serializer(): KSerializer<OneFieldSearchRequest> =
            OneFieldSearchRequestSerializer
    }

    public object OneFieldSearchRequestSerializer : GeneratedSerializer<OneFieldSearchRequest> {
        override val descriptor: Descriptor =
            PluginGeneratedSerialDescriptor(
                "de.talnolor.hci.model.HCIServiceRequest_OneFieldSearch", this, 5).also {
                // input is the only element not marked optional, which matches the mask check in
                // the constructor.
                it.addElement("input", false)
                it.addElement("pos", true)
                it.addElement("type", true)
                it.addElement("ignoreLang", true)
                it.addElement("maxLoc", true)
            }

        override fun childSerializers(): Array<KSerializer<*>> {
            val serializers = OneFieldSearchRequest.fieldSerializers
            return arrayOf(StringSerializer, makeNullable(Coord.CoordSerializer),
                serializers[2]!!, BooleanSerializer, IntSerializer)
        }

        override fun serialize(encoder: SerializationEncoder, value: OneFieldSearchRequest) {
            val desc = descriptor
            val composite = encoder.beginStructure(desc)
            val serializers = OneFieldSearchRequest.fieldSerializers

            // input is written unconditionally because it has no default.
            composite.encodeStringElement(desc, 0, value.input)

            if ((composite.shouldEncodeElementDefault(desc, 1) || value.pos != null)) {
                composite.encodeNullableSerializableElement(desc, 1, Coord.CoordSerializer, value.pos)
            }

            // The check compares contents: an empty type list is skipped unless defaults are
            // forced, while a list with one SearchType is written.
            if ((composite.shouldEncodeElementDefault(desc, 2) || value.type != emptyList<SearchType?>())) {
                composite.encodeSerializableElement(desc, 2,
                    serializers[2] as KSerializer<List<SearchType>>, value.type)
            }

            if (composite.shouldEncodeElementDefault(desc, 3) || value.ignoreLang) {
                composite.encodeBooleanElement(desc, 3, value.ignoreLang)
            }

            // Example: a maxLoc of 5 is omitted and a maxLoc of 10 is written.
            if (composite.shouldEncodeElementDefault(desc, 4) || value.maxLoc != 5) {
                composite.encodeIntElement(desc, 4, value.maxLoc)
            }
            composite.endStructure(desc)
        }

        override fun deserialize(decoder: Decoder): OneFieldSearchRequest {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            var input: String? = null
            var pos: Coord? = null
            var type: List<SearchType>? = null
            var ignoreLang = false
            // Starts at 0 rather than 5. If element 4 is absent, bit 16 stays clear and the
            // constructor sets maxLoc to 5.
            var maxLoc = 0
            var seenMask: Int

            val serializers = OneFieldSearchRequest.fieldSerializers
            if (composite.decodeSequentially()) {
                input = composite.decodeStringElement(desc, 0)
                pos = composite.decodeNullableSerializableElement(desc, 1,
                    Coord.CoordSerializer, null)
                type = composite.decodeSerializableElement(desc, 2, serializers[2]!!,
                    null) as List<SearchType>?
                ignoreLang = composite.decodeBooleanElement(desc, 3)
                maxLoc = composite.decodeIntElement(desc, 4)
                // 31 sets all five bits, because sequential mode reads every element.
                seenMask = 31
            } else {
                var reading = true
                seenMask = 0
                while (reading) {
                    val index = composite.decodeElementIndex(desc)
                    when (index) {
                        -1 -> reading = false
                        0 -> {
                            input = composite.decodeStringElement(desc, 0)
                            seenMask = seenMask.or(1)
                        }
                        1 -> {
                            pos = composite.decodeNullableSerializableElement(desc, 1,
                                Coord.CoordSerializer, pos)
                            seenMask = seenMask.or(2)
                        }
                        2 -> {
                            type = composite.decodeSerializableElement(desc, 2, serializers[2]!!,
                                type) as List<SearchType>?
                            seenMask = seenMask.or(4)
                        }
                        3 -> {
                            ignoreLang = composite.decodeBooleanElement(desc, 3)
                            seenMask = seenMask.or(8)
                        }
                        4 -> {
                            maxLoc = composite.decodeIntElement(desc, 4)
                            seenMask = seenMask.or(16)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            composite.endStructure(desc)
            // A missing input surfaces here, when the constructor throws the missing-field error.
            return OneFieldSearchRequest(seenMask, input, pos, type, ignoreLang, maxLoc)
        }

        override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
    }
}
