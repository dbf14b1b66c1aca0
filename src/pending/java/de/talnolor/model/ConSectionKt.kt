/*
 * Fails with IllegalArgumentException when a section has no stops, which the first and last stop
 * lookups need.
 */
@file:JvmName("ConSectionKt")

package de.talnolor.model

internal fun ConSection.assertStopsNotEmpty() {
    require(stops.isNotEmpty()) { "A ConSection must have at least one stop." }
}
