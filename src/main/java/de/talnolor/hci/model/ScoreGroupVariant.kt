package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIScoreGroupVariant constants that the callers name, each sent under its own name.
 */
enum class ScoreGroupVariant {
    RADIO;

    companion object {
        private val cachedSerializer: KSerializer<ScoreGroupVariant> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIScoreGroupVariant", values(), arrayOf("RADIO"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<ScoreGroupVariant> = cachedSerializer
    }
}
