/*
 * Works out, for each connection, whether a DB ticket price can be shown, and fetches it.
 * resolveTicket picks the first state from the registered DB ticket loader, the connection's own
 * fare sets, its product classes and whether it has already arrived. loadPrices emits that state
 * for a whole list at once. It then fetches each LOADING entry in turn through fetchTicketPrice
 * and emits the list again after each one. Successful prices go into priceCache under the
 * connection checksum, and resolveTicket reads that cache only when loadPrices calls it.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.external.DbTicketPrice
import talnolor.TicketRetrievalState.ERROR
import talnolor.TicketRetrievalState.LOADING
import talnolor.TicketRetrievalState.NO_TICKET_RETRIEVABLE
import talnolor.TicketRetrievalState.SUCCESS
import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

/**
 * Resolves the DB ticket price state of connections, using cached prices keyed by connection checksum.
 */
class DbTicketPriceLoader(private val context: Context) {

    /**
     * Maps a connection checksum to a fetched price; only loadPrices writes to it.
     */
    val priceCache: HashMap<String, DbTicketPrice> = HashMap()

    /** The cached prices, as the overview names them when it clears them on being shown again (`connectionCache.items`). */
    val items: HashMap<String, DbTicketPrice>
        get() = priceCache
    private val productMasks: List<Int> = listOf(1, 2, 4, 8)

    /**
     * Passes false, so the cache is skipped: an eligible future connection comes back as LOADING,
     * never with a cached price.
     */
    fun loadTicket(connection: Connection) = resolveTicket(connection, false)

    suspend fun fetchTicketPrice(connection: Connection): ConnectionHolder {
        return try {
            // Without a registered loader the result is SUCCESS with a null price, which
            // loadPrices does not cache.
            val dbLoader = TalnolorLibraryDelegates.dbTicketLoader
                ?: return ConnectionHolder(connection, null, SUCCESS)


            val userInputData = TalnolorUiUtils.createUserInputData(connection)
            val ticketPrice = dbLoader.loadDbTicketPrice(userInputData)
            ConnectionHolder(connection, ticketPrice, SUCCESS)
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled collector stops instead of getting an ERROR
            // holder; any other exception becomes ERROR with a localized message.
            if (e is CancellationException) throw e
            ConnectionHolder(
                connection,
                null,
                ERROR,
                context.getString(R.string.haf_rmv_connection_overview_db_ticket_error)
            )
        }
    }

    private fun resolveTicket(connection: Connection, fetchIfSuccessful: Boolean): ConnectionHolder {
        // A connection whose tariff already has fare sets brings its own ticket and is not priced
        // here.
        val provideOwnTicket = (connection.tariff?.fareSets?.size ?: 0) > 0

        // Every section's product class must be in productMasks, and not all of them may be 8. For
        // example, [2, 8] passes and [8, 8] fails. An empty list also fails, since both all()
        // checks are true on empty.
        val allProductsAllowed = TalnolorUiUtils.getJourneySections(connection)
            .map { it.journey.product.productClass }
            .let { products ->
                products.all { it in productMasks } && !products.all { it == 8 }
            }

        val ticketCustomerOrder = TalnolorLibraryDelegates.dbTicketLoader

        return if (ticketCustomerOrder != null && !provideOwnTicket && allProductsAllowed) {
            // Built from the connection day and the arrival time, so a connection counts as past
            // only once it has arrived.
            val connectionDate = MyCalendar(connection.date.daysSinceBase, connection.arrivalStop.arrivalTime)

            val price = when {
                // Connections that have already arrived get an empty price with SUCCESS, so no
                // fetch starts for them.
                connectionDate.isBefore(MyCalendar()) ->
                    ConnectionHolder(
                        connection,
                        DbTicketPrice(null, null, null),
                        SUCCESS
                    )
                else -> {
                    val checksum: String = connection.checksum
                    val cachedResult = if (fetchIfSuccessful) priceCache[checksum] else null
                    if (cachedResult != null) {
                        ConnectionHolder(connection, cachedResult, SUCCESS)
                    } else {
                        ConnectionHolder(connection, null, LOADING)
                    }
                }
            }
            price
        } else {
            ConnectionHolder(connection, null, NO_TICKET_RETRIEVABLE)
        }
    }

    /**
     * The group requests for [params]: one [ConnectionGroupRequests] whose scope lives until the collector stops (the
     * overview view model collects it with flatMapLatest, so new params cancel the previous requests).
     */
    fun requestConnectionGroups(params: TalnolorConnectionRequestParams): Flow<ConnectionGroupRequests> = channelFlow {
        // Passes this producer scope, so the requests live until the collector cancels and
        // awaitClose returns.
        send(ConnectionGroupRequests(context, TalnolorUiUtils.loadConnectionGroupConfigurations(context), params, this))
        awaitClose()
    }

    /**
     * The connections of [resource] with their ticket state: first at once (cached prices applied), then again each
     * time a price that was still loading has been fetched. Fetched prices go into the cache.
     */
    fun loadPrices(resource: Resource2<out List<Connection?>>): Flow<Resource2<List<ConnectionHolder?>>> = flow {
        val holders = resource.data?.map { it?.let { connection -> resolveTicket(connection, true) } }?.toMutableList()
        emit(Resource2(resource.status, holders?.toList(), resource.message))
        // Fetches run one after another in list order on the collector's coroutine; each emission
        // sends a fresh copy, so lists already emitted are not changed.
        holders?.forEachIndexed { index, holder ->
            if (holder?.status == LOADING) {
                val loaded = fetchTicketPrice(holder.connection)
                val price = loaded.dbTicketPrice
                // Only real prices are cached; ERROR results and null prices are fetched again on
                // the next load.
                if (loaded.status == SUCCESS && price != null) {
                    priceCache[holder.connection.checksum] = price
                }
                holders[index] = loaded
                emit(Resource2(resource.status, holders.toList(), resource.message))
            }
        }
    }

    private data class ReconstructedConnection(
        val requestParams: TalnolorConnectionRequestParams,
        val connection: Connection
    )
}
