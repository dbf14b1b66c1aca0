/*
 * Holds the shared default border thickness of 2 dp for design components.
 */
package com.miravex.rmv30.design

import androidx.compose.ui.unit.dp

data object Border {
    val Default = 2.dp

    /** Lower-case name under which part of the design system reads [Default]. */
    @get:JvmName("default") val default get() = Default
}
