/*
 * A cost overview is either shown, with a preformatted price and couponing step, or hidden.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

sealed class CostOverViewState {
    data class Show(
        val price: String,
        val couponingStep: OverViewStep,
    ) : CostOverViewState()
    data object NotVisible : CostOverViewState()
}
