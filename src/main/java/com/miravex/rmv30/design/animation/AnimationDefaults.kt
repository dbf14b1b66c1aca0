/*
 * Shared animation lengths in milliseconds, for choosing a short, medium or long transition.
 */
package com.miravex.rmv30.design.animation

data object AnimationDefaults {
    const val SHORT = 200 // 0,2c
    const val MEDIUM = 400 // 0,4c
    const val LONG = 500 // 0,5c
}
