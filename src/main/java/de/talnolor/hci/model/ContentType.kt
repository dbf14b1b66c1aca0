package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * No caller names a constant, so none is declared: a value read from the server fails as unknown.
 * Written from its callers: the enum class was missing.
 */
enum class ContentType {
    ;

    companion object {
        private val cachedSerializer: KSerializer<ContentType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIContentType", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<ContentType> = cachedSerializer
    }
}
