/*
 * Suspends the marker controller for a time derived from the map zoom and the marker count.
 */
package talnolor

suspend fun LiveMapMarkerController.delay() {
    val value = mapViewModel.zoomLevel.value
    val zoom = value?.toInt()
    // A null zoom, or a zoom of 12 and above, falls back to 34 ms.
    val delayMs = if (zoom != null && zoom < 12) {
        (11 - limitInt(11, zoom)) * 250 + 1000L
    } else {
        34L
    }
    val markerCount = markersByKey.size.toDouble()
    val newDelay = limitDouble((-markersByKey.size * 0.02f + 1.6) * markerCount, delayMs.toDouble()).toLong()
    kotlinx.coroutines.delay(newDelay)
}
