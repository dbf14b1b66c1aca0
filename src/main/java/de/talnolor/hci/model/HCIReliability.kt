package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * No caller names a constant, so none is declared: a value read from the server fails as unknown.
 */
enum class HCIReliability {
    ;

    companion object {
        private val cachedSerializer: KSerializer<HCIReliability> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIReliability", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<HCIReliability> = cachedSerializer
    }
}
