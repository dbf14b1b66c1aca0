package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HciHimMatchFilterGroupCombineMode constants, in the order of their serial names in
 * HciHimMatchFilterGroupCombineModeDescriptor (HCIHimMatchFilterGroupCombineMode).
 */
enum class HciHimMatchFilterGroupCombineMode {
    INTERSECTION, UNION;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HciHimMatchFilterGroupCombineModeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HciHimMatchFilterGroupCombineMode> = cachedSerializer as KSerializer<HciHimMatchFilterGroupCombineMode>
    }
}
