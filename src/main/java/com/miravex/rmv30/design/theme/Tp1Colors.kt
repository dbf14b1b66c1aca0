/*
 * Holds park-zone fill and border colors for the danger, default and highlight states, each as an
 * observable Compose state property seeded from the constructor.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class Tp1Colors(
    parkzoneFillDanger: Color,
    parkzoneBorderDanger: Color,
    parkzoneFillDefault: Color,
    parkzoneBorderDefault: Color,
    parkzoneFillHighlight: Color,
    parkzoneBorderHighlight: Color,
) {
    /**
     * Each state has a separate fill and border color, so drawing a zone reads two properties and
     * subscribes the reader to both.
     */
    var parkzoneFillDanger by mutableStateOf(parkzoneFillDanger)
        private set
    var parkzoneBorderDanger by mutableStateOf(parkzoneBorderDanger)
        private set
    var parkzoneFillDefault by mutableStateOf(parkzoneFillDefault)
        private set
    var parkzoneBorderDefault by mutableStateOf(parkzoneBorderDefault)
        private set
    var parkzoneFillHighlight by mutableStateOf(parkzoneFillHighlight)
        private set
    var parkzoneBorderHighlight by mutableStateOf(parkzoneBorderHighlight)
        private set
}
