package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIReachabilityMode constants, in the order of their serial names in ReachabilityModeEntries
 * (HCIReachabilityMode).
 */
enum class HCIReachabilityMode {
    IV, PT;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, ReachabilityModeEntries.INSTANCE)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIReachabilityMode> = cachedSerializer as KSerializer<HCIReachabilityMode>
    }
}
