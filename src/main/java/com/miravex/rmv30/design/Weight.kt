/*
 * Fractions of 1; ONE_THIRD is rounded, so three of them sum to 0.999999.
 */
package com.miravex.rmv30.design

object Weight {
    const val ALL = 1f
    const val HALF = .5f
    const val ONE_THIRD = .333333f
    const val QUARTER = .25f
    const val THREE_QUARTER = .75f
}
