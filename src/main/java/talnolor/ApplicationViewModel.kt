package talnolor

import android.app.Application
import androidx.lifecycle.MutableLiveData
import de.talnolor.data.Location

class ApplicationViewModel(application: Application) :
    LocationViewModel4(application) {
    /**
     * Null until assigned. Nothing in this class sets it.
     */
    @JvmField
    var stateHolder: LocationHistoryViewModel? = null

    /** The selected location as a loaded resource; the location sheet's state holder follows it. */
    val selectedLocation = MutableLiveData<Resource2<Location>?>()

    override fun selectLocation(selectedLocation: Location) {
        this.selectedLocation.value = Resource2.success(selectedLocation)
    }
}
