package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIRouteType constants that the callers name, each sent under its own name.
 */
enum class HCIRouteType {
    U;

    companion object {
        private val cachedSerializer: KSerializer<HCIRouteType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIRouteType", values(), arrayOf("U"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIRouteType> = cachedSerializer
    }
}
