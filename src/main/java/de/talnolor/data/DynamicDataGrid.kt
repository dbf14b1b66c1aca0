package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
class DynamicDataGrid(
    val type: String,
    val title: String?,
    val entries: Array<Array<String?>>
) {
    /**
     * Initializes a new instance of the [DynamicDataGrid] with the given size.
     *
     * @param type The type of the data.
     * @param title The title of the grid.
     * @param rows The numbers of rows.
     * @param columns The numbers of columns.
     */
    constructor(type: String, title: String?, rows: Int, columns: Int) : this(
        type,
        title,
        Array(rows) { arrayOfNulls<String?>(columns) }
    )

    /**
     * Gets the number of rows.
     */
    val rowCount: Int
        get() {
            return entries.size
        }

    /**
     * Gets the number of columns.
     */
    val columnCount: Int
        get() {
            // Read from the first row only; other rows may differ in length, and a grid without
            // rows reports 0.
            return entries.firstOrNull()?.size ?: 0
        }

    /**
     * Gets the text content of the given cell.
     *
     * @param row The 0-based row index.
     * @param column The 0-based column index.
     */
    fun getCell(row: Int, column: Int): String? {
        // Out-of-range or negative indices return null rather than throwing, so null means either
        // an empty cell or no cell.
        if (row < 0 || row >= entries.size)
            return null;

        if (column < 0 || column >= entries[row].size)
            return null;

        return entries[row][column];
    }

    /**
     * Sets the text content of the given cell.
     *
     * @param row The 0-based row index.
     * @param column The 0-based column index.
     * @param value The value that should be set.
     */
    fun setCell(row: Int, column: Int, value: String?) {
        // Out-of-range writes are ignored silently; the grid never grows.
        if (row < 0 || row >= entries.size)
            return;

        if (column < 0 || column >= entries[row].size)
            return;

        entries[row][column] = value;
    }
}
