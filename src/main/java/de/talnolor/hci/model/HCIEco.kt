@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

/*
 * Holds one set of ecological figures (emission values, energy figures, a distance, a duration
 * string, an optional rating, an optional price and an EcoType) and converts it to and from a
 * structured encoding through a hand-written serializer. On decode, values flow from the decoder
 * into locals in deserialize, together with a bitmask of the elements seen; the mask constructor
 * then swaps in defaults for unseen elements before calling the primary constructor. On encode,
 * serialize reads the fields back and writes only those that differ from their default, unless the
 * encoder asks for defaults. Four doubles and dur live in mutable underscore fields and are read
 * through delegated properties, but the serializer always goes straight to the underscore fields.
 * The element index in the descriptor, the mask bit 1 shl index and the position in both
 * serializer arrays must stay aligned for all twenty elements.
 */
package de.talnolor.hci.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import talnolor.Decoder
import talnolor.DoubleSerializer
import talnolor.Encoder
import talnolor.KSerializer
import talnolor.Serializable
import talnolor.createBoundProperty
import talnolor.createUnboundProperty
import talnolor.nullable

/**
 * HCI model with ecological figures such as emissions and energy use.
 */
@Serializable
class HCIEco(
    val totalPrice: TariffPrice2? = null,
    val co2: Double? = null,
    var _co2el: Double = 0.0,
    val co2f: Double = 0.0,
    val dist: Int = -1,
    var _dur: String? = null,
    val nmhc: Double = 0.0,
    var _nmvoc: Double = 0.0,
    val nox: Double = 0.0,
    val part: Double = 0.0,
    val part10: Double = 0.0,
    val partV: Double = 0.0,
    val prime: Double = 0.0,
    var _primeEnergy: Double = 0.0,
    val primef: Double = 0.0,
    val rating: Int? = null,
    val so2: Double = 0.0,
    val type: EcoType = EcoType.PUT,
    val ubp: Double = 0.0,
    var _ubp13: Double = 0.0,
) {
    /*
     * Used by the serializer: every field whose bit is not set in [seen]
     * takes its default value.
     */
    constructor(
        seen: Int,
        totalPrice: TariffPrice2?,
        co2: Double?,
        _co2el: Double,
        co2f: Double,
        dist: Int,
        _dur: String?,
        nmhc: Double,
        _nmvoc: Double,
        nox: Double,
        part: Double,
        part10: Double,
        partV: Double,
        prime: Double,
        _primeEnergy: Double,
        primef: Double,
        rating: Int?,
        so2: Double,
        type: EcoType,
        ubp: Double,
        _ubp13: Double,
    ) : this(
        if ((seen and 0x1) == 0) null else totalPrice,
        if ((seen and 0x2) == 0) null else co2,
        if ((seen and 0x4) == 0) 0.0 else _co2el,
        if ((seen and 0x8) == 0) 0.0 else co2f,
        if ((seen and 0x10) == 0) -1 else dist,
        if ((seen and 0x20) == 0) null else _dur,
        if ((seen and 0x40) == 0) 0.0 else nmhc,
        if ((seen and 0x80) == 0) 0.0 else _nmvoc,
        if ((seen and 0x100) == 0) 0.0 else nox,
        if ((seen and 0x200) == 0) 0.0 else part,
        if ((seen and 0x400) == 0) 0.0 else part10,
        if ((seen and 0x800) == 0) 0.0 else partV,
        if ((seen and 0x1000) == 0) 0.0 else prime,
        if ((seen and 0x2000) == 0) 0.0 else _primeEnergy,
        if ((seen and 0x4000) == 0) 0.0 else primef,
        if ((seen and 0x8000) == 0) null else rating,
        if ((seen and 0x10000) == 0) 0.0 else so2,
        if ((seen and 0x20000) == 0) EcoType.PUT else type,
        if ((seen and 0x40000) == 0) 0.0 else ubp,
        if ((seen and 0x80000) == 0) 0.0 else _ubp13,
    )

    /*
     * Accessors delegating to the serialized backing properties; the strings
     * are handed to the delegate as keys.
     */
    var co2el: Double by createBoundProperty(
        0.0, ::_co2el,
        "SBB.10", "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16",
        "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21", "SBB.22", "SBB.23",
        "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30",
        "SBB.31"
    )

    /**
     * Unlike the other delegated accessors, this one gets no default value, only the backing
     * reference and a single key. serialize reads _dur directly, so nothing the delegate does on
     * access affects what is encoded.
     */
    var dur: String? by createUnboundProperty(::_dur, "NASA.10")

    /**
     * Has the same shape as co2el: the leading 0.0 passed to the delegate equals the constructor
     * default of _nmvoc, and encoding uses _nmvoc rather than this accessor.
     */
    var nmvoc: Double by createBoundProperty(
        0.0, ::_nmvoc,
        "SBB.10", "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16",
        "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21", "SBB.22", "SBB.23",
        "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30",
        "SBB.31"
    )

    /**
     * Backs element 13 of the descriptor, whose mask bit is 0x2000 (8192); the key list is
     * identical to the other bound accessors.
     */
    var primeEnergy: Double by createBoundProperty(
        0.0, ::_primeEnergy,
        "SBB.10", "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16",
        "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21", "SBB.22", "SBB.23",
        "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30",
        "SBB.31"
    )

    /**
     * Backs element 19, the last one, which owns the highest mask bit 0x80000 (524288); adding an
     * element after it would need bit 0x100000 and a larger elementsCount.
     */
    var ubp13: Double by createBoundProperty(
        0.0, ::_ubp13,
        "SBB.10", "SBB.11", "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16",
        "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21", "SBB.22", "SBB.23",
        "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30",
        "SBB.31"
    )

    /**
     * The companion array has one slot per element index, 20 in total. Only slot 17 is filled, and
     * childSerializers() reads it with !!, while deserialize and serialize cast it to
     * KSerializer<EcoType>. Emptying or moving that slot therefore throws a NullPointerException
     * or a ClassCastException at run time.
     */
    companion object {
        // Serializers of the elements that need one of their own; only "type" does.
        @JvmField
        val childSerializers: Array<KSerializer<*>?> = arrayOf(
            null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, EcoType.serializer(), null, null
        )

        /**
         * Returns a serializer of `HCIEco`.
         */
        fun serializer(): KSerializer<HCIEco> = HciEcoSerializer
    }

    /**
     * A serializer for HCIEco.
     */
    object HciEcoSerializer : GeneratedSerializer<HCIEco> {
        /**
         * The order of the addElement calls fixes the element indices 0 to 19 that deserialize,
         * serialize and both serializer arrays use, and elementsCount has to match the number of
         * calls. Every element is marked optional, so input may leave out any of them and the
         * constructor defaults fill the gap.
         */
        override val descriptor = PluginGeneratedSerialDescriptor(
            serialName = "de.talnolor.hci.model.HCIEco",
            generatedSerializer = HciEcoSerializer,
            elementsCount = 20
        ).also { descriptor ->
            descriptor.addElement("totalPrice", isOptional = true)
            descriptor.addElement("co2", isOptional = true)
            // The wire names given here drop the underscore of the backing fields: element 2 is
            // read into and written from _co2el, but it appears as co2el in the encoded form.
            descriptor.addElement(name = "co2el", isOptional = true)
            descriptor.addElement("co2f", isOptional = true)
            descriptor.addElement("dist", isOptional = true)
            descriptor.addElement("dur", isOptional = true)
            descriptor.addElement("nmhc", isOptional = true)
            descriptor.addElement(name = "nmvoc", isOptional = true)
            descriptor.addElement("nox", isOptional = true)
            descriptor.addElement("part", isOptional = true)
            descriptor.addElement("part10", isOptional = true)
            descriptor.addElement("partV", isOptional = true)
            descriptor.addElement("prime", isOptional = true)
            descriptor.addElement(name = "primeEnergy", isOptional = true)
            descriptor.addElement("primef", isOptional = true)
            descriptor.addElement("rating", isOptional = true)
            descriptor.addElement("so2", isOptional = true)
            descriptor.addElement("type", isOptional = true)
            descriptor.addElement("ubp", isOptional = true)
            descriptor.addElement(name = "ubp13", isOptional = true)
        }

        /**
         * Returns one serializer per element, in descriptor order. The four nullable fields
         * (totalPrice, co2, dur, rating) get nullable wrappers, the non-null primitives get plain
         * serializers, and element 17 comes from the companion array.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            val childSerializers = childSerializers
            return arrayOf(
                TariffPrice2.serializer().nullable,
                DoubleSerializer.nullable,
                DoubleSerializer,
                DoubleSerializer,
                IntSerializer,
                StringSerializer.nullable,
                DoubleSerializer,
                DoubleSerializer,
                DoubleSerializer,
                DoubleSerializer,
                DoubleSerializer,
                DoubleSerializer,
                DoubleSerializer,
                DoubleSerializer,
                DoubleSerializer,
                IntSerializer.nullable,
                DoubleSerializer,
                childSerializers[17]!!,
                DoubleSerializer,
                DoubleSerializer
            )
        }

        /**
         * Builds an HCIEco from the decoder in one of two ways: a fixed sequential read, or a loop
         * driven by element indices. Every local starts at the same default the constructor uses,
         * so an element that never arrives keeps that value. The bitmask in index records which
         * elements were actually read.
         */
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): HCIEco {
            val descriptor = descriptor
            val decodeSerializableElement = decoder.beginStructure(descriptor)
            val childSerializers = childSerializers
            var decodeSequentially = true
            var index: Int
            var totalPrice: TariffPrice2? = null
            var co2: Double? = null
            var co2el = 0.0
            var co2f = 0.0
            var dist = -1
            var dur: String? = null
            var nmhc = 0.0
            var nmvoc = 0.0
            var nox = 0.0
            var part = 0.0
            var part10 = 0.0
            var partV = 0.0
            var prime = 0.0
            var primeEnergy = 0.0
            var primef = 0.0
            var rating: Int? = null
            var so2 = 0.0
            var type = EcoType.PUT
            var ubp = 0.0
            var ubp13 = 0.0
            // In sequential mode the decoder supplies every element in descriptor order, so each
            // one is read at its fixed index without asking for indices. Nullable and structured
            // elements get null as their previous value.
            if (decodeSerializableElement.decodeSequentially()) {
                totalPrice = decodeSerializableElement.decodeNullableSerializableElement(
                    descriptor,
                    0,
                    TariffPrice2.serializer(),
                    null
                )
                co2 = decodeSerializableElement.decodeNullableSerializableElement(
                    descriptor,
                    1,
                    DoubleSerializer,
                    null
                )
                co2el = decodeSerializableElement.decodeDoubleElement(descriptor, 2)
                co2f = decodeSerializableElement.decodeDoubleElement(descriptor, 3)
                dist = decodeSerializableElement.decodeIntElement(descriptor, 4)
                dur = decodeSerializableElement.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    StringSerializer,
                    null
                )
                nmhc = decodeSerializableElement.decodeDoubleElement(descriptor, 6)
                nmvoc = decodeSerializableElement.decodeDoubleElement(descriptor, 7)
                nox = decodeSerializableElement.decodeDoubleElement(descriptor, 8)
                part = decodeSerializableElement.decodeDoubleElement(descriptor, 9)
                part10 = decodeSerializableElement.decodeDoubleElement(descriptor, 10)
                partV = decodeSerializableElement.decodeDoubleElement(descriptor, 11)
                prime = decodeSerializableElement.decodeDoubleElement(descriptor, 12)
                primeEnergy = decodeSerializableElement.decodeDoubleElement(descriptor, 13)
                primef = decodeSerializableElement.decodeDoubleElement(descriptor, 14)
                rating = decodeSerializableElement.decodeNullableSerializableElement(
                    descriptor,
                    15,
                    IntSerializer,
                    null
                )
                so2 = decodeSerializableElement.decodeDoubleElement(descriptor, 16)
                type = decodeSerializableElement.decodeSerializableElement(
                    descriptor,
                    17,
                    childSerializers[17] as KSerializer<EcoType>,
                    null
                )
                ubp = decodeSerializableElement.decodeDoubleElement(descriptor, 18)
                ubp13 = decodeSerializableElement.decodeDoubleElement(descriptor, 19)
                // 1048575 is 0xFFFFF, which has bits 0 to 19 set, one per element. The mask
                // constructor therefore keeps every value read above and applies no default.
                index = 1048575
            } else {
                // The mask starts empty, and each case below ORs in 1 shl its element index.
                // Example: input holding only dist (index 4) and type (index 17) gives 16 or
                // 131072 = 131088, so the mask constructor uses defaults for the other eighteen
                // elements.
                index = 0
                while (decodeSequentially) {
                    // A result of -1 ends the loop. Any index outside 0 to 19 throws
                    // UnknownFieldException carrying that index, so an element count that
                    // disagrees with the descriptor fails here.
                    when (val decodeElementIndex = decodeSerializableElement.decodeElementIndex(descriptor)) {
                        -1 -> decodeSequentially = false
                        0 -> {
                            index = index or 1
                            // The value decoded so far is passed in as the previous value. If the
                            // same element appears twice, its bit is simply set again and the
                            // variable takes the newer result.
                            totalPrice = decodeSerializableElement.decodeNullableSerializableElement(
                                descriptor,
                                0,
                                TariffPrice2.serializer(),
                                totalPrice
                            )
                        }

                        1 -> {
                            index = index or 2
                            co2 = decodeSerializableElement.decodeNullableSerializableElement(
                                descriptor,
                                1,
                                DoubleSerializer,
                                co2
                            )
                        }

                        2 -> {
                            index = index or 4
                            co2el = decodeSerializableElement.decodeDoubleElement(descriptor, 2)
                        }

                        3 -> {
                            index = index or 8
                            co2f = decodeSerializableElement.decodeDoubleElement(descriptor, 3)
                        }

                        4 -> {
                            // The decimal 16 here must equal the hex 0x10 that the mask
                            // constructor tests for dist. Decimal literals in these cases and hex
                            // literals in the constructor have to be kept equal whenever an
                            // element is added or moved.
                            index = index or 16
                            dist = decodeSerializableElement.decodeIntElement(descriptor, 4)
                        }

                        5 -> {
                            index = index or 32
                            // dur is nullable, so it goes through the nullable element path with
                            // StringSerializer. An explicit null in the input still sets bit 32
                            // and leaves dur null.
                            dur = decodeSerializableElement.decodeNullableSerializableElement(
                                descriptor,
                                5,
                                StringSerializer,
                                dur
                            )
                        }

                        6 -> {
                            index = index or 64
                            nmhc = decodeSerializableElement.decodeDoubleElement(descriptor, 6)
                        }

                        7 -> {
                            index = index or 128
                            nmvoc = decodeSerializableElement.decodeDoubleElement(descriptor, 7)
                        }

                        8 -> {
                            index = index or 256
                            nox = decodeSerializableElement.decodeDoubleElement(descriptor, 8)
                        }

                        9 -> {
                            index = index or 512
                            part = decodeSerializableElement.decodeDoubleElement(descriptor, 9)
                        }

                        10 -> {
                            index = index or 1024
                            part10 = decodeSerializableElement.decodeDoubleElement(descriptor, 10)
                        }

                        11 -> {
                            index = index or 2048
                            partV = decodeSerializableElement.decodeDoubleElement(descriptor, 11)
                        }

                        12 -> {
                            index = index or 4096
                            prime = decodeSerializableElement.decodeDoubleElement(descriptor, 12)
                        }

                        13 -> {
                            index = index or 8192
                            primeEnergy = decodeSerializableElement.decodeDoubleElement(descriptor, 13)
                        }

                        14 -> {
                            index = index or 16384
                            primef = decodeSerializableElement.decodeDoubleElement(descriptor, 14)
                        }

                        15 -> {
                            index = index or 32768
                            rating = decodeSerializableElement.decodeNullableSerializableElement(
                                descriptor,
                                15,
                                IntSerializer,
                                rating
                            )
                        }

                        16 -> {
                            index = index or 65536
                            so2 = decodeSerializableElement.decodeDoubleElement(descriptor, 16)
                        }

                        17 -> {
                            index = index or 131072
                            // Only this element uses the companion serializer array; the cast is
                            // unchecked, which is why the annotation on deserialize suppresses
                            // that warning.
                            type = decodeSerializableElement.decodeSerializableElement(
                                descriptor,
                                17,
                                childSerializers[17] as KSerializer<EcoType>,
                                type
                            )
                        }

                        18 -> {
                            index = index or 262144
                            ubp = decodeSerializableElement.decodeDoubleElement(descriptor, 18)
                        }

                        19 -> {
                            index = index or 524288
                            ubp13 = decodeSerializableElement.decodeDoubleElement(descriptor, 19)
                        }

                        else -> throw UnknownFieldException(decodeElementIndex)
                    }
                }
            }
            // endStructure has to run after the last element and before the object is built, so
            // the decoder can close the structure it opened with beginStructure.
            decodeSerializableElement.endStructure(descriptor)
            // index goes in as the seen mask. Since the locals already hold the defaults, an
            // element whose bit is unset yields the same value through this constructor as it had
            // before.
            return HCIEco(
                index,
                totalPrice,
                co2,
                co2el,
                co2f,
                dist,
                dur,
                nmhc,
                nmvoc,
                nox,
                part,
                part10,
                partV,
                prime,
                primeEnergy,
                primef,
                rating,
                so2,
                type,
                ubp,
                ubp13
            )
        }

        /**
         * Writes the elements in index order, skipping any whose value equals its default unless
         * shouldEncodeElementDefault asks for it. A skipped element decodes back to the same
         * default, so the defaults tested here must match the constructor defaults, the
         * mask-constructor fallbacks and the initial locals in deserialize.
         */
        @Suppress("UNCHECKED_CAST")
        override fun serialize(encoder: Encoder, value: HCIEco) {
            val descriptor = descriptor
            val beginStructure = encoder.beginStructure(descriptor)
            val childSerializers = childSerializers
            // totalPrice is written only when it is non-null or when the encoder wants defaults;
            // in the second case a null is written explicitly through the nullable path.
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    0
                ) || value.totalPrice != null
            ) {
                beginStructure.encodeNullableSerializableElement(
                    descriptor,
                    0,
                    TariffPrice2.serializer(),
                    value.totalPrice
                )
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    1
                ) || value.co2 != null
            ) {
                beginStructure.encodeNullableSerializableElement(
                    descriptor,
                    1,
                    DoubleSerializer,
                    value.co2
                )
            }
            // compareTo is used instead of == for doubles. It ranks -0.0 below 0.0 and NaN above
            // every value, so both count as non-default and are written. Example: _co2el = -0.0
            // gives compareTo(0.0) = -1, so element 2 is encoded.
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    2
                ) || value._co2el.compareTo(0.0) != 0
            ) {
                // Reads the _co2el backing field directly and bypasses the co2el delegate,
                // mirroring deserialize, which fills the same field through the constructor.
                beginStructure.encodeDoubleElement(descriptor, 2, value._co2el)
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    3
                ) || value.co2f.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 3, value.co2f)
            }
            // The default for dist is -1, not 0. A distance of 0 therefore differs from the
            // default and is always written, while -1 is left out.
            if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || value.dist != -1) {
                beginStructure.encodeIntElement(descriptor, 4, value.dist)
            }
            // _dur is left out only when it is null; an empty string is not null and is written.
            if (beginStructure.shouldEncodeElementDefault(descriptor, 5) || value._dur != null) {
                beginStructure.encodeNullableSerializableElement(
                    descriptor,
                    5,
                    StringSerializer,
                    value._dur
                )
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    6
                ) || value.nmhc.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 6, value.nmhc)
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    7
                ) || value._nmvoc.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 7, value._nmvoc)
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    8
                ) || value.nox.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 8, value.nox)
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    9
                ) || value.part.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 9, value.part)
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    10
                ) || value.part10.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 10, value.part10)
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    11
                ) || value.partV.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 11, value.partV)
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    12
                ) || value.prime.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 12, value.prime)
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    13
                ) || value._primeEnergy.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 13, value._primeEnergy)
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    14
                ) || value.primef.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 14, value.primef)
            }
            // rating follows the same rule as the other nullable elements: null is skipped unless
            // defaults are requested, and any integer, 0 included, is written.
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    15
                ) || value.rating != null
            ) {
                beginStructure.encodeNullableSerializableElement(
                    descriptor,
                    15,
                    IntSerializer,
                    value.rating
                )
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    16
                ) || value.so2.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 16, value.so2)
            }
            // type is compared with EcoType.PUT, the same default used by the constructor and the
            // mask fallback for bit 0x20000, and it is encoded with the companion serializer at
            // slot 17.
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    17
                ) || value.type != EcoType.PUT
            ) {
                beginStructure.encodeSerializableElement(
                    descriptor,
                    17,
                    childSerializers[17] as KSerializer<EcoType>,
                    value.type
                )
            }
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    18
                ) || value.ubp.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 18, value.ubp)
            }
            // Element 19 is the last write; any element added later must be appended after it so
            // that the write order keeps following the descriptor indices.
            if (beginStructure.shouldEncodeElementDefault(
                    descriptor,
                    19
                ) || value._ubp13.compareTo(0.0) != 0
            ) {
                beginStructure.encodeDoubleElement(descriptor, 19, value._ubp13)
            }
            // Closes the structure opened by beginStructure; it runs after all twenty checks,
            // whether or not any element was written.
            beginStructure.endStructure(descriptor)
        }
    }
}
