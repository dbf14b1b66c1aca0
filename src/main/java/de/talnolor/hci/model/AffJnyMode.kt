package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIAffJnyMode constants that the callers name, each sent under its own name.
 */
enum class AffJnyMode {
    OFF;

    companion object {
        private val cachedSerializer: KSerializer<AffJnyMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIAffJnyMode", values(), arrayOf("OFF"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<AffJnyMode> = cachedSerializer
    }
}
