/*
 * Callback that shows a location's name in the fragment's name view, doing nothing when the
 * location or view is null.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.rmv.locationsearch.RmvLocationRefinementFragment

class LocationNameBinder(private val fragment: RmvLocationRefinementFragment) :
    (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location != null && fragment.locationNameView != null) {
            fragment.locationNameView?.text = location.name
        }
    }
}
