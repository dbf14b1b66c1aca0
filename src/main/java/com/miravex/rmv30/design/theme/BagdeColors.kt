/*
 * Holds badge colours as Compose snapshot state behind read-only getters. Each constructor
 * argument seeds its own private MutableState, and each public property reads that state's value,
 * so a composable that reads one colour is tracked as a reader of that state alone. Nothing in the
 * class writes the states after construction.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

class BagdeColors(
    inactiveBG: Color,
    inactiveIcon: Color,
    train: Color,
    trainIcon: Color,
    activeIcon: Color,
    delayBG: Color,
    delayODM: Color,
    monomodalBG: Color,
    monomodalIcon: Color
) {
    /**
     * With structural equality, writing a Color equal to the current one is not treated as a
     * change, so readers of that state are not invalidated.
     */
    private val inactiveBGState: MutableState<Color> = mutableStateOf(inactiveBG, structuralEqualityPolicy())
    private val inactiveIconState: MutableState<Color> = mutableStateOf(inactiveIcon, structuralEqualityPolicy())
    private val trainState: MutableState<Color> = mutableStateOf(train, structuralEqualityPolicy())
    private val trainIconState: MutableState<Color> = mutableStateOf(trainIcon, structuralEqualityPolicy())
    private val activeIconState: MutableState<Color> = mutableStateOf(activeIcon, structuralEqualityPolicy())
    private val delayBGState: MutableState<Color> = mutableStateOf(delayBG, structuralEqualityPolicy())
    private val delayODMState: MutableState<Color> = mutableStateOf(delayODM, structuralEqualityPolicy())
    private val monomodalBGState: MutableState<Color> = mutableStateOf(monomodalBG, structuralEqualityPolicy())
    private val monomodalIconState: MutableState<Color> = mutableStateOf(monomodalIcon, structuralEqualityPolicy())

    /**
     * Each getter reads value on every access with no caching, so the read is recorded by whatever
     * snapshot or composition is active at that moment.
     */
    val inactiveBG: Color get() = inactiveBGState.value
    val inactiveIcon: Color get() = inactiveIconState.value
    val train: Color get() = trainState.value
    val trainIcon: Color get() = trainIconState.value
    val activeIcon: Color get() = activeIconState.value
    val delayBG: Color get() = delayBGState.value
    val delayODM: Color get() = delayODMState.value
    val monomodalBG: Color get() = monomodalBGState.value
    val monomodalIcon: Color get() = monomodalIconState.value

}
