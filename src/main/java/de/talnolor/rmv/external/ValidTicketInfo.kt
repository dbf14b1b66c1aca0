/*
 * Immutable value for a valid ticket: start, destination, optional via stop, variety key and first
 * valid date.
 */
package de.talnolor.rmv.external

import androidx.annotation.Keep

import java.util.Date

@Keep
data class ValidTicketInfo(@Keep val start: String, @Keep val destination: String, @Keep val via: String?, @Keep val varietyKey: String, @Keep val firstValidDate: Date)
