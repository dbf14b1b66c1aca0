package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIReservationRecommendation constants that the callers name, each sent under its own name.
 */
enum class HCIReservationRecommendation {
    U;

    companion object {
        /** U, under the name some callers use. */
        val UNKNOWN: HCIReservationRecommendation get() = U

        private val cachedSerializer: KSerializer<HCIReservationRecommendation> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIReservationRecommendation", values(), arrayOf("U"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<HCIReservationRecommendation> = cachedSerializer
    }
}
