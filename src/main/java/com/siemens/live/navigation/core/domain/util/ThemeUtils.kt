/*
 * Tells whether the dark theme is active.
 */
package com.siemens.live.navigation.core.domain.util

interface ThemeUtils {
    fun isDarkModeEnabled(): Boolean
}
