package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HciJourneySubscriptionState constants, in the order of their serial names in
 * HciJourneySubscriptionStateDescriptor (HCIJourneySubscriptionState).
 */
enum class HciJourneySubscriptionState {
    F, N, U;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HciJourneySubscriptionStateDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HciJourneySubscriptionState> = cachedSerializer as KSerializer<HciJourneySubscriptionState>
    }
}
