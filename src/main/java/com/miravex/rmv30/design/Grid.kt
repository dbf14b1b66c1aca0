/*
 * Spacing scale built on an 8 dp step: each whole-number name N equals N times 8 dp, so SEVEN is
 * 56 dp. QUARTER, HALF and ONE_HALF are fractions of that step, and DIVIDER is a 1 dp line.
 */
package com.miravex.rmv30.design

import androidx.compose.ui.unit.dp

@Suppress("unused")
object Grid {
    val ZERO = 0.dp
    val DIVIDER = 1.dp
    val QUARTER = 2.dp
    val HALF = 4.dp
    val ONE = 8.dp
    val ONE_HALF = 12.dp
    val TWO = 16.dp
    val TWO_HALF = 20.dp
    val THREE = 24.dp
    val FOUR = 32.dp
    val FIVE = 40.dp
    val SIX = 48.dp
    val SEVEN = 56.dp
    val EIGHT = 64.dp
    val NINE = 72.dp
    val TEN = 80.dp
    val ELEVEN = 88.dp
    val TWELVE = 96.dp
    val FOURTEEN = 112.dp
    val FIFTEEN = 120.dp
    val SIXTEEN = 128.dp
}
