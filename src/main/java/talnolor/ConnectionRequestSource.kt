/*
 * Builds HCI requests for trip search, scrolling, sync and reconstruction, executes them and turns
 * the results into connection holders or single connections. Every response goes through
 * checkResponseErrors before it is parsed, and every suspend method wraps its work in runCatching.
 * Failures that ExceptionFilter deems recoverable are printed and come back as a failed Result;
 * any other failure is rethrown to the caller. queryRange can first resolve a journey and fill
 * missing start or target locations through searchConnections. Scrolling only accepts a
 * TalnolorConnectionHolder from an earlier search.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.DataView
import de.talnolor.data.MyCalendar
import de.talnolor.data.generic.GenericConnectionHolder
import de.talnolor.data.history.HistoryUpdate
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.data.request.connection.ConnectionDataSource
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.model.HCIResult
import de.talnolor.utils.AppUtils
import kotlinx.coroutines.withContext

/**
 * Connection data source that sends HCI requests.
 */
class ConnectionRequestSource constructor(val context: Context) : ConnectionDataSource {

    /**
     * Shared client for sync, trip search and scroll requests; searchConnections creates its own
     * HciClient instead, so setCacheMode does not reach that one.
     */
    private val hciClient: HciClient = HciClient(context)
    /**
     * Assigned once in init from the session config built for this context.
     */
    private val requestBuilder: HciConnectionRequestBuilder
    /**
     * When false, response errors detected by checkResponseErrors do not throw, and the caller
     * goes on parsing the result.
     */
    var throwErrors: Boolean = true

    /** Set by the connection overview (ConnectionGroupViewModel) when it runs more than one repository on this source. */
    var preferredConnections: Boolean = false

    init {
        requestBuilder = HciRequestFactory.createSessionConfig(context)
    }

    /**
     * Reports only the online state of the client: NONE when online, otherwise DEVICE_OFFLINE,
     * always with a null description.
     */
    override fun getError(): RequestError = RequestError(
            if (hciClient.isOnline) RequestError.ErrorCode.NONE else RequestError.ErrorCode.DEVICE_OFFLINE,
            null
    )

    /**
     * Requests the given connection again and returns the first connection of the response.
     */
    override suspend fun syncConnection(requestParams: TalnolorConnectionRequestParams?, connection: Connection, earlierCount: Int, laterCount: Int, withAlternatives: Boolean): Result<Connection> {
        return kotlin.runCatching {
            // Without explicit params, the request is rebuilt from the connection's reconstruction
            // key.
            val params = requestParams ?: TalnolorConnectionRequestParams.fromConnectionString(connection.reconstructionKey)
            val request = requestBuilder.buildSyncRequest(params, connection, earlierCount, withAlternatives, laterCount)
            val result = hciClient.execute(request!!) as HCIResult
            checkResponseErrors(result)
            val connectionHolder: GenericConnectionHolder = TalnolorConnectionHolder(params, result)
            // An empty response, with a connection count of 0, becomes a CGI_FAIL RequestException
            // instead of returning nothing.
            connectionHolder.takeIf { it.connectionCount > 0 }?.getConnection(0)
                    ?: throw RequestException(RequestError.ErrorCode.CGI_FAIL, context.getString(R.string.haf_error_code_SYNC_INVALID))
        }.onFailure {
            // Rethrowing from onFailure means the returned Result is a failure only for
            // recoverable errors.
            if (ExceptionFilter.isRecoverable(it)) {
                it.printStackTrace()
            } else {
                throw it
            }
        }
    }

    override suspend fun queryRange(requestParams: TalnolorConnectionRequestParams): Result<ConnectionHolder> {
        return kotlin.runCatching {
            requestParams.journey?.let {
                // getOrThrow turns a failed journey lookup into a failure of this whole query.
                requestParams.journey = JourneyConnectionLoader(context, it).fetchMatchingJourney(true, false).getOrThrow()
            }
            // The reconstruction runs only when a location is missing and vnParameter can supply
            // it; locations that are already set are kept.
            if ((requestParams.startLocation == null || requestParams.targetLocation == null) && requestParams.vnParameter != null) {
                //retrieve start/stop location
                val connection = searchConnections(requestParams, false, null).getOrThrow()
                if (requestParams.startLocation == null) {
                    requestParams.startLocation = connection.originLocation.toLocation()
                }
                if (requestParams.targetLocation == null) {
                    requestParams.targetLocation = connection.destinationLocation.toLocation()
                }
            }
            withContext(Dispatchers2.io) {
                val request = requestBuilder.createTripSearchRequest(requestParams, null)

                val result = hciClient.execute(request) as HCIResult
                checkResponseErrors(result)
                var updatedParams: TalnolorConnectionRequestParams? = null
                // Revitalised locations are applied only when the config flag is on and both
                // locations are known; otherwise the holder keeps the original params.
                if (MainConfig.getInstance().getBoolean("HISTORY_UPDATE_IN_SEARCH", false)
                        && requestParams.startLocation != null && requestParams.targetLocation != null) {
                    val locations = HciLocationMapper.getRevitalisedLocations(result)
                    updatedParams = HistoryUpdate.applyRevitalizedConnectionRequestParams(locations, requestParams, context)
                }
                TalnolorConnectionHolder(updatedParams ?: requestParams, result)
            }
        }.onFailure {
            if (ExceptionFilter.isRecoverable(it)) {
                it.printStackTrace()
            } else {
                throw it
            }
        }
    }


