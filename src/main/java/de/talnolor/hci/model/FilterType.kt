package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The FilterType constants, in the order of their serial names in HCIClientFilterGuiTypeDescriptor
 * (HCIClientFilterGuiType).
 */
enum class FilterType {
    CBOX, LST, RAD, SBOX, SWT, U;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIClientFilterGuiTypeDescriptor.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<FilterType> = cachedSerializer as KSerializer<FilterType>
    }
}
