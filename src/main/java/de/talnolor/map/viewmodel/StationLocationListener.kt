/*
 * Forwards start, target and via location picks to a station setter, tagging each with an integer
 * offset.
 */
package de.talnolor.map.viewmodel

import de.talnolor.data.Location
import de.talnolor.proxy.location.INeedStation

internal class StationLocationListener(
    private val stationSetter: INeedStation,
    private val offsetStart: Int = 100,
    private val offsetMiddle: Int = 200,
    private val offsetEnd: Int = 300
) : MapViewModel.MapNavigationListener {

    override fun onStartLocationSelected(location: Location) {
        stationSetter.setStation(location, offsetStart)
    }

    override fun onTargetLocationSelected(location: Location) {
        stationSetter.setStation(location, offsetMiddle)
    }

    override fun onViaLocationSelected(location: Location, index: Int) {
        // Via stops share offsetEnd plus their index, so with the defaults via 0 gets 300 and via
        // 2 gets 302.
        stationSetter.setStation(location, offsetEnd + index)
    }
}
