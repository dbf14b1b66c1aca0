package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCITariffRefType constants, in the order of their serial names in TariffRefTypeDescriptor (HCITariffRefType).
 */
enum class HCITariffRefType {
    F, FS, T, TIBG;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, TariffRefTypeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCITariffRefType> = cachedSerializer as KSerializer<HCITariffRefType>
    }
}
