package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIReservationRecState constants that the callers name, each sent under its own name.
 */
enum class ReservationRecState {
    UNKNOWN;

    companion object {
        private val cachedSerializer: KSerializer<ReservationRecState> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIReservationRecState", values(), arrayOf("UNKNOWN"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<ReservationRecState> = cachedSerializer
    }
}
