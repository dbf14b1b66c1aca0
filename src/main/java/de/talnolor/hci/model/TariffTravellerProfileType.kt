package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The TariffTravellerProfileType constants, in the order of their serial names in TravellerProfileTypeProvider
 * (HCITariffTravellerProfileType).
 */
enum class TariffTravellerProfileType {
    B, E, K, R, S, Y;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, TravellerProfileTypeProvider)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<TariffTravellerProfileType> = cachedSerializer as KSerializer<TariffTravellerProfileType>
    }
}
