/*
 * Shows the accuracy ring and takes the puck's bearing from COURSE, the direction of travel,
 * rather than from the device heading.
 */
package de.talnolor.mapboxmap.component

import com.mapbox.maps.plugin.PuckBearingSource
import com.mapbox.maps.plugin.locationcomponent.generated.LocationComponentSettings2

object PuckBearingSettings : Function1<LocationComponentSettings2, Unit> {

    override fun invoke(locationPuckSettings: LocationComponentSettings2) {
        locationPuckSettings.showAccuracyRing = true
        locationPuckSettings.puckBearingSource = PuckBearingSource.COURSE
    }
}
