/*
 * Supplies one fixed set of field defaults, built on demand from the shared shape and border
 * constants.
 */
package com.miravex.rmv30.design.text.boxes

import androidx.compose.animation.core.EaseInOut
import androidx.compose.runtime.Composable

import com.miravex.rmv30.design.Border
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape

object RmvTextfieldLabelDefaults {
    /**
     * Each call builds a fresh value: non-editable, single line, 200 animation time, and EaseInOut
     * for both easings.
     */
    @Composable
    fun rmvTextfieldLabelDefaults(): RmvTextfieldLabelDefault = RmvTextfieldLabelDefault(
        animationTime = 200,
        hintTextPositionEasing = EaseInOut,
        hintTextStyleEasing = EaseInOut,
        borderShape = RmvRoundedCornerShape.sixTeen,
        borderWidth = Border.default,
        editable = false,
        maxLines = 1,
    )
}
