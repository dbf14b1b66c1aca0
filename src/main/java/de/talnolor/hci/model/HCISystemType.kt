package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCISystemType constants, in the order of their serial names in HCISystemTypeLambda (HCISystemType).
 */
enum class HCISystemType {
    D, E, H, HD;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCISystemTypeLambda)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCISystemType> = cachedSerializer as KSerializer<HCISystemType>
    }
}
