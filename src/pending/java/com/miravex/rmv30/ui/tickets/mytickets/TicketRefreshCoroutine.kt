package com.miravex.rmv30.ui.tickets.mytickets

import java.util.concurrent.CancellationException

/**
 * Always ends by writing to subscriptionState: the loaded subscription, or null when both tries
 * fail or loading is cancelled.
 */
internal suspend fun MyTicketsViewModel.refreshTicket(id: Long) {
    val scheduler = reminderSchedulerProvider.get()
    val state = subscriptionState
    var result = runCatching { scheduler.loadSubscription(id, allowCache = true) }
    // On a failure other than cancellation, try once more with the cache disabled
    if (result.isFailure && result.exceptionOrNull() !is CancellationException) {
        result = runCatching { scheduler.loadSubscription(id, allowCache = false) }
    }
    state.value = result.getOrNull()
}
