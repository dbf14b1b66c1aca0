/*
 * Bundles the settings that a read-only message box takes: animation timing and easings, border
 * shape and width, editability and line limit.
 */
package com.miravex.rmv30.design.text.boxes

import androidx.compose.animation.core.Easing
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

data class ReadOnlyMessageBoxDefault(
    val animationTime: Int,
    val hintTextPositionEasing: Easing,
    val hintTextStyleEasing: Easing,
    val borderShape: Shape,
    val borderWidth: Dp,
    val editable: Boolean,
    val maxLines: Int
)
