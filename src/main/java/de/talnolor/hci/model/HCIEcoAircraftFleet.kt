package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIEcoAircraftFleet constants that the callers name, each sent under its own name.
 */
enum class HCIEcoAircraftFleet {
    AVG;

    companion object {
        private val cachedSerializer: KSerializer<HCIEcoAircraftFleet> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIEcoAircraftFleet", values(), arrayOf("AVG"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIEcoAircraftFleet> = cachedSerializer
    }
}
