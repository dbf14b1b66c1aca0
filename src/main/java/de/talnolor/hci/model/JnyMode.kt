package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIJnyMode constants that the callers name, each sent under its own name.
 */
enum class JnyMode {
    OFF;

    companion object {
        private val cachedSerializer: KSerializer<JnyMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIJnyMode", values(), arrayOf("OFF"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<JnyMode> = cachedSerializer
    }
}
