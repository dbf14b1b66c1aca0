package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HciMessageDisplayType constants, in the order of their serial names in HciMessageDisplayTypeDescriptor
 * (HCIMessageDisplayType).
 */
enum class HciMessageDisplayType {
    COL, EXP, HIDE, U;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HciMessageDisplayTypeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HciMessageDisplayType> = cachedSerializer as KSerializer<HciMessageDisplayType>
    }
}
