package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * No caller names a constant, so none is declared: a value read from the server fails as unknown.
 */
enum class HCIResultStatus {
    ;

    companion object {
        private val cachedSerializer: KSerializer<HCIResultStatus> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIResultStatus", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<HCIResultStatus> = cachedSerializer
    }

    /** The same serializer, under the name some callers use. */
    object Serializer : KSerializer<HCIResultStatus> by serializer()
}
