package talnolor

import android.app.Application

class ApplicationViewModel(application: Application) :
    LocationViewModel4(application) {
    /**
     * Null until assigned. Nothing in this class sets it.
     */
    @JvmField
    var stateHolder: LocationHistoryViewModel? = null
}
