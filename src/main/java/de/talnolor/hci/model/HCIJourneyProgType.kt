package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIJourneyProgType constants, in the order of their serial names in JourneyProgTypeEntries (HCIJourneyProgType).
 */
enum class HCIJourneyProgType {
    CALCULATED, CORRECTED, MANUAL, PROGNOSED, REPORTED;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, JourneyProgTypeEntries.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIJourneyProgType> = cachedSerializer as KSerializer<HCIJourneyProgType>
    }
}
