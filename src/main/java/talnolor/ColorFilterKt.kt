/*
 * Builds a Compose ColorFilter that tints with a color and blend mode, and unwraps a Compose
 * filter back to its platform filter. The suppressed visibility checks allow the calls to
 * Compose's internal blend-mode helper and nativeColorFilter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.toPorterDuffMode

public fun tintColorFilter(color: Color, blendMode: BlendMode): ColorFilter {
    // Blend mode filters need API 29; older versions fall back to Porter-Duff modes.
    val filter: android.graphics.ColorFilter = if (Build.VERSION.SDK_INT >= 29) {
        androidx.compose.ui.graphics.BlendModeColorFilterHelper.BlendModeColorFilter(color, blendMode)
    } else {
        // The color is converted to an ARGB int and the blend mode is mapped to a Porter-Duff
        // mode.
        PorterDuffColorFilter(color.toArgb(), blendMode.toPorterDuffMode())
    }
    // The Compose filter wraps the platform filter chosen above.
    return ColorFilter(filter)
}

public fun ColorFilter.toColorFilter(): android.graphics.ColorFilter {
    return this.nativeColorFilter
}
