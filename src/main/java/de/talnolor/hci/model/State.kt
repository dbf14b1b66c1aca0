package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCILocationState constants that the callers name (M: HciLocationMapper's toRefine), each sent under its own name.
 */
enum class State {
    F, M;

    companion object {
        private val cachedSerializer: KSerializer<State> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCILocationState", values(), arrayOf("F", "M"), arrayOf(null, null), null)
        }

        fun serializer(): KSerializer<State> = cachedSerializer
    }
}
