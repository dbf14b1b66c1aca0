package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
class DataView(
    /**
     * Unique identifier
     */
    val id: String,

    /**
     * The index of the data view
     */
    val index: Int,

    /**
     * The name of the data view
     */
    val name: String?,

    /**
     * The URL that should get the tiles from.
     */
    val tileUrl: String?,

    val coordType: Int,

    val groupIndex: Int,

    val subGroupIndex: Int
) : Comparable<DataView> {
    /**
     * Orders ascending by index only, so two views with the same index compare as 0.
     */
    override fun compareTo(other: DataView): Int {
        return index - other.index
    }

    /**
     * Group 1, subgroup 2, index 5 gives "1,2,5".
     */
    fun toKey(): String = "$groupIndex,$subGroupIndex,$index"
}
