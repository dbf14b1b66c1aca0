package talnolor

import java.io.Serializable

/**
 * How a location search screen behaves, handed to it in its arguments: its texts (title, subtitle, the input's hint
 * and starting text, the start it searches from), which suggestions and inputs it offers, and the request code its
 * result goes out under.
 */
class LocationSearchConfig : Serializable {
    @JvmField var title: String? = null
    @JvmField var subtitle: String? = null
    @JvmField var hint: String? = null
    @JvmField var initialText: String? = null
    @JvmField var from: String? = null
    @JvmField var resultCode = 0
    @JvmField var showSuggestions = false
    @JvmField var showLocationItem = false
    @JvmField var isTargetLocation = false
    @JvmField var isLocationFixed = false
    @JvmField var allowCurrentLocation = false
    @JvmField var allowContactPermission = false
    @JvmField var submitOnEnter = false
    /** The search offers the stations near the current position. */
    @JvmField var showNearby = false
    /** The search offers the points of interest near the current position. */
    @JvmField var showPoiNearby = false
    /** The query's words are shown in bold in the suggestions. */
    @JvmField var showDetails = false

    /** Only stops are searched for (no addresses or points of interest). */
    var isStationsOnly = false
        private set

    /** One location is chosen (not several stops at once). */
    var isSingleSelection = false
        private set

    fun setStationsOnly(stationsOnly: Boolean) {
        isStationsOnly = stationsOnly
    }

    fun setSingleSelection(singleSelection: Boolean) {
        isSingleSelection = singleSelection
    }

    companion object {
        /** The configuration of a search asked for with [params]: its title, hint, starting text and current position. */
        @JvmStatic
        fun of(params: LocationSearchParams): LocationSearchConfig = LocationSearchConfig().also {
            it.title = params.title
            it.hint = params.hint
            it.initialText = params.initialName
            it.allowCurrentLocation = params.useCurrentLocation
        }
    }
}
