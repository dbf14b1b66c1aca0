package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HciGisType constants, in the order of their serial names in HciGisTypeDescriptor (HCIGisType).
 */
enum class HciGisType {
    B, F, K, P, T, TE, U;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HciGisTypeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HciGisType> = cachedSerializer as KSerializer<HciGisType>
    }
}
