/*
 * Asks a configured server to calculate reachability from a location and shows the result as a
 * tile layer on the map. requestReachability fills the calculation URL's placeholders and starts a
 * background thread running loadConfig, which fetches a JSON response and stores its style, ld
 * token and bounds. If the bounds are missing or cover the whole world, showError is posted to the
 * main thread; otherwise scheduleLayerUpdate swaps in a new tile provider and updateLayer, on the
 * UI thread, replaces the layer, fits the camera and reports success. The busy flag keeps requests
 * from overlapping, and the tile provider reads style, ldToken and retina only when the map asks
 * for tiles.
 */
package talnolor

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog

import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.TileUrlProvider
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.utils.AppUtils

import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets

import org.json.JSONException
import org.json.JSONObject

class ReachabilityOverlay(
        activity: ComponentActivity,
        val mapViewModel: MapViewModel,
        val mapComponent: MapComponent
) {
    /**
     * The activity is kept as a plain context for resolving URLs and building the error dialog.
     */
    val context: Context = activity
    /**
     * Read once at construction, so later changes to the live configuration are not picked up by
     * this overlay.
     */
    val mapConfiguration: MapConfiguration? = mapViewModel.mapConfigLive.value
    /**
     * Holds the provider of the layer currently on the map; each successful load replaces it, and
     * updateLayer removes the previous one.
     */
    var tileProvider: ReachabilityTileProvider? = null
    /**
     * Null when the response has no "style" key; while null, getTileBaseUrl returns null and no
     * tiles are requested.
     */
    var style: String? = null
    var ldToken: String? = null
    var bounds: Array<GeoPoint>? = null
    /**
     * Held weakly so a pending request does not keep the listener alive; if it has been collected,
     * the result is dropped.
     */
    var callback: WeakReference<ReachabilityCallback>? = null
    /**
     * Checked by updateLayer and getTileUrl; when true, no new layer is added and no tile URLs are
     * produced.
     */
    var cancelled = false
    /**
     * True from the start of a request until loadConfig finishes; a call made meanwhile returns at
     * once without notifying its listener.
     */
    var busy = false
    var retina = false

    init {
        // High-density screens get retina tiles if the tile URL scales itself or a retina URL is configured
        if (hasReachability()) {
            // Example: density 3.0 with a scalable main URL gives true; density 1.5 gives false
            // whatever URLs are configured.
            retina = activity.resources.displayMetrics.density >= 2.0f &&
                    (mapConfiguration!!.reachability.url != null && TileUrlUtils.isScalable(mapConfiguration.reachability.url)
                            || mapConfiguration.reachability.retinaUrl != null)
        }
    }

    fun hasReachability(): Boolean {
        return mapConfiguration?.reachability != null
    }

    fun requestReachability(location: Location?, listener: ReachabilityCallback) {
        if (busy) {
            return
        }
        // Set before validating, and cleared again on each early-failure path below.
        busy = true
        // These failures are reported synchronously to the listener passed in, before it is stored
        // as the callback.
        if (location == null || !hasReachability() || TextUtils.isEmpty(mapConfiguration?.reachability?.calculationUrl)) {
            busy = false
            listener.onResult(false)
            return
        }
        callback = WeakReference(listener)
        cancelled = false
        val maxDuration = mapConfiguration!!.reachability.maxDuration
        // Only maxdur uses a literal "$(maxdur)" token; with maxDuration 30 the URL gets "30" in
        // its place.
        val calculationUrl = mapConfiguration.reachability.calculationUrl.replace(
            "$(maxdur)",
            "" + maxDuration
        )
        // Coordinates go in as the E6 integer values of the geo point, not as decimal degrees.
        val longitude = location.requireGeoPoint().longitudeE6
        // Time and date come from the current moment as HH:mm and dd.MM.yy.
        val calculationUrlWithTimeAndDate = TileUrlUtils.replacePlaceholder(
            TileUrlUtils.replacePlaceholder(
                TileUrlUtils.replacePlaceholder(
                    TileUrlUtils.replacePlaceholder(
                        calculationUrl,
                        "longitude",
                        longitude.toString()
                    ),
                    "latitude",
                    location.requireGeoPoint().latitudeE6.toString()
                ),
                "time",
                MyCalendar().format3("HH:mm")
            ),
            "date",
            MyCalendar().format3("dd.MM.yy")
        )
        // loadConfig blocks on the network, so it runs off the calling thread; its results come
        // back through main-thread posts.
        Thread({
            loadConfig(calculationUrlWithTimeAndDate)
        }).start()
    }

    /**
     * Runs on the UI thread; the old layer is removed even when cancelled, so a cancelled request
     * leaves no reachability layer behind.
     */
    fun updateLayer(removed: ReachabilityTileProvider?) {
        if (removed != null) {
            mapComponent.removeLayer(removed)
        }
        if (!cancelled) {
            LiveDataPosting.postValue(mapViewModel.crosshairEnabledState, java.lang.Boolean.FALSE)
            mapComponent.addLayer(tileProvider)
            if (bounds != null) {
                // Zoom is left null so the camera fits the two bounds corners.
                mapViewModel.moveCamera(ZoomPositionBuilder().setZoomValue(null).setBoundsValue(bounds))
            }
            if (callback != null) {
                val c = callback!!.get()
                c?.onResult(true)
            }
        } else if (callback != null) {
            val c = callback!!.get()
            c?.onResult(false)
        }
    }

    fun loadConfig(url: String) {
        // Auto-zoom stays on only while the response loads; the finally block turns it off on
        // every path.
        mapViewModel.autoZoomEnabled = true
        try {
            val url = UrlBuilder.resolveUrl(context, url)
            val request = HttpRequest(url, TalnolorDataTypes.HttpMethod.GET, null, null, null)
            // Any failure here, including a result that is not a ByteArray, lands in the catch
            // below.
            val bytes = BlockingCalls.runBlocking(block = request) as ByteArray
            val reachabilityConfig = JSONObject(String(bytes, StandardCharsets.UTF_8))
            style = reachabilityConfig.optString("style", null)
            ldToken = reachabilityConfig.optString("ld", null)
            parseBounds(reachabilityConfig)
            // Missing or whole-world bounds count as a failed calculation and lead to the error
            // dialog.
            if (isWholeWorld()) {
                reportErrorOnMainThread()
            } else {
                scheduleLayerUpdate()
            }
            busy = false
        } catch (e: Exception) {
            // Network, cast and JSON errors all end here: busy is cleared, and the listener gets
            // false through showError.
            busy = false
            reportErrorOnMainThread()
        } finally {
            mapViewModel.autoZoomEnabled = false
        }
    }

    fun parseBounds(reachabilityConfig: JSONObject) {
        // Cleared first so a response without a valid bbox cannot reuse the previous request's
        // bounds.
        bounds = null
        try {
            val bbox = reachabilityConfig.getJSONArray("bbox")
            if (bbox.length() == 4) {
                // Only a four-entry bbox is used; [a, b, c, d] becomes GeoPoint(c, a) and
                // GeoPoint(d, b). A non-numeric entry throws JSONException, which leaves bounds
                // null.
                bounds = arrayOf(
                    GeoPoint(bbox.getDouble(2), bbox.getDouble(0)),
                    GeoPoint(bbox.getDouble(3), bbox.getDouble(1))
                )
            }
        } catch (ignored: JSONException) {
        }

    }


    // True when the bounds are missing, incomplete or span the whole world
    fun isWholeWorld(): Boolean {
        // && binds tighter than ||, so both spans must match. Example: latitudes -90 to 90 and
        // longitudes -180 to 180 differ by 180000000 and 360000000 in E6 units, giving true.
        return bounds == null || bounds!!.size != 2 || bounds!![0] == null || bounds!![1] == null || Math.abs(
            bounds!![0].latitudeE6 - bounds!![1].latitudeE6
        ) == 180000000 && Math.abs(
            bounds!![0].longitudeE6 - bounds!![1].longitudeE6
        ) == 360000000
    }

    /**
     * Builds a dialog, so it is reached only through a main-thread post; the callback hears false
     * before the dialog appears.
     */
    fun showError() {
        if (callback != null) {
            val c = callback!!.get()
            c?.onResult(false)
        }
        val errorDialog = AlertDialog.Builder(context)
            .h(R.string.haf_map_reachability_not_available_error)
            .q(R.string.haf_ok, null)
        errorDialog.y()
    }

    fun scheduleLayerUpdate() {
        // The old provider is captured before being replaced so updateLayer can take its layer off
        // the map.
        val removed = tileProvider
        tileProvider = ReachabilityTileProvider()
        AppUtils.runOnUiThread { updateLayer(removed) }
    }

    fun reportErrorOnMainThread() {
        Handler(Looper.getMainLooper()).post { this.showError() }
    }

    interface ReachabilityCallback {
        fun onResult(success: Boolean)
    }

    /**
     * Inner class, so every tile request reads the overlay's current style, ldToken, retina and
     * cancelled values.
     */
    inner class ReachabilityTileProvider : TileUrlProvider {
        @JvmField
        var enabled: Boolean = false

        override fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        override fun getID(): String? = "REACHABILITY"

        override fun getAlpha(): Float = 1f

        override fun getZIndex(): Float = 29f

        /**
         * The retina URL is used only when retina tiles are wanted and the main URL cannot scale
         * itself; otherwise applyScale adapts the main URL. The layer placeholder takes the style,
         * and any ld token is appended as "&ld=" plus its value.
         */
        override fun getTileBaseUrl(): String? = if (style != null && hasReachability()) {
                var reachabilityUrl = if (retina && !TileUrlUtils.isScalable(mapConfiguration!!.reachability.url)) {
                    mapConfiguration.reachability.retinaUrl
                } else {
                    mapConfiguration!!.reachability.url
                }

                reachabilityUrl = UrlBuilder.resolveUrl(context, reachabilityUrl)
                reachabilityUrl = TileUrlUtils.replacePlaceholder(reachabilityUrl, "layer", style)
                val tileBaseUrl = TileUrlUtils.applyScale(reachabilityUrl, retina)

                val tileBaseUrlWithLdToken = if (ldToken != null) {
                    val builder = StringBuilder(tileBaseUrl)
                    builder.append("&ld=")
                    builder.append(ldToken)
                    builder.toString()
                } else {
                    tileBaseUrl
                }

                // The x, y and z placeholders are rewritten to {x}, {y} and {z}, the form
                // formatTileUrl fills per tile.
                TileUrlUtils.replacePlaceholder(
                    TileUrlUtils.replacePlaceholder(
                        TileUrlUtils.replacePlaceholder(
                            tileBaseUrlWithLdToken,
                            "x",
                            "{x}"
                        ), "y", "{y}"
                    ), "z", "{z}"
                )
            } else {
                null
            }

        /**
         * No zoom limits: the layer is offered at every level.
         */
        override fun getMinZoomlevel(): Int = Int.MIN_VALUE

        override fun getMaxZoomlevel(): Int = Int.MAX_VALUE

        /**
         * Retina tiles are 512 pixels square, twice the normal 256.
         */
        override fun getTileHeight(): Int = if (retina) 512 else 256

        override fun getTileWidth(): Int = if (retina) 512 else 256

        override fun isOnlyOnline(): Boolean = false

        override fun getOfflineUrl(): String? = null

        /**
         * Returns null when cancelled, disabled, without a base URL, or when the formatted URL is
         * malformed.
         */
        override fun getTileUrl(level: Int, x: Int, y: Int): URL? {
            if (cancelled || !enabled) {
                return null
            }
            val tileBaseUrl = getTileBaseUrl() ?: return null
            return try {
                URL(TileUrlUtils.formatTileUrl(x, y, level, tileBaseUrl))
            } catch (e: MalformedURLException) {
                null
            }

        }

    }
}
