/*
 * Supplies the default text styles and animation settings for a text input box with a label.
 */
package com.miravex.rmv30.design.text.boxes

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.runtime.Composable

import com.miravex.rmv30.design.theme.RmvTheme

object RmvTextInputBoxWithLabel {
    /**
     * Must be called during composition because it reads RmvTheme.typography; it uses the same
     * animation time of 200 as the read-only box defaults.
     */
    @Composable
    fun defaults(): RmvTextInputBoxWithLabelDefaults = RmvTextInputBoxWithLabelDefaults(
        labelTextStyle = RmvTheme.typography.RMV_Copy2Bold16Px,
        inputTextStyle = RmvTheme.typography.RMV_Copy1Reg18Px,
        errorTextStyle = RmvTheme.typography.RMV_Smalltext2Reg12Px,
        typeFading = FastOutSlowInEasing,
        animationTime = 200
    )
}
