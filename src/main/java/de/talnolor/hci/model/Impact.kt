package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIImpact constants that the callers name, each sent under its own name.
 */
enum class Impact {
    NONE;

    companion object {
        private val cachedSerializer: KSerializer<Impact> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIImpact", values(), arrayOf("NONE"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<Impact> = cachedSerializer
    }
}
