// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Each call to invoke runs createAnnotatedEnumSerializer again, with no caching, under serial name
 * HCIReservationState. The five single-letter names come with an all-null array of the same
 * length.
 */
object ReservationStateValues : () -> KSerializer<ReservationState> {
    override fun invoke(): KSerializer<ReservationState> =
        createAnnotatedEnumSerializer(
            "de.talnolor.hci.model.HCIReservationState",
            ReservationState.values(),
            arrayOf("B", "F", "N", "S", "U"),
            arrayOf(null, null, null, null, null),
            null
        )
}
