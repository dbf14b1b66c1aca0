package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIParallelJourneyType constants, in the order of their serial names in ParallelJourneyTypeEntries
 * (HCIParallelJourneyType).
 */
enum class HCIParallelJourneyType {
    THROUGHCOACH, TIETHROUGH, UNDEF, UNION;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ParallelJourneyTypeEntries.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIParallelJourneyType> = cachedSerializer as KSerializer<HCIParallelJourneyType>
    }
}
