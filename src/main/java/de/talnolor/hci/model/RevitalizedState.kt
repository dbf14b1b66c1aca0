package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIRevitalizedState constants that the callers name, each sent under its own name.
 */
enum class RevitalizedState {
    BR, UP, VA;

    companion object {
        private val cachedSerializer: KSerializer<RevitalizedState> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIRevitalizedState", values(), arrayOf("BR", "UP", "VA"), arrayOf(null, null, null), null)
        }

        fun serializer(): KSerializer<RevitalizedState> = cachedSerializer
    }
}
