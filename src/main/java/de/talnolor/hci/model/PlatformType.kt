package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * No caller names a constant, so none is declared: a value read from the server fails as unknown.
 * Written from its callers: the enum class was missing.
 */
enum class PlatformType {
    ;

    companion object {
        private val cachedSerializer: KSerializer<PlatformType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIPlatformType", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<PlatformType> = cachedSerializer
    }
}
