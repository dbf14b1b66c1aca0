/*
 * Holds fifteen button colours as Compose snapshot state. Each constructor argument seeds its own
 * private MutableState with structural equality, and each public property is a getter over that
 * state's value. Composables that read a colour are therefore tracked as readers of that state
 * alone. No code in the class writes the states, so the getters always return the constructor
 * arguments.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

/**
 * All fifteen parameters are the same Color type, so a swapped pair passed by position compiles
 * without error; named arguments keep each colour matched to its slot.
 */
class ButtonColors(
    border: Color,
    borderPressed: Color,
    borderDisabled: Color,
    primaryBG: Color,
    floatingBG: Color,
    inoutBG: Color,
    secondaryWhiteBG: Color,
    secondaryBlueBGOnCard: Color,
    secondaryBlueBGOnContent: Color,
    secondaryBlueBGOnCardPressed: Color,
    secondaryBlueBGOnCardDisabled: Color,
    secondaryWhiteBGOnCardDisabled: Color,
    primaryBGPressed: Color,
    primaryBGDisabled: Color,
    textLinkPressed: Color
) {

    /**
     * Each bare name here resolves to the constructor parameter rather than the same-named getter
     * below, which is why getters and parameters can share names without a reference cycle.
     */
    private val borderState: MutableState<Color> = mutableStateOf(border, structuralEqualityPolicy())
    private val borderPressedState: MutableState<Color> = mutableStateOf(borderPressed, structuralEqualityPolicy())
    private val borderDisabledState: MutableState<Color> = mutableStateOf(borderDisabled, structuralEqualityPolicy())
    private val primaryBGState: MutableState<Color> = mutableStateOf(primaryBG, structuralEqualityPolicy())
    private val floatingBGState: MutableState<Color> = mutableStateOf(floatingBG, structuralEqualityPolicy())
    private val inoutBGState: MutableState<Color> = mutableStateOf(inoutBG, structuralEqualityPolicy())
    private val secondaryWhiteBGState: MutableState<Color> = mutableStateOf(secondaryWhiteBG, structuralEqualityPolicy())
    private val secondaryBlueBGOnCardState: MutableState<Color> = mutableStateOf(secondaryBlueBGOnCard, structuralEqualityPolicy())
    private val secondaryBlueBGOnContentState: MutableState<Color> = mutableStateOf(secondaryBlueBGOnContent, structuralEqualityPolicy())
    private val secondaryBlueBGOnCardPressedState: MutableState<Color> = mutableStateOf(secondaryBlueBGOnCardPressed, structuralEqualityPolicy())
    private val secondaryBlueBGOnCardDisabledState: MutableState<Color> = mutableStateOf(secondaryBlueBGOnCardDisabled, structuralEqualityPolicy())
    private val secondaryWhiteBGOnCardDisabledState: MutableState<Color> = mutableStateOf(secondaryWhiteBGOnCardDisabled, structuralEqualityPolicy())
    /**
     * Wrapped over two lines but built like the rest: one state per colour, where assigning an
     * equal Color would not count as a change.
     */
    private val primaryBGPressedState: MutableState<Color> =
        mutableStateOf(primaryBGPressed, structuralEqualityPolicy())
    private val primaryBGDisabledState: MutableState<Color> =
        mutableStateOf(primaryBGDisabled, structuralEqualityPolicy())
    private val textLinkPressedState: MutableState<Color> = mutableStateOf(textLinkPressed, structuralEqualityPolicy())

    /**
     * Getters have no backing field and recompute from their state on every read, so what a caller
     * sees always matches the state at read time.
     */
    val border: Color get() = borderState.value
    val borderPressed: Color get() = borderPressedState.value
    val borderDisabled: Color get() = borderDisabledState.value
    val primaryBG: Color get() = primaryBGState.value
    val floatingBG: Color get() = floatingBGState.value
    val inoutBG: Color get() = inoutBGState.value
    val secondaryWhiteBG: Color get() = secondaryWhiteBGState.value
    val secondaryBlueBGOnCard: Color get() = secondaryBlueBGOnCardState.value
    val secondaryBlueBGOnContent: Color get() = secondaryBlueBGOnContentState.value
    val secondaryBlueBGOnCardPressed: Color get() = secondaryBlueBGOnCardPressedState.value
    val secondaryBlueBGOnCardDisabled: Color get() = secondaryBlueBGOnCardDisabledState.value
    val secondaryWhiteBGOnCardDisabled: Color get() = secondaryWhiteBGOnCardDisabledState.value
    val primaryBGPressed: Color get() = primaryBGPressedState.value
    val primaryBGDisabled: Color get() = primaryBGDisabledState.value
    /**
     * The last getter follows the same pattern; adding a colour means a parameter, a private state
     * and a getter together.
     */
    val textLinkPressed: Color get() = textLinkPressedState.value
}
