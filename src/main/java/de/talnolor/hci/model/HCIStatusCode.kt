package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * No caller names a constant, so none is declared: a value read from the server fails as unknown.
 * Written from its callers: the enum class was missing.
 */
enum class HCIStatusCode {
    ;

    companion object {
        private val cachedSerializer: KSerializer<HCIStatusCode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIStatusCode", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<HCIStatusCode> = cachedSerializer
    }
}
