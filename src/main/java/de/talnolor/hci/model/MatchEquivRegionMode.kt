package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIMatchEquivRegionMode constants that the callers name, each sent under its own name.
 */
enum class MatchEquivRegionMode {
    CONFIG;

    companion object {
        private val cachedSerializer: KSerializer<MatchEquivRegionMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIMatchEquivRegionMode", values(), arrayOf("CONFIG"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<MatchEquivRegionMode> = cachedSerializer
    }
}
