package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIManeuverType constants that the callers name, each sent under its own name.
 */
enum class HCIManeuverType {
    NO;

    companion object {
        private val cachedSerializer: KSerializer<HCIManeuverType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIManeuverType", values(), arrayOf("NO"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIManeuverType> = cachedSerializer
    }
}
