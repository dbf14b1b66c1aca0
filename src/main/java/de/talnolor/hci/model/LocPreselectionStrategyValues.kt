// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Each call to invoke runs createAnnotatedEnumSerializer again, with no caching, under serial name
 * HCILocPreselectionStrategy. It passes the two names with an all-null array of the same length.
 */
object LocPreselectionStrategyValues : () -> KSerializer<LocPreselectionStrategy> {
    override fun invoke(): KSerializer<LocPreselectionStrategy> =
        createAnnotatedEnumSerializer(
            "de.talnolor.hci.model.HCILocPreselectionStrategy",
            LocPreselectionStrategy.values(),
            arrayOf("1_N_SELECTION", "N_1_SELECTION"),
            arrayOf(null, null),
            null
        )
}
