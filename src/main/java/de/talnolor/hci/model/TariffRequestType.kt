package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The TariffRequestType constants, in the order of their serial names in TariffRequestTypeNames (HCITariffRequestType).
 */
enum class TariffRequestType {
    DB_PE, DB_VERBUND, FULL, MIN;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, TariffRequestTypeNames)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<TariffRequestType> = cachedSerializer as KSerializer<TariffRequestType>
    }
}
