package talnolor

import de.talnolor.ui.utils.DarkModeUtilsKt

/**
 * Setup that an activity runs before its super.onCreate: the night mode from the configuration,
 * applied before the views and any restored fragments are created, so the activity is not
 * recreated for it.
 */
object AppSetup {
    fun init() {
        DarkModeUtilsKt.setDarkmodeIfAvailable()
    }
}
