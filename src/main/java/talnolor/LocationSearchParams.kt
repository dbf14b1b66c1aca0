package talnolor

import java.io.Serializable

/**
 * What a location search screen is opened with ([de.talnolor.locationsearch.LocationSearch.askForLocation]): its
 * title and the hint of its input, the name the input starts with, and which inputs it offers. Serializable, so it
 * travels in the search screen's arguments.
 */
class LocationSearchParams : Serializable {
    var title: String? = null
    var hint: String? = null
    var initialName: String? = null
    var useCurrentLocation = false
    var useVoiceInput = false
    var isActive = false

    /** The search can't be left without a location: a result that is not cancelled carries one. */
    var isInputMandatory = false
        private set

    private var allowEmpty = false

    /** An empty input may be confirmed (it clears the field the search was opened for). */
    val isEmptyAllowed: Boolean
        get() = allowEmpty

    fun setIsInputMandatory(mandatory: Boolean) {
        isInputMandatory = mandatory
    }

    fun setAllowEmpty(allow: Boolean) {
        allowEmpty = allow
    }
}
