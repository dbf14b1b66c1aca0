package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCICombineMode constants that the callers name, each sent under its own name.
 */
enum class CombineMode {
    NONE;

    companion object {
        private val cachedSerializer: KSerializer<CombineMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCICombineMode", values(), arrayOf("NONE"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<CombineMode> = cachedSerializer
    }
}
