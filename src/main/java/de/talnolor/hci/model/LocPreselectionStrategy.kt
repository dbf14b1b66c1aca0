package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The LocPreselectionStrategy constants, in the order of their serial names in LocPreselectionStrategyValues
 * (HCILocPreselectionStrategy).
 */
enum class LocPreselectionStrategy {
    _1_N_SELECTION, N_1_SELECTION;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, LocPreselectionStrategyValues)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<LocPreselectionStrategy> = cachedSerializer as KSerializer<LocPreselectionStrategy>
    }
}
