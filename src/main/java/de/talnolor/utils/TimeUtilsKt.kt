/*
 * Converts a time packed as days, hours and minutes into seconds, with -1 meaning no time.
 */
@file:JvmName("TimeUtilsKt")

package de.talnolor.utils

fun talnolorTimeToSeconds(talnolorTime: Int): Int? {
    if (talnolorTime == -1) {
        return null
    }
    val minutes = talnolorTime % 100
    val hours = (talnolorTime / 100) % 100
    val days = talnolorTime / 10000
    // For example, 10230 is day 1, 02:30: (24+2)*3600 + 30*60 = 95400.
    return (days * 24 + hours) * 60 * 60 + minutes * 60

}
