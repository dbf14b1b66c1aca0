package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The EcoFltLoad constants, in the order of their serial names in EcoFltLoadDescriptor (HCIEcoFltLoad).
 */
enum class EcoFltLoad {
    AVG, FULL;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, EcoFltLoadDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<EcoFltLoad> = cachedSerializer as KSerializer<EcoFltLoad>
    }
}
