package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIFilterMode constants that the callers name, each sent under its own name.
 */
enum class FilterMode {
    INC;

    companion object {
        private val cachedSerializer: KSerializer<FilterMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIFilterMode", values(), arrayOf("INC"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<FilterMode> = cachedSerializer
    }
}
