/*
 * Gathers transferable tickets from the account's other devices, querying all of them concurrently
 * and merging the results into one list.
 */
package com.miravex.rmv30.data.repositories.tickets

import com.miravex.rmv30.data.models.products.ProductInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun TicketsRepository.transferableTickets(
    otherDeviceIds: Set<String>, deviceId: String,
    accountId: Int, now: Long, productInfo: ProductInfo
) = coroutineScope {
    // Skips the current device. If one query fails, coroutineScope cancels the other queries and
    // rethrows the error.
    otherDeviceIds.filter { it != deviceId }
        .map { async { transferableTicketsFor(accountId, it, now, productInfo) } }
        .awaitAll()
        .flatten()
}
