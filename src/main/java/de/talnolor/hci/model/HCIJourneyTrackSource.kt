package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIJourneyTrackSource constants that the callers name, each sent under its own name.
 */
enum class HCIJourneyTrackSource {
    GPS;

    companion object {
        private val cachedSerializer: KSerializer<HCIJourneyTrackSource> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIJourneyTrackSource", values(), arrayOf("GPS"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIJourneyTrackSource> = cachedSerializer
    }
}
