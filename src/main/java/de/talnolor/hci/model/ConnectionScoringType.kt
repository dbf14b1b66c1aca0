package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The ConnectionScoringType constants, in the order of their serial names in HCIConnectionScoringTypeDescriptor
 * (HCIConnectionScoringType).
 */
enum class ConnectionScoringType {
    AT, CAL, CF, CO, CO_2, DT, OC, PT, TI, UT;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIConnectionScoringTypeDescriptor.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<ConnectionScoringType> = cachedSerializer as KSerializer<ConnectionScoringType>
    }
}
