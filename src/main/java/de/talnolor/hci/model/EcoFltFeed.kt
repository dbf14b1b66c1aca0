package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIEcoFltFeed constants that the callers name, each sent under its own name.
 */
enum class EcoFltFeed {
    BOTH;

    companion object {
        private val cachedSerializer: KSerializer<EcoFltFeed> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIEcoFltFeed", values(), arrayOf("BOTH"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<EcoFltFeed> = cachedSerializer
    }
}
