/*
 * Groups the text styles and label easing that a labelled input box switches between when empty or
 * filled.
 */
package com.miravex.rmv30.design.text.boxes

import androidx.compose.animation.core.Easing
import androidx.compose.ui.text.TextStyle

/**
 * Being a data class, instances compare by value and can be varied with copy.
 */
data class RmvTextInputBoxWithLabelDefaults(
    val messageTextStyle: TextStyle,
    val labelTextStyleWhenEmpty: TextStyle,
    val labelTextStyleWhenFilled: TextStyle,
    val labelAnimation: Easing,
    val labelAnimationDuration: Int,
)
