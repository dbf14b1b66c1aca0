package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIHimMatchMatchEquivalentStopsMode constants, in the order of their serial names in EquivalentStopsModeProvider
 * (HCIHimMatchMatchEquivalentStopsMode).
 */
enum class HCIHimMatchMatchEquivalentStopsMode {
    ALWAYS, CONFIG, NEVER, NOT_MATCHED, NO_STOP;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, EquivalentStopsModeProvider)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIHimMatchMatchEquivalentStopsMode> = cachedSerializer as KSerializer<HCIHimMatchMatchEquivalentStopsMode>
    }
}
