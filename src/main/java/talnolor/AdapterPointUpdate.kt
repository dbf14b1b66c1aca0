package talnolor

import de.talnolor.data.GeoPoint

/** Gives the location search's rows [point] (the device's position) as the point their distance and direction show from. */
class AdapterPointUpdate(private val adapter: LocationSearchAdapter, private val point: GeoPoint?) : Runnable {
    override fun run() {
        adapter.referencePoint = point
        adapter.notifyDataSetChanged()
    }
}
