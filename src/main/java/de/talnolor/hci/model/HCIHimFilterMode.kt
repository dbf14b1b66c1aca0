package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIHimFilterMode constants, in the order of their serial names in HCIHimFilterModeDescriptor (HCIHimFilterMode).
 */
enum class HCIHimFilterMode {
    BIT, EXC, INC;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIHimFilterModeDescriptor.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIHimFilterMode> = cachedSerializer as KSerializer<HCIHimFilterMode>
    }
}
