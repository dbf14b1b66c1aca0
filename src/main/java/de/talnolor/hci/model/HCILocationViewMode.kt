package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCILocationViewMode constants, in the order of their serial names in HCILocationViewModeDescriptor
 * (HCILocationViewMode).
 */
enum class HCILocationViewMode {
    LI, LO, NI, PO, SB, SI, TI;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCILocationViewModeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCILocationViewMode> = cachedSerializer as KSerializer<HCILocationViewMode>
    }
}
