/*
 * True for every travel class except OTHER; this derives travelClassKnown from the mapped class.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnTravelClass

internal object TravelClassKnownFilter : (DeutscheBahnTravelClass) -> Boolean {
    override fun invoke(it: DeutscheBahnTravelClass): Boolean = it != DeutscheBahnTravelClass.OTHER
}
