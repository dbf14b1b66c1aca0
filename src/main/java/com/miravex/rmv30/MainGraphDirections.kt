/*
 * The global action of the main navigation graph that BuyTicketFragment calls after a purchase. It leads to the
 * Tickets tab (navigation_ticket) through the graph's global action to_tab_tickets; no argument is set, so the
 * destination's defaults apply (tab MY, no universal link).
 */
package com.miravex.rmv30

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MainGraphDirections private constructor() {
  companion object {
    fun toTicketTab(): NavDirections = ActionOnlyNavDirections(R.id.to_tab_tickets)
  }
}
