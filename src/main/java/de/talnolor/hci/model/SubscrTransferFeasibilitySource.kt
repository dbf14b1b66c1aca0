package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The SubscrTransferFeasibilitySource constants, in the order of their serial names in FeasibilitySourceValues
 * (HCISubscrTransferFeasibilitySource).
 */
enum class SubscrTransferFeasibilitySource {
    EXTERNAL_SYSTEM, TALNOLOR, INCOMP, UNKNOWN;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, FeasibilitySourceValues)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<SubscrTransferFeasibilitySource> = cachedSerializer as KSerializer<SubscrTransferFeasibilitySource>
    }
}
