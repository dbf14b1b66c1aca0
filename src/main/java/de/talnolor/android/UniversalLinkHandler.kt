/*
 * Turns an incoming link URI into app navigation. handleUniversalLink checks the link's context
 * and ulVersion and picks a branch. Short links with a ds key are fetched on a new thread. Links
 * that name location or station ids are resolved with blocking repository searches on worker
 * threads, while a wait dialog shows. Each wait path puts up the dialog through
 * AlertDialogShowRunnable on the UI thread and later dismisses progressDialog, so that field is
 * shared state between the UI thread and the worker threads.
 */
package de.talnolor.android

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.data.request.location.HciLocationRepository
import de.talnolor.data.request.location.LocationRepository
import de.talnolor.utils.AppUtils
import talnolor.AppConfig
import talnolor.CoroutineLaunchers
import kotlinx.coroutines.Dispatchers
import talnolor.NavigationStackManager

class UniversalLinkHandler(
    activity: ComponentActivity,
    navigationStackManager: NavigationStackManager,
    uri: Uri
) : BaseLinkHandler(activity, navigationStackManager, uri) {
    /**
     * Runs on the worker thread started by dispatchLink. It calls super.dispatchLink directly, so
     * the start/input check in this class's override is not run again.
     */
    private fun showWaitAndHandle(params: HashMap<String?, String?>) {
        val mBuilder = AlertDialog.Builder(activity)
        mBuilder.setMessage(R.string.haf_universallink_wait)
        // Blocks this worker until the runnable has run on the UI thread, so the dialog exists
        // before the slow dispatch begins.
        AppUtils.runOnUiThreadAndWait(AlertDialogShowRunnable(this, mBuilder))
        super.dispatchLink(params)
        // The !! throws if progressDialog is still null at this point.
        progressDialog!!.dismiss()
    }

    /**
     * Returns false when the context is unknown, the version does not match, or neither context
     * with ulVersion nor ds is present. Only the TP, Map, SQ and ds branches can return true.
     */
    override fun handleUniversalLink(): Boolean {
        val params = parseParams(uri)
        val context = params["context"]
        if (context != null && params.containsKey("ulVersion")) {
            try {
                // ulVersion=1  or ulVersion=1.3
                var version = params["ulVersion"]
                // Only the major part is compared: "1.3" becomes "1". A leading dot, as in ".5",
                // is not cut off because indexOf must be greater than 0, so toInt fails and the
                // catch shows the mismatch dialog.
                if (version != null && version.indexOf('.') > 0) {
                    version = version.substring(0, version.indexOf('.'))
                }
                // The expected version comes from AppConfig and defaults to 1 when
                // UNIVERSAL_LINKING_VERSION is not set.
                if (version == null || version.toInt() != AppConfig.instance.getInt("UNIVERSAL_LINKING_VERSION", 1)) {
                    AppUtils.runOnUiThread(VersionMismatchDialogRunnable(activity))
                    return false
                }
            } catch (e: Exception) {
                AppUtils.runOnUiThread(VersionMismatchDialogRunnable(activity))
                return false
            }
            return when (context) {
                "TP" -> {
                    val method = params["method"]
                    // A missing method is treated the same as "request".
                    if (method == null || "request" == method) {
                        handleLocationParams(params)
                    } else if ("recon" == method || "storageRecon" == method) {
                        // recon builds the request from the ctx parameter and storageRecon from
                        // storageId. The inner else cannot be reached, because the outer condition
                        // already limits method to these two values.
                        handleRecon(
                            when {
                                "recon" == method -> TalnolorConnectionRequestParams.fromConnectionString(params["ctx"])
                                "storageRecon" == method -> TalnolorConnectionRequestParams.fromContext(params["storageId"])
                                else -> null
                            }
                        )
                    } else {
                        dispatchLink(params)
                        true
                    }
                }
                "Map" -> handleMapLink(params)
                "SQ" -> {
                    dispatchLink(params)
                    true
                }
                else -> false
            }
        } else if (params.containsKey("ds")) {
            // short link: fetch its context in a background thread
            return fetchInBackground(params["ds"]!!)
        }
        return false
    }

    /**
     * Called on the UI thread once resolveLocations has finished. It dismisses the wait dialog
     * before dispatching, and a null sid, zid or via means that id was missing or its lookup
     * failed.
     */
    fun continueWithLocations(params: HashMap<String?, String?>, sid: Location?, zid: Location?, vias: Array<Location?>?) {
        progressDialog!!.dismiss()
        dispatchWithLocations(params, sid, zid, vias)
    }

    /**
     * Fetches the short link context with the given id in the background.
     *
     * @param key The id of the context to fetch.
     * @return `true` if the fetch was started, `false` if the id is empty
     */
    fun fetchInBackground(key: String): Boolean {
        // An empty key starts no thread and returns false, so the short link counts as unhandled.
        return if (key.isNotEmpty()) {
            Thread({ fetchById(key) }).start()
            true
        } else {
            false
        }
    }

    fun fetchById(key: String) {
        val mBuilder = AlertDialog.Builder(activity)
        mBuilder.setMessage(R.string.haf_universallink_wait)
        AppUtils.runOnUiThreadAndWait(AlertDialogShowRunnable(this, mBuilder))

        // The fetch block gets the context and key and runs on the Default dispatcher.
        CoroutineLaunchers.launch(Dispatchers.Default, block = fetchByIdBlock(context, key))

        progressDialog!!.dismiss()
    }

    /**
     * Runs on the thread started by handleLocationParams, because searchBlocking blocks.
     */
    fun resolveLocations(params: HashMap<String?, String?>) {
        val mBuilder = AlertDialog.Builder(activity)
        mBuilder.setMessage(R.string.haf_universallink_wait)
        AppUtils.runOnUiThreadAndWait(AlertDialogShowRunnable(this, mBuilder))
        var sid: Location? = null
        if (params.containsKey("SID")) {
            val applicationContext = activity.applicationContext
            val requestParams = TalnolorLocationRequestParams()
            requestParams.setLocation(Location.Builder().setRemoteId(params["SID"]).build())
            val repository: LocationRepository = HciLocationRepository(applicationContext)
            // Each id keeps only the first search hit. An empty result or any Throwable leaves the
            // location null instead of stopping the dispatch.
            sid = try {
                repository.searchBlocking(requestParams)
                    .let {
                        if (it.size > 0) {
                            it[0]
                        } else {
                            null
                        }
                    }
            } catch (e: Throwable) {
                null
            }
        }
        var zid: Location? = null
        if (params.containsKey("ZID")) {
            val applicationContext = activity.applicationContext
            val requestParams = TalnolorLocationRequestParams()
            requestParams.setLocation(Location.Builder().setRemoteId(params["ZID"]).build())
            val repository: LocationRepository = HciLocationRepository(applicationContext)
            zid = try {
                repository.searchBlocking(requestParams)
                    .let {
                        if (it.size > 0) {
                            it[0]
                        } else {
                            null
                        }
                    }
            } catch (e: Throwable) {
                null
            }

        }
        val vias: Array<Location?>?
        if (params.containsKey("VID") && AppConfig.instance.getMaxVias() > 0) {
            vias = arrayOfNulls(1)
            val applicationContext = activity.applicationContext
            val requestParams = TalnolorLocationRequestParams()
            requestParams.setLocation(Location.Builder().setRemoteId(params["VID"]).build())
            val repository: LocationRepository = HciLocationRepository(applicationContext)
            vias[0] = try {
                repository.searchBlocking(requestParams)
                    .let {
                        if (it.size > 0) {
                            it[0]
                        } else {
                            null
                        }
                    }
            } catch (e: Throwable) {
                null
            }
        } else {
            vias = null
        }
        // Hands the results back to the UI thread, where the dialog is dismissed.
        AppUtils.runOnUiThread { continueWithLocations(params, sid, zid, vias) }
    }

    /**
     * Returns true in both branches. When no ids are present it dispatches straight away, with no
     * dialog and no thread.
     */
    fun handleLocationParams(params: HashMap<String?, String?>): Boolean {
        if (params.containsKey("SID") || params.containsKey("ZID") || params.containsKey("VID")) {
            Thread(
            { resolveLocations(params) }
            ).start()
        } else {
            dispatchWithLocations(params, null, null, null)
            return true
        }
        return true
    }

    /**
     * The stationId lookup comes first. The base class result is used only when there is no
     * stationId, the search finds nothing, or the search throws.
     */
    override fun resolveStation(params: Map<String,String?>): Location? {
        var station: Location? = null
        if (params.containsKey("stationId")) {
            val applicationContext = activity.applicationContext
            val requestParams = TalnolorLocationRequestParams()
            requestParams.setLocation(Location.Builder().setRemoteId(params["stationId"]).build())
            val repository: LocationRepository = HciLocationRepository(applicationContext)
            station = try {
                repository.searchBlocking(requestParams)
                    .let {
                        if (it.size > 0) {
                            it[0]
                        } else {
                            null
                        }
                    }
            } catch (e: Throwable) {
                null
            }
        }
        if (station == null) {
            station = super.resolveStation(params)
        }
        return station
    }

    override fun getTabName(): String {
        return "products"
    }

    /**
     * A link with start plus input or stationId is moved to a worker thread behind a wait dialog.
     * Every other link goes to the base dispatch on the caller's thread.
     */
    override fun dispatchLink(params: HashMap<String?, String?>) {
        if (params.containsKey("start") && (params.containsKey("input") || params.containsKey(
                "stationId"))
        ) {
            Thread(
            { showWaitAndHandle(params) }
            ).start()
        } else {
            super.dispatchLink(params)
        }
    }

    /**
     * Read and dismissed from worker threads as well as the UI thread. Each path that dismisses it
     * expects it to have been set by the preceding AlertDialogShowRunnable call.
     */
    @JvmField
    var progressDialog: AlertDialog? = null
}
