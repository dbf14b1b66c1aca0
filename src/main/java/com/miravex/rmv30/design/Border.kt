/*
 * Holds the shared default border thickness of 2 dp for design components.
 */
package com.miravex.rmv30.design

import androidx.compose.ui.unit.dp

data object Border {
    val Default = 2.dp
}
