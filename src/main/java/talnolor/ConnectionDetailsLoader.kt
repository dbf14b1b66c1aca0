package talnolor

import android.app.Application
import de.talnolor.data.Connection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The loader of [ConnectionDetailsViewModel]. It gives the details' connection its DB ticket price state ([load],
 * through [DbTicketPriceLoader]) and reloads the connection when the details' refresh button is pressed
 * ([refresh], on [dispatcher]).
 */
class ConnectionDetailsLoader(private val application: Application) {

    private val ticketPriceLoader = DbTicketPriceLoader(application)

    /** The dispatcher the details' refresh runs on. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The connection of [resource] with its ticket state: first at once, then, while the price is still loading, again
     * once it has been fetched. Without a connection, the resource's state and message with no data.
     */
    fun load(resource: Resource<Connection?>): Flow<Resource<ConnectionWrapper>?> = flow {
        val connection = resource.data
        if (connection == null) {
            emit(Resource<ConnectionWrapper>(resource.status, null, resource.message))
            return@flow
        }
        val holder = ticketPriceLoader.loadTicket(connection)
        emit(Resource(resource.status, holder, resource.message))
        if (holder.status == TicketRetrievalState.LOADING) {
            emit(Resource(resource.status, ticketPriceLoader.fetchTicketPrice(connection), resource.message))
        }
    }

    /** [connection] reloaded from its reconstruction key; on failure the old connection with the error's message. */
    suspend fun refresh(connection: Connection): Resource<Connection?>? =
        ConnectionRequestSource(application).refreshConnection(connection).fold(
            onSuccess = { Resource.success(it) },
            onFailure = { Resource.error(it.message, connection) }
        )
}
