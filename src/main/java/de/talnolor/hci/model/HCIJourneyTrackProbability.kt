package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * No caller names a constant, so none is declared: a value read from the server fails as unknown.
 */
enum class HCIJourneyTrackProbability {
    ;

    companion object {
        private val cachedSerializer: KSerializer<HCIJourneyTrackProbability> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIJourneyTrackProbability", values(), arrayOf(), arrayOf(), null)
        }

        fun serializer(): KSerializer<HCIJourneyTrackProbability> = cachedSerializer
    }

    /** The same serializer, under the name some callers use. */
    object HCIJourneyTrackProbabilitySerializer : KSerializer<HCIJourneyTrackProbability> by serializer()
}
