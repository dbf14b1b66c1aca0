package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIOriginType constants that the callers name, each sent under its own name.
 */
enum class HCIOriginType {
    INITIAL;

    companion object {
        private val cachedSerializer: KSerializer<HCIOriginType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIOriginType", values(), arrayOf("INITIAL"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIOriginType> = cachedSerializer
    }
}
