// Stand-in for the Mapbox maps SDK's com.mapbox.maps.extension.style.utils.ColorUtils (the Mapbox maps SDK
// is not served here).
package com.mapbox.maps.extension.style.utils

import android.graphics.Color

object ColorUtils {
    /** 0xFF172B6C gives "rgba(23, 43, 108, 1.0)". */
    @JvmStatic
    fun colorToRgbaString(color: Int): String =
        "rgba(${Color.red(color)}, ${Color.green(color)}, ${Color.blue(color)}, ${Color.alpha(color) / 255.0})"
}
