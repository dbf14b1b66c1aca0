package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIEcoEuroNorm constants that the callers name, each sent under its own name.
 */
enum class HCIEcoEuroNorm {
    AVG;

    companion object {
        private val cachedSerializer: KSerializer<HCIEcoEuroNorm> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIEcoEuroNorm", values(), arrayOf("AVG"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIEcoEuroNorm> = cachedSerializer
    }
}
