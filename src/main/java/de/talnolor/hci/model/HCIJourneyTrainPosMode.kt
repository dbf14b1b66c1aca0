package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIJourneyTrainPosMode constants that the callers name, each sent under its own name.
 */
enum class HCIJourneyTrainPosMode {
    CALC, CALC_ONLY;

    companion object {
        private val cachedSerializer: KSerializer<HCIJourneyTrainPosMode> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIJourneyTrainPosMode", values(), arrayOf("CALC", "CALC_ONLY"), arrayOf(null, null), null)
        }

        fun serializer(): KSerializer<HCIJourneyTrainPosMode> = cachedSerializer
    }
}
