/*
 * Models a serializable, nested request filter whose options can carry child filters, and
 * evaluates it against a map of selected values keyed by filter id. Each filter finds its active
 * option. The children of active or value-less options become active. isModifiedBy and
 * collectOptionValues then recurse through those children with the same map.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class RequestFilter(
    val id: String,
    val ui: RequestFilterUi? = null,
    val options: List<RequestFilterOption>
) {

    /**
     * Returns all [RequestFilter]s specified as children of this [RequestFilter]'s [options].
     */
    val childRequestFilters: List<RequestFilter>
        get() = options.flatMap { it.children }

    /**
     * Returns the [RequestFilterOption] that is active with the given selected [filterValue].
     */
    fun getActiveOption(filterValue: String?) = options.firstOrNull { it.isActive(filterValue) }

    /**
     * Returns the [RequestFilterUi.text] of the [RequestFilterOption] that is active with the given
     * selected [filterValue].
     */
    fun getActiveOptionText(filterValue: String?) = getActiveOption(filterValue)?.ui?.text

    /**
     * Returns if the checked [filterValue] is for the given filter.
     * Most filters are checked if their second filterOption is selected.
     */
    fun isChecked(filterValue: String?): Boolean {
        // Only the option at index 1 counts, so a filter with fewer than two options is never
        // checked.
        return options.getOrNull(1)?.isActive(filterValue) ?: false
    }

    /**
     * Checks if there are changes made to this [RequestFilter] or its active children in the [values].
     *
     * **WARNING**: Potentially expensive nested operation.
     *
     * @param values the current filter values from the request form
     * @return `true` if this filter or one of its active children has a non-default option selected, `false` otherwise
     */
    fun isModifiedBy(values: Map<String, String>): Boolean {
        val activeOption = getActiveOption(values[id])
        // A missing or default active option leaves this filter unchanged, so only active children
        // decide. Any other active option returns true without descending.
        return if (activeOption == null || activeOption.isDefault) {
            getActiveChildren(values).any { it.isModifiedBy(values) }
        } else {
            true
        }
    }

    /**
     * Returns all [RequestFilter]s that are active due to the options selected in [selectedOptions].
     */
    fun getActiveChildren(selectedOptions: Map<String, String>): List<RequestFilter> {
        // Options with a null value always pass on their children whatever is selected. With
        // selectedOptions[id] = "a", only those options and the ones active for "a" contribute.
        return options
            .filter { option -> option.value == null || option.isActive(selectedOptions[id]) }
            .flatMap { it.children }
    }

    /**
     * Recursively collects pairs of [RequestFilterOption.value] keyed by their filter id for given [selectedValues].
     */
    fun collectOptionValues(selectedValues: Map<String, String>): Map<String, String> {
        val flattenedFilters = mutableMapOf<String, String>()

        // An active option whose value is null adds no entry for this id.
        getActiveOption(selectedValues[id])?.value?.let { value ->
            flattenedFilters[id] = value
        }

        // Child entries are merged after this filter's own, so a child with the same id overwrites
        // it.
        getActiveChildren(selectedValues).forEach { filter ->
            flattenedFilters.putAll(filter.collectOptionValues(selectedValues))
        }

        return flattenedFilters
    }
}
