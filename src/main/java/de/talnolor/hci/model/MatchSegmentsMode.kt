package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIMatchSegmentsMode constants that the callers name, each sent under its own name.
 */
enum class MatchSegmentsMode {
    CONFIG;

    companion object {
        private val cachedSerializer: KSerializer<MatchSegmentsMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIMatchSegmentsMode", values(), arrayOf("CONFIG"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<MatchSegmentsMode> = cachedSerializer
    }
}
