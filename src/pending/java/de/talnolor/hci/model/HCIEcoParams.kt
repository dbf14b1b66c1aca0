package de.talnolor.hci.model

import talnolor.defaultForVersions

/**
 * Only constructor properties are serialized. The delegated vars below have no backing field, so
 * the serializer skips them, and SerialName keeps the underscored fields on keys without the
 * underscore.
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
     * The default given to each delegate matches the constructor default of its backing field, so
     * changing one means changing both. Here, as for airFleet, only "NSB.1" is listed.
     */
    public var elSrc: HCIEcoElectricitySource by defaultForVersions(HCIEcoElectricitySource.STD, ::_elSrc, "NSB.1")

    /**
     * euroNorm, fuelType, load, relConsumption and relVhclWeight each repeat the same "SBB.10" to
     * "SBB.31" list. Editing one copy alone makes them differ.
     */
    public var euroNorm: HCIEcoEuroNorm by defaultForVersions(HCIEcoEuroNorm.AVG, ::_euroNorm, "SBB.10", "SBB.11",
            "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21",
            "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31")

    public var fuelType: HCIEcoFuelType by defaultForVersions(HCIEcoFuelType.AVG, ::_fuelType, "SBB.10", "SBB.11",
            "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21",
            "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31")

    public var load: HCIEcoLoad by defaultForVersions(HCIEcoLoad.AVG, ::_load, "SBB.10", "SBB.11",
            "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21",
            "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31")

    /**
     * 100 equals the _relConsumption default. No range check is done on this Int here.
     */
    public var relConsumption: Int by defaultForVersions(100, ::_relConsumption, "SBB.10", "SBB.11",
            "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21",
            "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31")

    public var relVhclWeight: Int by defaultForVersions(100, ::_relVhclWeight, "SBB.10", "SBB.11",
            "SBB.12", "SBB.13", "SBB.14", "SBB.15", "SBB.16", "SBB.17", "SBB.18", "SBB.19", "SBB.20", "SBB.21",
            "SBB.22", "SBB.23", "SBB.24", "SBB.25", "SBB.26", "SBB.27", "SBB.28", "SBB.29", "SBB.30", "SBB.31")
}
