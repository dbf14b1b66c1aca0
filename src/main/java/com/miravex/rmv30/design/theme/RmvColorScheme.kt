/*
 * Bundles the colour groups for each area into one scheme object and adds three solid colours held
 * as Compose state, so reads inside composition are tracked.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

class RmvColorScheme(
    val system: SystemColors,
    val misc: MiscColors,
    val bg: BgColors,
    val text: TextColors,
    val icon: IconColors,
    val button: ButtonColors,
    val input: InputColors,
    val badge: BagdeColors,
    val tp1: Tp1Colors,
    val shadow: ShadowColors,
    colorSolidDarkBlue: Color,
    colorSolidDarkOrange: Color,
    colorSolidWhite: Color = Primitives.Undefined.solidWhite
) {
    @Deprecated(
        message = "use primitives. instead",
        replaceWith = ReplaceWith("Primitives.Solid.darkBlue"),
        level = DeprecationLevel.WARNING
    )
    /**
     * Delegating to mutableStateOf hides the MutableState, so only the constructor sets the value,
     * yet reads still go through the snapshot system.
     */
    val colorSolidDarkBlue: Color by mutableStateOf(colorSolidDarkBlue)

    val colorSolidDarkOrange: Color by mutableStateOf(colorSolidDarkOrange)
    val colorSolidWhite: Color by mutableStateOf(colorSolidWhite)
}
