package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The ReservationState constants, in the order of their serial names in ReservationStateValues (HCIReservationState).
 */
enum class ReservationState {
    B, F, N, S, U;

    companion object {
        /** U, under the name some callers use. */
        val UNKNOWN: ReservationState get() = U

        private val cachedSerializer: KSerializer<ReservationState> by lazy(LazyThreadSafetyMode.PUBLICATION, ReservationStateValues)

        fun serializer(): KSerializer<ReservationState> = cachedSerializer
    }
}
