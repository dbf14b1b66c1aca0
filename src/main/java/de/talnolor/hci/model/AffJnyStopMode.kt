package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The AffJnyStopMode constants, in the order of their serial names in AffJnyStopModeNames (HCIAffJnyStopMode).
 */
enum class AffJnyStopMode {
    ALL, IMP, OFF;

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, AffJnyStopModeNames)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<AffJnyStopMode> = cachedSerializer as KSerializer<AffJnyStopMode>
    }
}
