package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIRemarkType constants that the callers name, each sent under its own name.
 */
enum class HciRemarkType {
    A, I, U, W;

    companion object {
        private val cachedSerializer: KSerializer<HciRemarkType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIRemarkType", values(), arrayOf("A", "I", "U", "W"), arrayOf(null, null, null, null), null)
        }

        fun serializer(): KSerializer<HciRemarkType> = cachedSerializer
    }
}
