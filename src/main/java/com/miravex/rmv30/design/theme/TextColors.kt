/*
 * Holds the app's text colors as Compose snapshot state, one observable property for each text
 * role. Each constructor argument seeds its own mutableStateOf holder. A composable that reads a
 * property is recomposed when that holder changes. Only members of this class can assign new
 * values.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * All twenty-eight parameters are required and have no defaults, so a caller must supply a
 * complete palette.
 */
class TextColors(
    headline: Color,
    headlineInfobox: Color,
    headlineOnHighlight: Color,
    body: Color,
    bodyOnHighlight: Color,
    bodyInfobox: Color,
    subline: Color,
    navigation: Color,
    tab: Color,
    activeGreen: Color,
    inputFilled: Color,
    inputEmpty: Color,
    inputEmptyOnWhite: Color,
    listItem: Color,
    primaryButton: Color,
    secondaryButtonOnCard: Color,
    mapButtonDefault: Color,
    mapButtonActive: Color,
    secondaryButtonOnContent: Color,
    onOrange: Color,
    onRed: Color,
    linkDefault: Color,
    linkOnOrange: Color,
    linkOnHighlight: Color,
    headlineOnDanger: Color,
    disabledButton: Color,
    disabledText: Color,
    ticketLabel: Color,
) {

    /**
     * The property shadows the constructor parameter of the same name. The parameter is read only
     * here, once, as the initial state value, and later reads go through the delegate.
     */
    var headline by mutableStateOf(headline)
        private set

    var headlineInfobox by mutableStateOf(headlineInfobox)
        private set

    var headlineOnHighlight by mutableStateOf(headlineOnHighlight)
        private set

    /**
     * A write through the private setter updates the snapshot state and invalidates the
     * composables that read it, but no code outside this class can make that write.
     */
    var body by mutableStateOf(body)
        private set
    var bodyOnHighlight by mutableStateOf(bodyOnHighlight)
        private set

    var bodyInfobox by mutableStateOf(bodyInfobox)
        private set

    var subline by mutableStateOf(subline)
        private set

    var navigation by mutableStateOf(navigation)
        private set
    var tab by mutableStateOf(tab)
        private set

    var activeGreen by mutableStateOf(activeGreen)
        private set
    var inputFilled by mutableStateOf(inputFilled)
        private set
    var inputEmpty by mutableStateOf(inputEmpty)
        private set
    var inputEmptyOnWhite by mutableStateOf(inputEmptyOnWhite)
        private set
    var listItem by mutableStateOf(listItem)
        private set
    var primaryButton by mutableStateOf(primaryButton)
        private set
    var secondaryButtonOnCard by mutableStateOf(secondaryButtonOnCard)
        private set
    var mapButtonDefault by mutableStateOf(mapButtonDefault)
        private set
    var mapButtonActive by mutableStateOf(mapButtonActive)
        private set
    var secondaryButtonOnContent by mutableStateOf(secondaryButtonOnContent)
        private set
    var onOrange by mutableStateOf(onOrange)
        private set
    var onRed by mutableStateOf(onRed)
        private set
    var linkDefault by mutableStateOf(linkDefault)
        private set
    var linkOnOrange by mutableStateOf(linkOnOrange)
        private set
    var linkOnHighlight by mutableStateOf(linkOnHighlight)
        private set
    var headlineOnDanger by mutableStateOf(headlineOnDanger)
        private set
    var disabledButton by mutableStateOf(disabledButton)
        private set
    var disabledText by mutableStateOf(disabledText)
        private set
    /**
     * Like every property above, ticketLabel has its own state holder, so changing one color
     * recomposes only the readers of that color.
     */
    var ticketLabel by mutableStateOf(ticketLabel)
        private set
}
