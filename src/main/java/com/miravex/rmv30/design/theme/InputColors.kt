/*
 * Bundles six Color values, each kept in its own Compose snapshot state behind a read-only
 * property, so composition reads them as tracked state.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

@Stable
class InputColors(
    defaultBG: Color,
    hoverBG: Color,
    onHeaderBG: Color,
    borderDefault: Color,
    borderActive: Color,
    borderOnModal: Color
) {
    /**
     * The by clause needs the imported getValue extension on the state object.
     */
    val defaultBG by mutableStateOf(defaultBG)
    val hoverBG by mutableStateOf(hoverBG)
    val onHeaderBG by mutableStateOf(onHeaderBG)
    val borderDefault by mutableStateOf(borderDefault)
    val borderActive by mutableStateOf(borderActive)
    val borderOnModal by mutableStateOf(borderOnModal)
}
