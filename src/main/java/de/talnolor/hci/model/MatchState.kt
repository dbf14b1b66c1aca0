package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIMatchState constants that the callers name, each sent under its own name.
 */
enum class MatchState {
    U;

    companion object {
        private val cachedSerializer: KSerializer<MatchState> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIMatchState", values(), arrayOf("U"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<MatchState> = cachedSerializer
    }
}
