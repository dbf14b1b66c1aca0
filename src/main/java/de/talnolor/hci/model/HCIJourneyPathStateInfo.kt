package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIJourneyPathStateInfo constants, in the order of their serial names in HCIJourneyPathStateDescriptorFactory
 * (HCIJourneyPathState).
 */
enum class HCIJourneyPathStateInfo {
    A, B, O, U;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIJourneyPathStateDescriptorFactory.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIJourneyPathStateInfo> = cachedSerializer as KSerializer<HCIJourneyPathStateInfo>
    }
}
