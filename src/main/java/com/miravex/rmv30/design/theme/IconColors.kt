/*
 * Groups twenty-one Color values under fixed names, each passed once to the constructor and held
 * in its own Compose snapshot state. Any property read goes through that state, so the runtime
 * records a read made inside composition. Every property is a getter-only val over a private
 * delegate, so an instance keeps its constructor colours for its lifetime.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

@Stable
class IconColors(
    primary: Color,
    secondary: Color,
    tertiary: Color,
    activeGreen: Color,
    mapPoiLabel: Color,
    mapPoiLabelBorder: Color,
    mapPoiPrimary: Color,
    primaryButton: Color,
    secondaryButton2: Color,
    onHighlight: Color,
    connectionSummary: Color,
    bannerSuccess: Color,
    onOrangePrimary: Color,
    onOrangeSecondary: Color,
    onInfoHighlightSecondary: Color,
    onTabbarElement: Color,
    orange: Color,
    onRed: Color,
    ticketLabel: Color,
    disabled: Color,
    textLinkPressed: Color
) {

    /**
     * Inside each initializer the constructor parameter shadows the property of the same name, so
     * mutableStateOf(primary) wraps the argument rather than reading the property itself.
     */
    val primary by mutableStateOf(primary)
    val secondary by mutableStateOf(secondary)
    val tertiary by mutableStateOf(tertiary)
    val activeGreen by mutableStateOf(activeGreen)
    val mapPoiLabel by mutableStateOf(mapPoiLabel)
    val mapPoiLabelBorder by mutableStateOf(mapPoiLabelBorder)
    val mapPoiPrimary by mutableStateOf(mapPoiPrimary)
    val primaryButton by mutableStateOf(primaryButton)
    val secondaryButton2 by mutableStateOf(secondaryButton2)
    val onHighlight by mutableStateOf(onHighlight)
    val connectionSummary by mutableStateOf(connectionSummary)
    val bannerSuccess by mutableStateOf(bannerSuccess)
    val onOrangePrimary by mutableStateOf(onOrangePrimary)
    val onOrangeSecondary by mutableStateOf(onOrangeSecondary)
    val onInfoHighlightSecondary by mutableStateOf(onInfoHighlightSecondary)
    val onTabbarElement by mutableStateOf(onTabbarElement)
    val orange by mutableStateOf(orange)
    val onRed by mutableStateOf(onRed)
    val ticketLabel by mutableStateOf(ticketLabel)
    val disabled by mutableStateOf(disabled)
    val textLinkPressed by mutableStateOf(textLinkPressed)
}
