package talnolor

import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.PositioningListener

/**
 * A search for the device's position, handed to `LocationService.requestLocation` and used as the key of the running
 * search (so the same object cancels it). With no [interval] it asks for one fix and ends after it, after an error or
 * after [timeout]; with an interval it keeps delivering fixes until it is canceled.
 */
open class LocationRequest2(
    /** Gets the fixes, errors and the timeout of this search. */
    @JvmField var listener: PositioningListener,
) {

    /** Decides whether a fix is passed on to the listener; a refused fix is dropped and the search goes on. */
    fun interface Filter {
        fun accept(positioning: GeoPositioning): Boolean
    }

    /** Every filter must accept a fix before it is delivered. */
    @JvmField
    val filters = ArrayList<Filter>()

    /**
     * How many more fixes are wanted after the one being delivered: 0 for a single fix, unlimited once an [interval]
     * is set.
     */
    @JvmField
    var updateCount = 0

    /** Milliseconds a single-fix search may take before the listener gets onTimeout; 0 or less waits without end. */
    @JvmField
    var timeout = 0

    /** The listener under the name the wrapping services use when they put their own listener in between. */
    var callback: PositioningListener
        get() = listener
        set(value) {
            listener = value
        }

    /** Milliseconds between two fixes of a repeating search; 0 or less asks for a single fix. */
    var interval = 0
        set(value) {
            field = value
            updateCount = if (value > 0) Int.MAX_VALUE else 0
        }

    /** The largest inaccuracy in metres a delivered fix may have; a less accurate fix is dropped. 0: any fix. */
    var accuracy = 0
        set(value) {
            field = value
            if (accuracyFilter !in filters) addFilter(accuracyFilter)
        }

    /** The one filter for [accuracy]; it reads the current setting, so setting it again replaces the limit. */
    private val accuracyFilter = Filter { accuracy <= 0 || it.accuracy <= accuracy }

    fun getTimeout(): Int = timeout

    fun withInterval(interval: Int): LocationRequest2 = apply { this.interval = interval }

    fun addFilter(filter: Filter): LocationRequest2 = apply { filters.add(filter) }
}

/** The search under its older name, `LocationRequest(listener)`. */
typealias LocationRequest = LocationRequest2
