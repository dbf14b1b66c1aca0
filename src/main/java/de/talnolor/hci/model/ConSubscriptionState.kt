package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The ConSubscriptionState constants, in the order of their serial names in ConSubscriptionStateNames
 * (HCIConSubscriptionState).
 */
enum class ConSubscriptionState {
    F, N, P, U;

    companion object {
        /** U, under the name some callers use. */
        val UNKNOWN: ConSubscriptionState get() = U

        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, conSubscriptionStateSerializerFactory)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ConSubscriptionState> = cachedSerializer as KSerializer<ConSubscriptionState>
    }
}
