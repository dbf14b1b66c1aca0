package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIHimMatchLineListMode constants, in the order of their serial names in HCIHimMatchLineListModeDescriptor
 * (HCIHimMatchLineListMode).
 */
enum class HCIHimMatchLineListMode {
    ALL, LINES, NOLINES;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIHimMatchLineListModeDescriptor.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIHimMatchLineListMode> = cachedSerializer as KSerializer<HCIHimMatchLineListMode>
    }
}
