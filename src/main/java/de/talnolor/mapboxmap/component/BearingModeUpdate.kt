package de.talnolor.mapboxmap.component

import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import de.talnolor.mapboxmap.location.TalnolorLocationProvider
import de.talnolor.maps.component.BearingUpdateMode

internal class BearingModeUpdate(private val mode: BearingUpdateMode) : Function1<LocationProvider, Unit?> {

    /**
     * Returns null and ignores mode when the provider is not a TalnolorLocationProvider.
     */
    override fun invoke(locationProvider: LocationProvider): Unit? {
        return (locationProvider as? TalnolorLocationProvider)?.setBearingUpdateMode(mode)
    }
}
