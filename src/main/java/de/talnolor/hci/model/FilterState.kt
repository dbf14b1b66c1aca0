package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIFilterState constants that the callers name, each sent under its own name.
 */
enum class FilterState {
    A;

    companion object {
        private val cachedSerializer: KSerializer<FilterState> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIFilterState", values(), arrayOf("A"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<FilterState> = cachedSerializer
    }
}
