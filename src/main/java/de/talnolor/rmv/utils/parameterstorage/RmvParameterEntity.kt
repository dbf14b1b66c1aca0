/*
 * Stored parameter record of an id, a timestamp and a data string; @Keep stops code shrinking from
 * removing or renaming it.
 */
package de.talnolor.rmv.utils.parameterstorage

import androidx.annotation.Keep

@Keep
data class RmvParameterEntity(
    val id: Long,
    val timestamp: Long,
    val data: String
)
