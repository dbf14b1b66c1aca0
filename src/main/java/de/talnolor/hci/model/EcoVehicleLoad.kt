package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The EcoVehicleLoad constants, in the order of their serial names in EcoVehicleLoadNamesLambda (HCIEcoVehicleLoad).
 */
enum class EcoVehicleLoad {
    _1, _2, _3, _4, _5, AVG;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, EcoVehicleLoadNamesLambda)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<EcoVehicleLoad> = cachedSerializer as KSerializer<EcoVehicleLoad>
    }
}
