package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The TariffCustomerType constants, in the order of their serial names in TariffCustomerTypeNames
 * (HCITariffCustomerType).
 */
enum class TariffCustomerType {
    GK, KMU, PK;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, tariffCustomerTypeSerializerFactory)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<TariffCustomerType> = cachedSerializer as KSerializer<TariffCustomerType>
    }
}
