package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIEcoType constants that the callers name, each sent under its own name.
 */
enum class EcoType {
    PUT;

    companion object {
        private val cachedSerializer: KSerializer<EcoType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIEcoType", values(), arrayOf("PUT"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<EcoType> = cachedSerializer
    }
}
