package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIPolyEnc constants that the callers name, each sent under its own name.
 */
enum class PolyEnc {
    GPA;

    companion object {
        private val cachedSerializer: KSerializer<PolyEnc> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIPolyEnc", values(), arrayOf("GPA"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<PolyEnc> = cachedSerializer
    }
}
