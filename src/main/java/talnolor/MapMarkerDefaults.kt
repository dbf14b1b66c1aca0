package talnolor

import de.talnolor.data.ClusterMode
import de.talnolor.data.MapMarkerOverlayMode
import de.talnolor.data.MapMarkerStyleConfig
import de.talnolor.data.MarkerSize

/** The marker style of a location whose style template names none (or while the styles are not loaded). */
object MapMarkerDefaults {
    /** A normal marker from every zoom level on, without overlay, never clustered. */
    val STYLE = MapMarkerStyleConfig(0, MarkerSize.NORMAL, MapMarkerOverlayMode.NONE, ClusterMode.OFF, null)
}
