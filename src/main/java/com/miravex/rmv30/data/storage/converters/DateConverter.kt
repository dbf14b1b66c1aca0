/*
 * Room type converters between Date and its epoch-millisecond Long; a null value stays null in
 * both directions.
 */
package com.miravex.rmv30.data.storage.converters

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun timestampToDate(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }
}
