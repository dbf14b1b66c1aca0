/*
 * Emits Resource2 values for one connection. In the WITH_CONNECTION state it first emits
 * priceLoader.loadTicket's holder. Only while that holder is LOADING does it cancel the holder's
 * job, then call fetchTicketPrice and emit that result too. Any other state emits a loading
 * resource whose holder has a null second field.
 */
package talnolor

import de.talnolor.data.Connection
import kotlinx.coroutines.flow.FlowCollector

class ConnectionLoadFlow(
    val resource: Resource2<Connection>,
    val priceLoader: TicketPriceLoader,
) {
    suspend operator fun invoke(collector: FlowCollector<Resource2<ConnectionHolder2>>) {
        if (resource.getState() == Resource2.ResourceState.WITH_CONNECTION) {
            val ch = resource.getData()?.let {
                priceLoader.loadTicket(it)
            }
            collector.emit(Resource2.fromHolder(ch))
            // A null holder, which happens when there is no data, also ends the flow after the
            // first emission.
            if(ch?.status == LoadStatus.LOADING) {
                ch.job.cancel()
            } else {
                return
            }
            val chFull = resource.getData()?.let {
                priceLoader.fetchTicketPrice(it)
            }
            collector.emit(Resource2.fromHolder(chFull))
        } else {
            collector.emit(Resource2.withLoading(resource, resource.getData()?.let {
                ConnectionHolder2(it, null, LoadStatus.LOADING)
            }))
        }
    }
}
