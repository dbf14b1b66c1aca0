/*
 * Picks a section by index when in range, otherwise by id, so -1 falls through to the id.
 */
@file:JvmName("SectionSelectorKt")

package de.talnolor.model

fun Connection.select(selector: SectionSelector): ConSection =
    if (selector.secIndex in sections.indices) sections[selector.secIndex] else getSection(selector.secId)
