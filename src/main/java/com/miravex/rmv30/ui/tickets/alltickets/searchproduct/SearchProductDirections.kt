/*
 * Provides this screen's only navigation action, which goes to to_buy_ticket without arguments;
 * the private constructor means the class is never instantiated.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import com.miravex.rmv30.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class SearchProductDirections private constructor() {
    companion object {
        fun getToBuyTicketAction(): NavDirections = ActionOnlyNavDirections(R.id.to_buy_ticket)
    }
}
