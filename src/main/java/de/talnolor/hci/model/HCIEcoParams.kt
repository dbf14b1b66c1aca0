/*
 * Holds a set of eco-calculation parameters (mode flags, enum choices, relative percentages, a
 * multiplier and an optional mileage) and converts them to and from kotlinx.serialization formats
 * through an explicit serializer object. Seven fields live in private backing vars under their
 * wire names and are read through public properties delegated to defaultForVersions, each given a
 * default value, the backing property and one or more version strings. The other eleven fields are
 * plain public vals. Decoding takes each field from the input or falls back to the constructor's
 * default, and encoding omits any field equal to that default unless the format asks for defaults.
 * Both directions must therefore keep the same defaults and the same element index order.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.defaultForVersions

/**
 * Every constructor parameter has a default, so HCIEcoParams() is valid and any subset may be
 * named. The same default literals are repeated in deserialize and serialize below, so changing
 * one default means changing all three places.
 */
@kotlinx.serialization.Serializable
class HCIEcoParams(
    @kotlinx.serialization.SerialName("airFleet")
    private var _airFleet: HCIEcoAircraftFleet = HCIEcoAircraftFleet.AVG,

    public val car: Boolean = true,

    @kotlinx.serialization.SerialName("elSrc")
    private var _elSrc: HCIEcoElectricitySource = HCIEcoElectricitySource.STD,

    @kotlinx.serialization.SerialName("euroNorm")
    private var _euroNorm: HCIEcoEuroNorm = HCIEcoEuroNorm.AVG,

    public val flt: Boolean = true,

    public val fltFeed: EcoFltFeed = EcoFltFeed.BOTH,

    public val fltLoad: EcoFltLoad = EcoFltLoad.AVG,

    @kotlinx.serialization.SerialName("fuelType")
    private var _fuelType: HCIEcoFuelType = HCIEcoFuelType.AVG,

    @kotlinx.serialization.SerialName("load")
    private var _load: HCIEcoLoad = HCIEcoLoad.AVG,

    public val mileage: Int? = null,

    public val multiplier: Double = 1.0,

    public val optCarST: Boolean = false,

    public val ptLoad: EcoPtLoad = EcoPtLoad.AVG,

    @kotlinx.serialization.SerialName("relConsumption")
    private var _relConsumption: Int = 100,

    @kotlinx.serialization.SerialName("relVhclWeight")
    private var _relVhclWeight: Int = 100,

    public val vhclCls: HCIEcoVehicleClass = HCIEcoVehicleClass.MEDIUM,

    public val vhclEng: HCIEcoVehicleEngine = HCIEcoVehicleEngine.GAS_CONV,

    public val vhclLoad: EcoVehicleLoad = EcoVehicleLoad.AVG
) {
    // Public accessors delegating to the serialized backing properties
    public var airFleet: HCIEcoAircraftFleet by defaultForVersions(HCIEcoAircraftFleet.AVG, ::_airFleet, "NSB.1")

    /**
     * airFleet and elSrc pass only "NSB.1", while the five delegates below pass the 22 strings
     * "SBB.10" through "SBB.31", so the two groups are keyed to disjoint version lists.
     */
    public var elSrc: HCIEcoElectricitySource by defaultForVersions(HCIEcoElectricitySource.STD, ::_elSrc, "NSB.1")

    /**
     * The AVG given here is the same value the constructor, deserialize and serialize use as the
     * default for _euroNorm.
     */
    public var euroNorm: HCIEcoEuroNorm by defaultForVersions(HCIEcoEuroNorm.AVG, ::_euroNorm, "SBB.10", "SBB.11",
            "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21",
            "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31")

    /**
     * Same shape as euroNorm, with AVG matching the default of _fuelType everywhere else in the
     * class.
     */
    public var fuelType: HCIEcoFuelType by defaultForVersions(HCIEcoFuelType.AVG, ::_fuelType, "SBB.10", "SBB.11",
            "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21",
            "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31")

    /**
     * Same shape as euroNorm, with AVG matching the default of _load everywhere else in the class.
     */
    public var load: HCIEcoLoad by defaultForVersions(HCIEcoLoad.AVG, ::_load, "SBB.10", "SBB.11",
            "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21",
            "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31")

    /**
     * relConsumption and relVhclWeight are plain Int with default 100. Nothing in this class
     * bounds them, so negative or very large values are stored and encoded as given.
     */
    public var relConsumption: Int by defaultForVersions(100, ::_relConsumption, "SBB.10", "SBB.11",
            "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21",
            "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31")

    public var relVhclWeight: Int by defaultForVersions(100, ::_relVhclWeight, "SBB.10", "SBB.11",
            "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21",
            "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31")

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object ParamsSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCIEcoParams> {
        // Lists the 18 elements in index order. The index of each name here is the index used by
        // childSerializers, by the when branches in deserialize and by the encode calls in
        // serialize, and the count 18 must equal the number of addElement calls.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIEcoParams", this, 18).apply {
                // The second argument marks the element optional, so a decoder accepts input that
                // omits it; every element is optional because every constructor parameter has a
                // default.
                addElement("airFleet", true)
                addElement("car", true)
                addElement("elSrc", true)
                addElement("euroNorm", true)
                addElement("flt", true)
                addElement("fltFeed", true)
                addElement("fltLoad", true)
                addElement("fuelType", true)
                addElement("load", true)
                addElement("mileage", true)
                addElement("multiplier", true)
                addElement("optCarST", true)
                addElement("ptLoad", true)
                // Wire names follow the SerialName values, so the underscore-prefixed backing
                // names never appear in the encoded form.
                addElement("relConsumption", true)
                addElement("relVhclWeight", true)
                addElement("vhclCls", true)
                addElement("vhclEng", true)
                addElement("vhclLoad", true)
            }

        // One serializer per element, in descriptor order. mileage alone uses the nullable wrapper
        // because it is the only Int? field, while relConsumption and relVhclWeight use plain Int.
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(HCIEcoAircraftFleet.serializer(), Boolean.serializer(), HCIEcoElectricitySource.serializer(), HCIEcoEuroNorm.serializer(), Boolean.serializer(), EcoFltFeed.serializer(), EcoFltLoad.serializer(), HCIEcoFuelType.serializer(), HCIEcoLoad.serializer(), Int.serializer().nullable, Double.serializer(), Boolean.serializer(), EcoPtLoad.serializer(), Int.serializer(), Int.serializer(), HCIEcoVehicleClass.serializer(), HCIEcoVehicleEngine.serializer(), EcoVehicleLoad.serializer())

        // Reads elements in whatever order the decoder reports them, then builds the object
        // through the primary constructor using the backing names. The delegated properties play
        // no part in decoding.
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCIEcoParams {
            val desc = descriptor
            // seen records which elements arrived: element i sets bit 1 shl i. For example,
            // relConsumption at index 13 sets 8192. With 18 elements the highest bit used is
            // 131072, well inside an Int.
            var seen = 0
            // Each local starts null and is only read after its bit in seen is set, which is why
            // the casts further down never meet a null for a non-nullable field.
            var _airFleet: HCIEcoAircraftFleet? = null
            var car: Boolean? = null
            var _elSrc: HCIEcoElectricitySource? = null
            var _euroNorm: HCIEcoEuroNorm? = null
            var flt: Boolean? = null
            var fltFeed: EcoFltFeed? = null
            var fltLoad: EcoFltLoad? = null
            var _fuelType: HCIEcoFuelType? = null
            var _load: HCIEcoLoad? = null
            var mileage: Int? = null
            var multiplier: Double? = null
            var optCarST: Boolean? = null
            var ptLoad: EcoPtLoad? = null
            var _relConsumption: Int? = null
            var _relVhclWeight: Int? = null
            var vhclCls: HCIEcoVehicleClass? = null
            var vhclEng: HCIEcoVehicleEngine? = null
            var vhclLoad: EcoVehicleLoad? = null
            // beginStructure and endStructure bracket the loop. decodeElementIndex returns -1 once
            // no elements remain, and any other index outside 0..17 raises UnknownFieldException.
            with(decoder.beginStructure(desc)) {
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The current local is passed as previousValue. If the same key arrives
                        // twice, the value decoded last is the one kept for these enum and
                        // primitive types.
                        0 -> { _airFleet = decodeSerializableElement(desc, 0, HCIEcoAircraftFleet.serializer(), _airFleet); seen = seen or 1 }
                        1 -> { car = decodeSerializableElement(desc, 1, Boolean.serializer(), car); seen = seen or 2 }
                        2 -> { _elSrc = decodeSerializableElement(desc, 2, HCIEcoElectricitySource.serializer(), _elSrc); seen = seen or 4 }
                        3 -> { _euroNorm = decodeSerializableElement(desc, 3, HCIEcoEuroNorm.serializer(), _euroNorm); seen = seen or 8 }
                        4 -> { flt = decodeSerializableElement(desc, 4, Boolean.serializer(), flt); seen = seen or 16 }
                        5 -> { fltFeed = decodeSerializableElement(desc, 5, EcoFltFeed.serializer(), fltFeed); seen = seen or 32 }
                        6 -> { fltLoad = decodeSerializableElement(desc, 6, EcoFltLoad.serializer(), fltLoad); seen = seen or 64 }
                        7 -> { _fuelType = decodeSerializableElement(desc, 7, HCIEcoFuelType.serializer(), _fuelType); seen = seen or 128 }
                        8 -> { _load = decodeSerializableElement(desc, 8, HCIEcoLoad.serializer(), _load); seen = seen or 256 }
                        // mileage can decode to null and still set bit 512, so an explicit null
                        // and an absent key both end as null.
                        9 -> { mileage = decodeSerializableElement(desc, 9, Int.serializer().nullable, mileage); seen = seen or 512 }
                        10 -> { multiplier = decodeSerializableElement(desc, 10, Double.serializer(), multiplier); seen = seen or 1024 }
                        11 -> { optCarST = decodeSerializableElement(desc, 11, Boolean.serializer(), optCarST); seen = seen or 2048 }
                        12 -> { ptLoad = decodeSerializableElement(desc, 12, EcoPtLoad.serializer(), ptLoad); seen = seen or 4096 }
                        13 -> { _relConsumption = decodeSerializableElement(desc, 13, Int.serializer(), _relConsumption); seen = seen or 8192 }
                        14 -> { _relVhclWeight = decodeSerializableElement(desc, 14, Int.serializer(), _relVhclWeight); seen = seen or 16384 }
                        15 -> { vhclCls = decodeSerializableElement(desc, 15, HCIEcoVehicleClass.serializer(), vhclCls); seen = seen or 32768 }
                        16 -> { vhclEng = decodeSerializableElement(desc, 16, HCIEcoVehicleEngine.serializer(), vhclEng); seen = seen or 65536 }
                        17 -> { vhclLoad = decodeSerializableElement(desc, 17, EcoVehicleLoad.serializer(), vhclLoad); seen = seen or 131072 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                endStructure(desc)
            }
            // Worked example: input holding only car=false and multiplier=2.0 gives seen = 2 or
            // 1024 = 1026. Those two fields take the decoded values, and the other sixteen fall
            // back to the literals below, which match the constructor defaults.
            return HCIEcoParams(
                _airFleet = if ((seen and 1) != 0) _airFleet as HCIEcoAircraftFleet else HCIEcoAircraftFleet.AVG,
                car = if ((seen and 2) != 0) car as Boolean else true,
                _elSrc = if ((seen and 4) != 0) _elSrc as HCIEcoElectricitySource else HCIEcoElectricitySource.STD,
                _euroNorm = if ((seen and 8) != 0) _euroNorm as HCIEcoEuroNorm else HCIEcoEuroNorm.AVG,
                flt = if ((seen and 16) != 0) flt as Boolean else true,
                fltFeed = if ((seen and 32) != 0) fltFeed as EcoFltFeed else EcoFltFeed.BOTH,
                fltLoad = if ((seen and 64) != 0) fltLoad as EcoFltLoad else EcoFltLoad.AVG,
                _fuelType = if ((seen and 128) != 0) _fuelType as HCIEcoFuelType else HCIEcoFuelType.AVG,
                _load = if ((seen and 256) != 0) _load as HCIEcoLoad else HCIEcoLoad.AVG,
                mileage = if ((seen and 512) != 0) mileage else null,
                multiplier = if ((seen and 1024) != 0) multiplier as Double else 1.0,
                optCarST = if ((seen and 2048) != 0) optCarST as Boolean else false,
                ptLoad = if ((seen and 4096) != 0) ptLoad as EcoPtLoad else EcoPtLoad.AVG,
                _relConsumption = if ((seen and 8192) != 0) _relConsumption as Int else 100,
                _relVhclWeight = if ((seen and 16384) != 0) _relVhclWeight as Int else 100,
                vhclCls = if ((seen and 32768) != 0) vhclCls as HCIEcoVehicleClass else HCIEcoVehicleClass.MEDIUM,
                vhclEng = if ((seen and 65536) != 0) vhclEng as HCIEcoVehicleEngine else HCIEcoVehicleEngine.GAS_CONV,
                vhclLoad = if ((seen and 131072) != 0) vhclLoad as EcoVehicleLoad else EcoVehicleLoad.AVG
            )
        }

        // Writes the backing fields directly, so the delegated getters are not consulted and each
        // encoded value is whatever was last stored in its backing var.
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCIEcoParams) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // An element is written when the format asks for defaults through
            // shouldEncodeElementDefault or when the value differs from its default. For example,
            // airFleet = AVG is left out by a format that does not encode defaults.
            if (output.shouldEncodeElementDefault(desc, 0) || value._airFleet != HCIEcoAircraftFleet.AVG) output.encodeSerializableElement(desc, 0, HCIEcoAircraftFleet.serializer(), value._airFleet)
            if (output.shouldEncodeElementDefault(desc, 1) || value.car != true) output.encodeSerializableElement(desc, 1, Boolean.serializer(), value.car)
            if (output.shouldEncodeElementDefault(desc, 2) || value._elSrc != HCIEcoElectricitySource.STD) output.encodeSerializableElement(desc, 2, HCIEcoElectricitySource.serializer(), value._elSrc)
            if (output.shouldEncodeElementDefault(desc, 3) || value._euroNorm != HCIEcoEuroNorm.AVG) output.encodeSerializableElement(desc, 3, HCIEcoEuroNorm.serializer(), value._euroNorm)
            if (output.shouldEncodeElementDefault(desc, 4) || value.flt != true) output.encodeSerializableElement(desc, 4, Boolean.serializer(), value.flt)
            if (output.shouldEncodeElementDefault(desc, 5) || value.fltFeed != EcoFltFeed.BOTH) output.encodeSerializableElement(desc, 5, EcoFltFeed.serializer(), value.fltFeed)
            if (output.shouldEncodeElementDefault(desc, 6) || value.fltLoad != EcoFltLoad.AVG) output.encodeSerializableElement(desc, 6, EcoFltLoad.serializer(), value.fltLoad)
            if (output.shouldEncodeElementDefault(desc, 7) || value._fuelType != HCIEcoFuelType.AVG) output.encodeSerializableElement(desc, 7, HCIEcoFuelType.serializer(), value._fuelType)
            if (output.shouldEncodeElementDefault(desc, 8) || value._load != HCIEcoLoad.AVG) output.encodeSerializableElement(desc, 8, HCIEcoLoad.serializer(), value._load)
            // With defaults off, a null mileage writes nothing. With defaults on, it is written as
            // an explicit null through the nullable serializer.
            if (output.shouldEncodeElementDefault(desc, 9) || value.mileage != null) output.encodeSerializableElement(desc, 9, Int.serializer().nullable, value.mileage)
            // Doubles are compared with !=, so 1.0 is omitted while 1.5 or NaN is written.
            if (output.shouldEncodeElementDefault(desc, 10) || value.multiplier != 1.0) output.encodeSerializableElement(desc, 10, Double.serializer(), value.multiplier)
            if (output.shouldEncodeElementDefault(desc, 11) || value.optCarST != false) output.encodeSerializableElement(desc, 11, Boolean.serializer(), value.optCarST)
            if (output.shouldEncodeElementDefault(desc, 12) || value.ptLoad != EcoPtLoad.AVG) output.encodeSerializableElement(desc, 12, EcoPtLoad.serializer(), value.ptLoad)
            if (output.shouldEncodeElementDefault(desc, 13) || value._relConsumption != 100) output.encodeSerializableElement(desc, 13, Int.serializer(), value._relConsumption)
            if (output.shouldEncodeElementDefault(desc, 14) || value._relVhclWeight != 100) output.encodeSerializableElement(desc, 14, Int.serializer(), value._relVhclWeight)
            if (output.shouldEncodeElementDefault(desc, 15) || value.vhclCls != HCIEcoVehicleClass.MEDIUM) output.encodeSerializableElement(desc, 15, HCIEcoVehicleClass.serializer(), value.vhclCls)
            if (output.shouldEncodeElementDefault(desc, 16) || value.vhclEng != HCIEcoVehicleEngine.GAS_CONV) output.encodeSerializableElement(desc, 16, HCIEcoVehicleEngine.serializer(), value.vhclEng)
            if (output.shouldEncodeElementDefault(desc, 17) || value.vhclLoad != EcoVehicleLoad.AVG) output.encodeSerializableElement(desc, 17, EcoVehicleLoad.serializer(), value.vhclLoad)
            // Elements are always emitted in index order, whatever order they were decoded in.
            output.endStructure(desc)
        }
    }

    companion object {
        /**
         * Returns the single ParamsSerializer object, so every caller asking HCIEcoParams for its
         * serializer shares this one instance.
         */
        fun serializer(): kotlinx.serialization.KSerializer<HCIEcoParams> = ParamsSerializer
    }
}
