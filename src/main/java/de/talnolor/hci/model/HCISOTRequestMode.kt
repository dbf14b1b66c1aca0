package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCISOTRequestMode constants, in the order of their serial names in HCISOTRequestModeDescriptor
 * (HCISOTRequestMode).
 */
enum class HCISOTRequestMode {
    FROM_RECONSTRUCTION_VIA_EXTERNAL_DATA, FROM_RECONSTRUCTION_VIA_JOURNEYHANDLE, FROM_RECONSTRUCTION_VIA_SPOOL, FROM_SOTCONTEXT, NONE, STOP_TO_STOP, UNKNOWN;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCISOTRequestModeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCISOTRequestMode> = cachedSerializer as KSerializer<HCISOTRequestMode>
    }
}
