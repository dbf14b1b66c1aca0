/*
 * Holds a serializable grid of nullable strings stored column by column. The grid is created empty
 * with fixed dimensions, then filled through putEntry and read through getEntry. Both accessors
 * ignore coordinates outside the grid without error. Equality and hashing compare the cell
 * contents deeply rather than by array identity.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Dynamic data in a grid
 *
 * @property type type of grid
 * @property title display title
 * @property entries entries organized by column, then row
 */
@Serializable
class DynamicDataGrid {

    val type:String

    val title:String?

    private val entries:Array<Array<String?>>

    constructor(type:String, title:String?, columnCount:Int, rowCount:Int) {
        this.type = type
        this.title = title
        // Every cell starts as null, so a grid with 3 columns and 2 rows yields three inner arrays
        // of length 2.
        this.entries = Array(columnCount) { Array(rowCount) { null } }
    }

    /**
     * changes will be applied to actual grid
     */
    private constructor(type:String, title:String?, entries:Array<Array<String?>>) {
        this.type = type
        this.title = title
        this.entries = entries
    }

    val columnCount:Int get() = entries.size

    /**
     * Row count comes from the first column, so a grid with zero columns reports zero rows.
     */
    val rowCount:Int get() = entries.firstOrNull()?.size ?: 0

    fun putEntry(col: Int, row: Int, value: String?) {
        // Writes to coordinates outside the grid are dropped without error.
        if (col < 0 || col >= entries.size || row < 0 || row >= entries[col].size) {
            return
        }
        entries[col][row] = value
    }

    fun getEntry(col: Int, row: Int): String? {
        if (col < 0 || col >= entries.size || row < 0 || row >= entries[col].size) {
            return null
        }
        return entries[col][row]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicDataGrid) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (!entries.contentDeepEquals(other.entries)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + entries.contentDeepHashCode()
        return result
    }
}
