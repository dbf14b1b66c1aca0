/*
 * Turns a resource of connections into connection holders and emits them, loading ticket prices
 * only for some states. For status ordinals 0, 3, 4 and 5, the holders are emitted first, then the
 * loader's price requests run and are awaited. After a refresh, the loader's price cache is
 * cleared. Any other status gets holders marked as having no retrievable ticket and is emitted
 * once.
 */
package talnolor

import de.talnolor.data.Connection
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.yield
import kotlin.coroutines.coroutineContext

/**
 * @param inputResource The [Resource2] that contains the [Connection] objects to be mapped.
 */
class ConnectionRefreshCoroutine(
        private val inputResource: Resource2<List<Connection?>>,
        private val mapper: DbTicketPriceLoader,
) {

    suspend fun run(collector: FlowCollector2<Resource2<List<ConnectionHolder2?>>>) {
        // states by ordinal whose connections get their prices loaded
        when (inputResource.status.ordinal) {
            0, 3, 4, 5 -> {
                val connectionHolders: List<ConnectionHolder2?>? =
                    inputResource.data?.map { connection ->
                        connection?.let { mapper.createHolder(it, true) }
                    }
                val resource = Resource2.fromResource(inputResource, connectionHolders)
                collector.emit(resource)
                // Lets the collector run, then aborts if the coroutine was cancelled before the
                // price requests start.
                yield()
                coroutineContext.ensureActive()

                // Without data there is nothing to price, and the resource emitted above already
                // carries the null data.
                connectionHolders ?: return

                val priceRequests = mapper.requestPrices(
                        inputResource,
                        connectionHolders,
                        collector,
                )
                yield()
                // Suspends until every price request completes, so the cache is cleared below only
                // after the prices are loaded.
                priceRequests.awaitAll()

                if (inputResource.status == ResourceState.REFRESHING) {
                    // remove cached prices
                    mapper.priceCache.clear()
                }
            }
            else -> {
                val connectionHolders = inputResource.data?.map { connection ->
                    connection?.let { connection ->
                        ConnectionHolder2(
                                connection,
                                cards = null,
                                TicketRetrievalState.NO_TICKET_RETRIEVABLE)
                    }
                }
                val resource = Resource2(
                        inputResource.status,
                        connectionHolders,
                        inputResource.error
                )
                collector.emit(resource)
            }
        }
    }

}
