/*
 * Reads whether dark mode is on from the context's current resource configuration.
 */
package com.siemens.live.navigation.core.data.util

import android.content.Context
import android.content.res.Configuration
import com.siemens.live.navigation.core.domain.util.ThemeUtils

class AndroidThemeUtils(
    private val context: Context
): ThemeUtils {

    override fun isDarkModeEnabled(): Boolean {
        // The mask strips the UI-type bits of uiMode, so only the night setting is compared.
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightMode == Configuration.UI_MODE_NIGHT_YES
    }
}
