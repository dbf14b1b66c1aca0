package talnolor

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.cardview.widget.CardView
import de.talnolor.app.SimpleConfig

// The elevation and dark-mode helpers of TalnolorUiUtils, in a file of their own so that the scroll listeners of the
// app's start (ViewExtensionsKt, ElevationScrollListener) build without the rest of TalnolorUiUtils.kt.
// SimpleConfig hands out its current instance as getCurrent().

/**
 * CardView keeps its shadow in cardElevation, so it is set there instead of in View.elevation.
 * Values are written only when they change.
 */
fun Array<out View?>.setElevations(elevation: Float) {
    forEach {
        it?.let { view ->
            if (view is CardView) {
                if (view.cardElevation != elevation) {
                    view.cardElevation = elevation
                }
            } else {
                if (view.elevation != elevation) {
                    view.elevation = elevation
                }
            }
        }
    }
}

fun Context.isDarkModeEnabled(): Boolean {
    // Dark mode needs the DARK_MODE config flag and the system night mode
    return SimpleConfig.getCurrent().getBoolean("DARK_MODE", false) &&
            resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
}