    /**
     * Takes the error of the first service frame, or null if there are none, and lets
     * HciConverters decide whether the result counts as an error.
     */
    private fun checkResponseErrors(result: HCIResult) {
        val firstServiceFrame = result.svcResultList.firstOrNull()
        val requestError = HciConverters.toRequestError(result, firstServiceFrame?.error)
        if (requestError != null) {
            if (throwErrors) {
                throw RequestException(requestError)
            } else {
                val errorCode = (requestError.description ?: requestError.code).toString()
            }
        }
    }

    override suspend fun searchLater(connectionHolder: ConnectionHolder?) = scrollConnections(connectionHolder, true)
    override suspend fun searchEarlier(connectionHolder: ConnectionHolder?) = scrollConnections(connectionHolder, false)

    /**
     * Both directions share this path and differ only in the precondition, the id sent and the
     * flags passed to applyResult.
     */
    private suspend fun scrollConnections(connectionHolder: ConnectionHolder?, searchLater: Boolean): Result<TalnolorConnectionHolder> = kotlin.runCatching {
        val connectionList = connectionHolder as? TalnolorConnectionHolder
                ?: throw IllegalStateException("incompatible connection data for scrolling")
        // Later needs a loaded holder and earlier needs canLoadMore(), so with searchLater=false
        // and canLoadMore() false it throws SCROLL_NOT_POSSIBLE.
        if (if (searchLater) !connectionList.isLoaded else !connectionList.canLoadMore())
            throw RequestException(RequestError.ErrorCode.SCROLL_NOT_POSSIBLE, "Scrolling not possible")

        withContext(Dispatchers2.io) {
            // Later requests reuse the holder's requestId, earlier ones its sessionId.
            val sessionId = if (searchLater) connectionList.requestId else connectionList.sessionId
            val request = requestBuilder.createTripSearchRequest(connectionList.requestParams, sessionId)
            val result = hciClient.execute(request) as HCIResult
            checkResponseErrors(result)
            // Copies the holder, so the holder passed in stays unchanged; applyResult gets (true,
            // false) for later and (false, true) for earlier.
            return@withContext TalnolorConnectionHolder(connectionList).also {
                it.applyResult(result, searchLater, !searchLater)
            }
        }
    }.onFailure {
        if (ExceptionFilter.isRecoverable(it)) {
            it.printStackTrace()
        } else {
            throw it
        }
    }

    suspend fun searchConnections(requestParams: TalnolorConnectionRequestParams, earlier: Boolean, reloadObjectLoader: DataView?) = kotlin.runCatching {
        val resources = context.resources
        // Built from the app's HCI version, the language key resource and freshly created
        // authentication, configuration and client objects.
        val reconstructionRequest = ConnectionReconstructionClient(
                AppUtils.getHciVersion(), resources.getString(R.string.haf_config_language_key3),
                HciRequestFactory.createAuthentication(),
                HciRequestFactory.createConfiguration(),
                HciRequestFactory.createClient(context)
        )

        val request = reconstructionRequest.buildReconstructionRequest(requestParams, earlier, reloadObjectLoader)
        val result = HciClient(context).execute(request!!) as HCIResult

        checkResponseErrors(result)
        // A null parse result becomes RESPONSE_EMPTY; a connection without sections is rejected
        // right after.
        val connection = ReconstructionParser.parse(result)
                ?: throw RequestException(RequestError.ErrorCode.RESPONSE_EMPTY, "")

        if (connection.sectionList.isEmpty())
            throw RequestException(RequestError.ErrorCode.SOT_RECONSTRUCTION_FAILED, "H890")
        connection
    }.onFailure {
        if (ExceptionFilter.isRecoverable(it)) {
            it.printStackTrace()
        } else {
            throw it
        }
    }

    /**
     * Reloads a connection from its reconstruction key, optionally for the given date.
     */
    override suspend fun refreshConnection(connection: Connection, myCalendar: MyCalendar?, reloadObjectLoader: DataView?): Result<Connection> {
        // With a calendar, its date replaces the date from the key, and searchConnections is
        // called with earlier=true; without one, earlier is false.
        val params = TalnolorConnectionRequestParams.fromConnectionString(connection.reconstructionKey).also {
            if (myCalendar != null) it.date = myCalendar
        }
        return searchConnections(params, myCalendar != null, reloadObjectLoader)
    }

    /**
     * Passed only to the shared hciClient.
     */
    override fun setCacheMode(mode: HciCache.Mode, filename: String) {
        hciClient.setCacheMode(mode, filename)
    }
}
