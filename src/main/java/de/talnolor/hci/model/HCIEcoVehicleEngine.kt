package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIEcoVehicleEngine constants that the callers name, each sent under its own name.
 */
enum class HCIEcoVehicleEngine {
    GAS_CONV;

    companion object {
        private val cachedSerializer: KSerializer<HCIEcoVehicleEngine> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIEcoVehicleEngine", values(), arrayOf("GAS_CONV"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIEcoVehicleEngine> = cachedSerializer
    }
}
