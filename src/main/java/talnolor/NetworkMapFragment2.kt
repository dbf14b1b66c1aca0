/*
 * Shows a network map passed in the fragment arguments as a tiled MapView. onCreateView decodes
 * the map from a JsonParcel. On the first call it builds the view with either online tiles (file
 * system plus download) or tiles from a local zip file, and it zooms relative to the window's
 * larger side. The view is kept in a field and returned on later calls.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.window.layout.WindowMetricsCalculator
import de.talnolor.android.R
import de.talnolor.data.json.talnolorJson
import de.talnolor.haconmap.view.MapView
import de.talnolor.tracking.Webbug
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.ViewUtils
import kotlin.math.log
import kotlin.math.max

/**
 * Displays a network map using [MapView].
 */
internal class NetworkMapFragment2 : TalnolorViewFragment() {

    companion object {
        /**
         * The zoom level is log2(larger window side / base map size), truncated to an int. For
         * example, a 1080×2400 window over a 256 px base map gives log2(9.375) ≈ 3.23, so zoom 3.
         * Nothing happens while the fragment's map view or its projection is null.
         */
        fun zoomToWindowBounds(fragment: NetworkMapFragment2) {
            val windowSize = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(fragment.requireActivity()).bounds

            val requiredMapScaleFactor = max(windowSize.height(), windowSize.width()).toFloat()
            fragment.mapView?.projection?.let { projection ->
                val requiredZoomLevel =
                    log((requiredMapScaleFactor / projection.getBaseMapSize()).toDouble(), 2.0).toInt()
                fragment.mapView?.setZoomLevel(requiredZoomLevel, true)
            }
        }
    }

    private var mapView: MapView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        defaultMenuActionsAdded = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = requireArguments()
        val serializer = NetworkMap.serializer()
        val parcel = args.getParcelable<JsonParcel>("EXTRA_NETWORK_MAP")
        val map: NetworkMap? = if (parcel != null) {
            // Gson and serializable payloads already hold the object and are cast. Bundle payloads
            // hold JSON text, which is decoded with the NetworkMap serializer, or give null when
            // there is no text.
            when (val content = parcel.content) {
                is JsonParcel.Payload.FromGsonable -> content.data as NetworkMap?
                is JsonParcel.Payload.FromSerializableX<*> -> content.data as NetworkMap?
                is JsonParcel.Payload.FromBundle -> content.json?.let { talnolorJson().decodeFromString(serializer, it) }
            }
        } else {
            null
        }
        map?.description?.let { setTitle(it) }

        // The view, the tile provider and the tile source are built only on the first call.
        if (mapView == null) {
            val context = requireContext()

            val mapView = MapView(context)
            val tileStorage = TileStorage(context)
            val tileProvider = MapTileProvider(context, tileStorage, mapView)

            val tileSource =
                if (map == null || !map.hasZipUri() || !map.uri.isNullOrEmpty()) {
                    val fileName = map?.fileName ?: ""
                    val tileSource = OnlineTileSource(context, fileName, map?.baseUri ?: "")
                    tileProvider.activateModule(TileProvider.TileSourceType.FILESYSTEM)
                    tileProvider.activateModule(TileProvider.TileSourceType.DOWNLOAD)
                    tileSource
                } else {
                    val zipfileName = map.fileName!!
                    val maxZoomLevel = LocalTileSource.getMaxZoomLevel(context, zipfileName)
                    val tileSource = LocalTileSource(context, maxZoomLevel, zipfileName)
                    tileProvider.activateModule(TileProvider.TileSourceType.ZIPFILE)
                    tileSource
                }

            mapView.setTileProvider(tileProvider)
            mapView.setTileSource(tileSource)
            mapView.rotationEnabled = false
            mapView.setBackgroundColor(DrawableUtils.getColor(context, R.color.haf_background))

            if (ViewUtils.isLaidOut(mapView) && !mapView.isLayoutRequested) {
                zoomToWindowBounds(this)
            } else {
                mapView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself first limits the zoom to one layout pass. By then the
                        // field is assigned, so the companion can reach the map view.
                        mapView.removeOnLayoutChangeListener(this)

                        zoomToWindowBounds(this@NetworkMapFragment2)
                    }
                })
            }
            this.mapView = mapView
        }
        Webbug.trackScreen(requireActivity(), "networkmap")
        return mapView
    }
}
