package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIOverlayType constants that the callers name, each sent under its own name.
 */
enum class OverlayType {
    NONE, PROD;

    companion object {
        private val cachedSerializer: KSerializer<OverlayType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIOverlayType", values(), arrayOf("NONE", "PROD"), arrayOf(null, null), null)
        }

        fun serializer(): KSerializer<OverlayType> = cachedSerializer
    }
}
