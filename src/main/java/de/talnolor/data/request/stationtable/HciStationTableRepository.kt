/*
 * Loads station tables from the HCI server. Each search configures the shared HciClient, fails
 * early when offline and swaps a non-HCI journey for its online match. It then builds and executes
 * the request on the IO dispatcher and maps server errors to failures. Finally it may update
 * history locations and fills in a missing start location.
 */
package de.talnolor.data.request.stationtable

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.JourneyHandle
import de.talnolor.data.StationTable
import de.talnolor.data.history.HistoryUpdate
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.utils.AppUtils
import de.talnolor.utils.toFailure
import de.talnolor.utils.toRequestError
import talnolor.TalnolorStationTable
import talnolor.HciClient
import talnolor.HciRequestBuilder
import talnolor.HciRequestFactory
import talnolor.JourneyLoader
import talnolor.LocationRequestTask
import talnolor.isHandledException
import talnolor.toRequestError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HciStationTableRepository(val context: Context) : StationTableRepository {

    private val hciClient = HciClient(context)

    /**
     * Reports only network availability; requestParams are ignored.
     */
    override fun checkConnectivity(requestParams: TalnolorStationTableRequestParams) =
        RequestError(
            if (hciClient.isNetworkAvailable()) {
                RequestError.ErrorCode.NONE
            } else {
                RequestError.ErrorCode.DEVICE_OFFLINE
            },
            null
        )


    override suspend fun search(
        requestParams: TalnolorStationTableRequestParams,
        locationMode: LocationRequestTask.Mode,
        serverLoggingTag: String
    ): Result<StationTable> {
        // Configures the client before anything else, so the request below uses this call's
        // location mode and logging tag.
        hciClient.configure(locationMode, serverLoggingTag)

        // When the check yields a failure, search returns it without contacting the server.
        checkConnectivity(requestParams).toFailure<StationTable>()?.let {
            return it
        }

        // Any exception while matching the journey becomes a failure, with ONLINE_MATCH_FAILED as
        // the fallback code.
        try {
            fixJourney(requestParams)
        } catch (ex: Throwable) {
            ex.toRequestError(defaultErrorCode = RequestError.ErrorCode.ONLINE_MATCH_FAILED).toFailure<StationTable>()?.let {
                return it
            }
        }

        return withContext(Dispatchers.IO) {
            val requestBuilder = HciRequestBuilder(
                hciVersion = AppUtils.getHciVersion(),
                language = context.resources.getString(R.string.haf_config_language_key3),
                talnolorConfig = HciRequestFactory.createConfiguration(),
                talnolorAuth = HciRequestFactory.createAuthentication(),
                talnolorClient = HciRequestFactory.createClient(context)
            )
            // Wraps building and executing the request as a Result.
            runCatching {
                val req = requestBuilder.createStationTableRequest(requestParams, requestParams.date)

                val hciResult = hciClient.execute(req)

                // Combines the overall result with the first service result's error; a non-null
                // code throws, and runCatching turns that into a failure.
                val errorCode =
                    toRequestError(hciResult, hciResult.svcResultList.firstOrNull()?.error)
                if (errorCode != null) {
                    throw RequestException(errorCode)
                }

                // Runs only when the config flag is set and a start location exists; revitalised
                // locations from the response overwrite the params' start location.
                if (historyUpdateInSearch && requestParams.startLocation != null) {
                    HistoryUpdate.applyRevitalizedStationTableRequestParams(
                        requestBuilder.locationMapper.getRevitalisedLocations(
                            hciResult
                        ), requestParams
                    )?.let {
                        requestParams.applyStartLocation(it.allParams)
                    }
                }

                val result = TalnolorStationTable(requestParams, hciResult)
                // Fills the start location from the first entry's stop when it is missing or of
                // type 99, and only if the table is non-empty; the params keep this change for
                // later scrolls.
                if ((requestParams.startLocation == null || requestParams.startLocation!!.type == 99) && result.size > 0) {
                    requestParams.startLocation = result[0].stop.location
                }
                result
            }.also { result ->
                result.exceptionOrNull()?.let { e ->
                    if (!isHandledException(e)) {
                        throw e
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Replaces the journey with its online match unless it is absent or already from HCI; a failed
     * match throws through getOrThrow, which search catches.
     */
    private suspend fun fixJourney(requestParams: TalnolorStationTableRequestParams) {
        requestParams.journey?.let { journey ->
            JourneyLoader(context, journey)
                .takeUnless { journeyLoader -> journeyLoader.journey.handle?.source == JourneyHandle.Source.HCI }
                ?.fetchMatchingJourney(true, false)
                ?.getOrThrow()
                ?.also { matchedJourney ->
                    requestParams.journey = matchedJourney
                }
        }
    }

    private companion object {
        /**
         * Read once from MainConfig and shared by all instances; defaults to false.
         */
        private val historyUpdateInSearch: Boolean =
            MainConfig.instance.getBoolean("HISTORY_UPDATE_IN_SEARCH", false)
    }
}
