/*
 * Holds one via entry by position, with an optional location.
 */
package talnolor

import de.talnolor.data.Location

data class RmvManageViasItem(
    val index: Int,
    val location: Location?,
    val isError: Boolean,
    val hasDeleteButton: Boolean
) {
    /**
     * Leaves error and delete button off.
     */
    constructor(index: Int, location: Location?): this(index, location, false, false)
}
