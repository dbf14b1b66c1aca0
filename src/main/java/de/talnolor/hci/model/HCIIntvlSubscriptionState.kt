package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIIntvlSubscriptionState constants, in the order of their serial names in
 * IntvlSubscriptionStateSerializerProvider (HCIIntvlSubscriptionState).
 */
enum class HCIIntvlSubscriptionState {
    F, N, P, U;

    companion object {
        /** U, under the name some callers use. */
        val UNKNOWN: HCIIntvlSubscriptionState get() = U

        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, IntvlSubscriptionStateSerializerProvider.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIIntvlSubscriptionState> = cachedSerializer as KSerializer<HCIIntvlSubscriptionState>
    }
}
