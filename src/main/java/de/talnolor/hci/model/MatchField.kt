package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCILocMatchField constants that the callers name, each sent under its own name.
 */
enum class MatchField {
    S, D, V;

    companion object {
        private val cachedSerializer: KSerializer<MatchField> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCILocMatchField", values(), arrayOf("S", "D", "V"), arrayOf(null, null, null), null)
        }

        fun serializer(): KSerializer<MatchField> = cachedSerializer
    }
}
