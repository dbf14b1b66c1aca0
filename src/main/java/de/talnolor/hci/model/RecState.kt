package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * No caller names a constant, so none is declared: a value read from the server fails as unknown.
 */
enum class RecState {
    ;

    companion object {
        private val cachedSerializer: KSerializer<RecState> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIRecState", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<RecState> = cachedSerializer
    }
}
