package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIOrientation constants that the callers name, each sent under its own name.
 */
enum class HCIOrientation {
    U;

    companion object {
        private val cachedSerializer: KSerializer<HCIOrientation> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIOrientation", values(), arrayOf("U"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIOrientation> = cachedSerializer
    }
}
