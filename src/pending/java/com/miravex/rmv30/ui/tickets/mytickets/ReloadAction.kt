/*
 * No-argument action that cancels the fragment's subscription each time it is invoked.
 */
package com.miravex.rmv30.ui.tickets.mytickets

private class ReloadAction(
    private val fragment: MyTicketDetailsFragment,
) : () -> Unit {

    override fun invoke() {
        fragment.cancelSubscription()
    }
}
