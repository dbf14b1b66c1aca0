package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIPtMode constants that the callers name, each sent under its own name.
 */
enum class PtMode {
    STD;

    companion object {
        private val cachedSerializer: KSerializer<PtMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIPtMode", values(), arrayOf("STD"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<PtMode> = cachedSerializer
    }
}
