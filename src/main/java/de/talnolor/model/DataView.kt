/*
 * Describes one serializable view with its grid position indices, optional name and tile URL
 * template, coordinate type and parent group IDs. Views sort by their own index, and a
 * comma-joined string of group index, sub-group index and index identifies each one.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * User interface or user interface state that acts as container for dynamic data.
 *
 * @property id ID of the view
 * @property index relative position in YX coordinates grid (if X & Y dimension used)
 * @property name display name
 * @property tileUrl URL template for tiled images
 * @property coordType coordinate type of scene outline, see [COORD_TYPE_HAFASGEO]
 * @property groupIndex relative position in YX coordinates grid (if X & Y dimension used)
 * @property subGroupIndex relative position in YX coordinates grid (if X & Y dimension used)
 * @property groupId ID of parent entity/container entity
 * @property subGroupId ID of parent entity (if other type of ID is needed than `groupId`)
 */
@Serializable
data class DataView(
        val id: String,
        val index: Int,
        val name: String?,
        val tileUrl: String?,
        val coordType: Int,
        val groupIndex: Int,
        val subGroupIndex: Int,
        val groupId: String,
        val subGroupId: String
) : Comparable<DataView> {

    /**
     * Coordinate types usable as [coordType].
     */
    companion object {
        const val COORD_TYPE_HAFASGEO = 0
        const val COORD_TYPE_PLANAR = 1
        const val COORD_TYPE_WGS_84 = 2
    }

    /**
     * Ordering uses only index, so views in different groups with the same index compare as equal.
     * For indices 3 and 5 the result is -2, which places the first view earlier.
     */
    override fun compareTo(other: DataView): Int {
        return index - other.index
    }

    // composite id built from group, sub group and index
    val uniqueId:String get() = "$groupIndex,$subGroupIndex,$index"
}
