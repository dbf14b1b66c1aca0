package talnolor

import android.view.View
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.events.CameraEvent
import de.talnolor.utils.livedata.observeContent

/**
 * Handles the update of the info bar containing some debug information.
 */
object MapDebugOverlay {

    /**
     * Binds the given [debugInfoView] to the given [mapViewModel].
     *
     * Looks up the debug text view and updates it on every camera event of the given map.
     *
     * @param debugInfoView View containing the debug info text view.
     * @param lifecycleOwner LifecycleOwner to observe update events on LiveData
     * @param mapViewModel view model to observe.
     */
    fun bindDebugInfo(debugInfoView: View, lifecycleOwner: LifecycleProvider, mapViewModel: MapViewModel) {
        // The view is looked up once, and every later update writes to this same TextView.
        val debugEventText: TextView = debugInfoView.findViewById(R.id.haf_debug_map_event_text)

        // The name is read at bind time, so a later change to configName is not shown.
        val configName = mapViewModel.configName
        // Each event rewrites the whole text rather than appending to it.
        mapViewModel.boundsAlias.observeContent(lifecycleOwner) {
            updateDebugText(debugEventText, configName, it)
        }
    }

    private fun updateDebugText(
        statusText: TextView,
        configName: String,
        it: CameraEvent
    ) {
        val center = it.center
        val zoom = it.zoom
        val bearing = it.bearing
        val tilt = it.tilt
        val text = StringBuilder().apply {
            append("ConfigName= ").append(configName)
            append("\nCenter= ").append(center)
            append("\nZoom= ").append(zoom)
            // Zoom, bearing and tilt share one line, separated by tabs.
            append("\tBearing= ").append(bearing)
            append("\tTilt= ").append(tilt)
            // Bounds are joined with ", ", and when they are null the text "null" is appended.
            append("\nBounds= ").append(it.bounds?.joinToString())
        }.toString()
        statusText.text = text
    }
}
