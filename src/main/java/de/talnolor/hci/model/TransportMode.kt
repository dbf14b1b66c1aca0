package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCITransportMode constants that the callers name, each sent under its own name.
 */
enum class TransportMode {
    UNDEF;

    companion object {
        private val cachedSerializer: KSerializer<TransportMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITransportMode", values(), arrayOf("UNDEF"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<TransportMode> = cachedSerializer
    }
}
