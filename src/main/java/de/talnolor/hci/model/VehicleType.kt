package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIVehicleType constants that the callers name, each sent under its own name.
 */
enum class VehicleType {
    A;

    companion object {
        private val cachedSerializer: KSerializer<VehicleType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIVehicleType", values(), arrayOf("A"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<VehicleType> = cachedSerializer
    }
}
