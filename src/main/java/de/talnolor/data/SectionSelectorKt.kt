/*
 * Maps a selector to a section of a connection.
 */
@file:JvmName("SectionSelectorKt")

package de.talnolor.data

fun Connection.resolveSection(selector: SectionSelector): ConSection? =
    if (selector.secIndex >= 0 && selector.secIndex < sectionList.size) {
        sectionList[selector.secIndex] as ConSection
    } else {
        findSectionById(selector.secId)
    }
