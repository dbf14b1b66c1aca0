package de.talnolor.utils

import android.database.Cursor

/**
 * Reads values from a database cursor's current row.
 */
object DatabaseUtils {

    /**
     * The long in column [columnName], or [fallback] when the cursor has no such column or the value is null.
     */
    @JvmStatic
    fun getLongOrFallback(cursor: Cursor, columnName: String, fallback: Long?): Long? {
        val index = cursor.getColumnIndex(columnName)
        return if (index < 0 || cursor.isNull(index)) fallback else cursor.getLong(index)
    }
}
