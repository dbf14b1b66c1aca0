package com.miravex.rmv30.ui.tickets.mytickets

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads a description from the view model and passes it to
 * [MyTicketDetailsFragment.sendReceipt]; when none could be loaded,
 * [MyTicketDetailsFragment.updateDescription] is called with its defaults.
 */
private class LoadDescriptionCoroutine(
    private val fragment: MyTicketDetailsFragment,
    private val scope: CoroutineScope,
) {

    suspend fun load() {
        // Cancellation is rethrown so it isn't mistaken for a missing description. Any other
        // failure becomes null.
        val description = runCatching { MyTicketDetailsFragment.getViewModel(fragment).loadDescription() }
            .onFailure { (it as? CancellationException)?.let { cancel -> throw cancel } }
            .getOrNull()
        // A null result, whether returned or caused by failure, falls back to updateDescription
        // with its defaults.
        if (description == null) {
            MyTicketDetailsFragment.updateDescription(fragment)
        } else {
            MyTicketDetailsFragment.sendReceipt(fragment, description)
        }
    }
}
