package talnolor

import androidx.appcompat.app.AppCompatDelegate

/**
 * Run once when the bottom navigation bar is loaded: lets the tabs' vector icons load from resources on every
 * Android version.
 */
class NavigationStaticInit {
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }
}
