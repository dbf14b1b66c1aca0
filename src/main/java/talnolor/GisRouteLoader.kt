/*
 * Fetches route geometry and descriptions for a GisData from the HCI GIS route service and merges
 * the answer into a copy of the input. loadGisData checks connectivity and the gis context, builds
 * the request config and a GisRouteRequest on the IO dispatcher, sends it and maps the reply
 * through GisMapper. Failures come back as Result failures holding a RequestError code, while
 * coroutine cancellation still propagates. loadGisDataAsync launches the work on the main
 * dispatcher in GlobalScope and passes the success and error callbacks on.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.GisData
import de.talnolor.data.request.RequestError
import de.talnolor.hci.model.GisRouteRequest
import de.talnolor.hci.model.GisRouteResult
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.utils.AppUtils
import de.talnolor.utils.toFailure
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Abstract loader: HCI route gis service.
 */
abstract class GisRouteLoader {

    companion object {
        @JvmStatic
        suspend fun loadGisData(gisData: GisData, context: Context): Result<GisData> {
            val client = HciClient(context)
            // Connectivity is checked first, so an offline device gets DEVICE_OFFLINE even when
            // the context is also empty.
            if (!client.isAvailable()) {
                return RequestError.ErrorCode.DEVICE_OFFLINE.toFailure()
            }

            if (gisData.gisContext.isEmpty()) {
                return RequestError.ErrorCode.REQUEST_INCOMPLETE.toFailure()
            }

            return try {
                // With neither descriptions nor polyline requested there is nothing to fetch, so
                // the input comes back unchanged and no request is sent.
                if (!gisData.isGetDescription && !gisData.isGetPolyline) {
                    Result.success(gisData)
                } else {
                    withContext(Dispatchers.IO) {
                        val resources = context.resources
                        val requestConfig = HciRequestConfig(
                            AppUtils.getHciVersion(),
                            resources.getString(R.string.haf_config_language_key3),
                            HciRequestFactory.createAuthentication(),
                            HciRequestFactory.createConfiguration(),
                            HciRequestFactory.createClient(context)
                        )

                        val cmdGisContext = gisData.gisContext
                        if (cmdGisContext == null) {
                            throw IllegalArgumentException("parameter may not be null")
                        }
                        val gisRoute = GisRouteRequest(
                            gisData.isGetDescription,
                            gisData.isGetPolyline
                        )

                        gisRoute.gisContext = cmdGisContext
                        // The eco flag follows whatever the built configuration reports.
                        gisRoute.eco = requestConfig.configuration.isEcoRequestAvailable

                        val request = requestConfig.createRequest(gisRoute, HCIServiceMethod.GIS_ROUTE)

                        val result = client.send(request!!) as HCIResult

                        // retrieve svc results
                        val svcResultList = result.svcResultList

                        // first() throws on an empty service result list, and the catch below
                        // turns that into CGI_FAIL.
                        val gisRouteResult = svcResultList.first().result as? GisRouteResult
                        val commonHci = gisRouteResult?.common
                        // Only the first section of the first connection is used; any later
                        // connections or sections are ignored.
                        val connection = gisRouteResult?.conL?.getOrNull(0)
                        val sections = connection?.secL
                        val jnyRouteSection = sections?.getOrNull(0)
                        // Any missing link in the chain (no typed result, no common data, no
                        // connection, no section list or an empty one) leaves newGisData null, and
                        // the copy below then keeps every field of the input.
                        val newGisData = if (gisRouteResult != null && commonHci != null && connection != null && sections != null && jnyRouteSection != null) {
                            GisMapper.buildGisData(jnyRouteSection, commonHci)
                        } else {
                            null
                        }
                        // Each field takes the mapped value if present and falls back to the
                        // input's. Segments are replaced only when a polyline was requested, and
                        // navigation elements only when a description was, so a reply cannot
                        // overwrite data that was not asked for.
                        val updated = GisData(
                            gisData.gisContext,
                            newGisData?.isGetDescription ?: gisData.isGetDescription,
                            newGisData?.isGetPolyline ?: gisData.isGetPolyline,
                            newGisData?.altitudeInfo ?: gisData.altitudeInfo,
                            newGisData?.takeIf { gisData.isGetPolyline }?.segments ?: gisData.segments,
                            newGisData?.takeIf { gisData.isGetDescription }?.navigationElements
                                ?: gisData.navigationElements,
                            newGisData?.messages ?: gisData.messages
                        )
                        Result.success(updated)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it is not swallowed by the catch-all below and
                // reported as CGI_FAIL.
                throw e
            } catch (t: Throwable) {
                // Every other throwable, including those from the IO block, becomes CGI_FAIL, so callers
                // never see the underlying exception.
                RequestError.ErrorCode.CGI_FAIL.toFailure()
            }
        }

        @JvmStatic
        fun loadGisDataAsync(
            gisData: GisData,
            appContext: Context,
            onSuccess: (GisData) -> Unit,
            onError: (Throwable) -> Unit
        ) {
            // The job belongs to GlobalScope, so it is tied to no lifecycle and runs to completion
            // even after the caller is gone. The launched block starts on the main thread.
            GlobalScope.launch(
                Dispatchers.Main,
                block = { loadGisDataInto(
                    gisData,
                    appContext,
                    onSuccess,
                    onError,
                ) }
            )
        }
    }
}
