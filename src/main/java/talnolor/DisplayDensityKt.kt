/*
 * Builds a Compose Density from the context's display density and font scale.
 */
package talnolor

import android.content.Context
import androidx.compose.ui.unit.Density

fun displayDensity(context: Context): Density {
    return Density(
        context.resources.displayMetrics.density,
        context.resources.configuration.fontScale
    )
}
