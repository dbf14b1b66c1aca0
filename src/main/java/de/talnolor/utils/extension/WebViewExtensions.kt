package de.talnolor.utils.extension

import android.content.res.Configuration
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

/** Shows the web view's pages darkened while the app is in dark mode (pages without a dark style of their own). */
@Suppress("DEPRECATION")
fun WebView.setupDarkmode() {
    val night = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    when {
        Build.VERSION.SDK_INT >= 33 -> settings.isAlgorithmicDarkeningAllowed = night
        Build.VERSION.SDK_INT >= 29 -> settings.forceDark = if (night) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
    }
}
