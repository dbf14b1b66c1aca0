package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIEcoVehicleClass constants, in the order of their serial names in HCIEcoVehicleClassEnumLambda
 * (HCIEcoVehicleClass).
 */
enum class HCIEcoVehicleClass {
    HIGH, HIGH_1, HIGH_2, HIGH_3, LOW, LOW_1, LOW_2, LOW_3, MEDIUM, MEDIUM_1, MEDIUM_2, MEDIUM_3, OFFROAD, OFFROAD_1, OFFROAD_2, OFFROAD_3, SMALL, SUPER, TINY, VAN_1, VAN_2, VAN_3;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIEcoVehicleClassEnumLambda.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIEcoVehicleClass> = cachedSerializer as KSerializer<HCIEcoVehicleClass>
    }
}
