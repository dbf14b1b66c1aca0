package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIDirectionType constants, in the order of their serial names in DirectionTypeEntries (HCIDirectionType).
 */
enum class HCIDirectionType {
    B, F, FB;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, DirectionTypeEntries.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIDirectionType> = cachedSerializer as KSerializer<HCIDirectionType>
    }
}
