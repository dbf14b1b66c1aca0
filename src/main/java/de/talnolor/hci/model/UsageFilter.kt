package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The UsageFilter constants, in the order of their serial names in HCITariffUsageLambda (HCITariffUsage).
 */
enum class UsageFilter {
    ANY, MULTI, ONEWAY, PERIOD, POSTPAID, RETURN, SUBSCR, WITH_PERIOD;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCITariffUsageLambda)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<UsageFilter> = cachedSerializer as KSerializer<UsageFilter>
    }
}
