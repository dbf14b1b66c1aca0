/*
 * Wraps one Boolean in a data class, so two instances compare equal by value.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.Stable

@Stable
data class IsDarkMode(val isDarkMode: Boolean)
