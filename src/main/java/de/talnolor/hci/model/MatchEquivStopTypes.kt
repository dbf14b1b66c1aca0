package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIMatchEquivStopTypes constants that the callers name, each sent under its own name.
 */
enum class MatchEquivStopTypes {
    CONFIG;

    companion object {
        private val cachedSerializer: KSerializer<MatchEquivStopTypes> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIMatchEquivStopTypes", values(), arrayOf("CONFIG"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<MatchEquivStopTypes> = cachedSerializer
    }
}
