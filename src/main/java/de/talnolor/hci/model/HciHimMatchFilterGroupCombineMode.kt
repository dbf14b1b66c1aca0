package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HciHimMatchFilterGroupCombineMode constants, in the order of their serial names in HciHimMatchFilterGroupCombineModeDescriptor (HCIHimMatchFilterGroupCombineMode).
 * Written from its callers: the enum class itself was missing.
 */
enum class HciHimMatchFilterGroupCombineMode {
    INTERSECTION, UNION;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HciHimMatchFilterGroupCombineModeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HciHimMatchFilterGroupCombineMode> = cachedSerializer as KSerializer<HciHimMatchFilterGroupCombineMode>
    }
}
