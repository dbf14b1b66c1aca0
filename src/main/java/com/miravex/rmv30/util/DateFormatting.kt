/*
 * JvmName makes Java callers see these top-level formatters in a class named DateUtilsKt. Each
 * call builds a fresh SimpleDateFormat, so no formatter state is shared between threads.
 */
@file:JvmName("DateUtilsKt")

package com.miravex.rmv30.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun formatDateDdMmYyyy(context: Context, date: Date): String {
    val locale = context.resources.configuration.locales[0]
    // Only German gets dots: day 5 of month 3 reads 05.03.YYYY in German and 05/03/YYYY in any
    // other language.
    val pattern = if (locale.language == "de") "dd.MM.yyyy" else "dd/MM/yyyy"
    val dateFormat = SimpleDateFormat(pattern, locale)
    return dateFormat.format(date)
}

fun formatDateDdMmYyyyInUTC(context: Context, date: Date): String {
    val locale = context.resources.configuration.locales[0]
    val pattern = if (locale.language == "de") "dd.MM.yyyy" else "dd/MM/yyyy"
    val dateFormat = SimpleDateFormat(pattern, locale)
    // Prints the instant's UTC calendar day, so 00:30 local time in a UTC+2 zone shows the
    // previous day.
    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return dateFormat.format(date)
}

fun formatHhMm(context: Context, date: Date): String {
    val dateFormat = SimpleDateFormat("HH:mm", context.getLanguage().locale)
    return dateFormat.format(date)
}

fun formatDateDdMmYyyyGerman(date: Date): String {
    val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)
    return dateFormat.format(date)
}

fun formatHhMmGerman(date: Date): String {
    val dateFormat = SimpleDateFormat("HH:mm", Locale.GERMANY)
    // Appends the unit after a space, giving for example 14:05 Uhr.
    return dateFormat.format(date) + " $germanTimeUnit"
}

private const val germanTimeUnit = "Uhr"
fun getGermanTimeUnit() = germanTimeUnit
