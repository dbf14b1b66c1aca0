/*
 * Shared list row heights; the 56 dp standard height also sets the app bar height.
 */
package com.miravex.rmv30.design

import androidx.compose.ui.unit.dp

data object Defaults {
    val MinListItemHeight = 48.dp
    val ListItemHeight = 56.dp

    /** Lower-case name under which part of the design system reads [ListItemHeight]. */
    @get:JvmName("listItemHeight") val listItemHeight get() = ListItemHeight
}
