/*
 * Holds the animation timing, easings, border and line settings for a labelled text field as one
 * value.
 */
package com.miravex.rmv30.design.text.boxes

import androidx.compose.animation.core.Easing
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Both easings are kept apart, so position and style can animate differently over the shared
 * animationTime.
 */
data class RmvTextfieldLabelDefault(
    val animationTime: Int,
    val hintTextPositionEasing: Easing,
    val hintTextStyleEasing: Easing,
    val borderShape: Shape,
    val borderWidth: Dp,
    val editable: Boolean,
    val maxLines : Int,
)
