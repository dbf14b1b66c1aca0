/*
 * Describes one choice of a serializable request filter and decides whether that choice is active
 * for a given selected value.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * A possible option for a request filter.
 *
 * @param ui Information on how to display this filter.
 * @param value The value that should be passed to the remote server in the case that this option is selected.
 * @param isDefault Whether this is the default option that should be shown.
 * @param children Additional filters that can be added to this option.
 */
@Serializable
data class RequestFilterOption(
    val ui: RequestFilterUi? = null,
    val value: String? = null,
    val isDefault: Boolean = false,
    val children: List<RequestFilter> = emptyList()
) {

    /**
     * Returns true if this option is active in the given state.
     *
     * @param selectedValue The value that is currently selected, or null if none is selected.
     */
    fun isActive(selectedValue: String?): Boolean {
        // An option is active by default, by an explicit choice of a null value, or by an exact
        // value match.
        return when (selectedValue) {
            null -> isDefault
            // An explicit null choice activates options with no value, even when another option is
            // the default.
            NULL_SELECTION -> value == null
            else -> value == selectedValue
        }
    }

    companion object {
        /**
         * A sentinel that `isActive` treats as an explicit choice of the option whose value is
         * null.
         */
        const val NULL_SELECTION = ""
    }

}
