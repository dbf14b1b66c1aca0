package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * No caller names a constant, so none is declared: a value read from the server fails as unknown.
 */
enum class HCIGridType {
    ;

    companion object {
        private val cachedSerializer: KSerializer<HCIGridType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIGridType", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<HCIGridType> = cachedSerializer
    }
}
