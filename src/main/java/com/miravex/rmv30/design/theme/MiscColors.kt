/*
 * Holds eighteen Color values in the same shape as the other colour holders: one constructor
 * argument per property, stored in a private snapshot state and read back through a getter-only
 * delegate. Nothing in the class writes a colour after construction, so an instance returns the
 * same values for its whole lifetime.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Every parameter is a required Color with no default, so each new property added here must also
 * be supplied at every construction site.
 */
@Stable
class MiscColors(
    divider: Color,
    dividerOnHeader: Color,
    sheetHandle: Color,
    sheetHandleOnHeader: Color,
    toggleBGInactive: Color,
    toggleBorderInactive: Color,
    toggleHandleInactive: Color,
    dimmer: Color,
    dividerSearch: Color,
    perlenschnurLight: Color,
    cardBorder: Color,
    perlenschnurDark: Color,
    dropdownHeaderBorder: Color,
    timePickerBG: Color,
    tooltipFocus: Color,
    filterBorderDefault: Color,
    filterBorderActive: Color,
    statusbar: Color
) {
    /**
     * Initializers run top to bottom during construction, and each reads only its own argument, so
     * reordering these lines changes nothing.
     */
    val divider by mutableStateOf(divider)
    val dividerOnHeader by mutableStateOf(dividerOnHeader)
    val sheetHandle by mutableStateOf(sheetHandle)
    val sheetHandleOnHeader by mutableStateOf(sheetHandleOnHeader)
    val toggleBGInactive by mutableStateOf(toggleBGInactive)
    val toggleBorderInactive by mutableStateOf(toggleBorderInactive)
    val toggleHandleInactive by mutableStateOf(toggleHandleInactive)
    val dimmer by mutableStateOf(dimmer)
    val dividerSearch by mutableStateOf(dividerSearch)
    val perlenschnurLight by mutableStateOf(perlenschnurLight)
    val cardBorder by mutableStateOf(cardBorder)
    val perlenschnurDark by mutableStateOf(perlenschnurDark)
    val dropdownHeaderBorder by mutableStateOf(dropdownHeaderBorder)
    val timePickerBG by mutableStateOf(timePickerBG)
    val tooltipFocus by mutableStateOf(tooltipFocus)
    val filterBorderDefault by mutableStateOf(filterBorderDefault)
    val filterBorderActive by mutableStateOf(filterBorderActive)
    val statusbar by mutableStateOf(statusbar)
}
