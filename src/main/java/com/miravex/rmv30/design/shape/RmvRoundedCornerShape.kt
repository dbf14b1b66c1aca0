/*
 * Holds shared rounded-corner shapes sized from Grid units. Each size comes in an all-corners form
 * and a top-only form whose bottom corners are square.
 */
package com.miravex.rmv30.design.shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

import com.miravex.rmv30.design.Grid

data object RmvRoundedCornerShape {

    val SixTeen = RoundedCornerShape(Grid.TWO)
    val SixTeenTop = RoundedCornerShape(
        topStart = Grid.TWO, topEnd = Grid.TWO, bottomStart = 0.dp, bottomEnd = 0.dp
    )

    val Twelve = RoundedCornerShape(Grid.ONE_HALF)
    val TwelveTop = RoundedCornerShape(
        topStart = Grid.ONE_HALF,
        topEnd = Grid.ONE_HALF,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    )

    val Eight = RoundedCornerShape(Grid.ONE)
    /**
     * FIVE is the one shape with a fixed 5.dp radius rather than a Grid unit, and it has no
     * top-only form.
     */
    val FIVE = RoundedCornerShape(5.dp)
    val EightTop = RoundedCornerShape(
        topStart = Grid.ONE, topEnd = Grid.ONE, bottomStart = 0.dp, bottomEnd = 0.dp
    )

    // Lower-case names under which part of the design system reads the shapes above; each getter
    // takes the plain name on the JVM, where the upper-case one already holds get<Name>.
    @get:JvmName("sixTeen") val sixTeen get() = SixTeen
    @get:JvmName("sixTeenTop") val sixTeenTop get() = SixTeenTop
    @get:JvmName("twelve") val twelve get() = Twelve
    @get:JvmName("eight") val eight get() = Eight
}
