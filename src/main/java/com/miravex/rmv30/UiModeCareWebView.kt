/*
 * Keeps a WebView's resources in step with the app-wide forced night mode, so web text colours
 * follow that mode rather than the system one. Every constructor chains into the three-argument
 * one, which runs the check once, right after the WebView is built. When the night bits in the
 * resources contradict a forced AppCompat mode, the configuration is updated in place.
 */
package com.miravex.rmv30

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate

/**
 * WebView that syncs the UiMode in the resources configuration with the app's forced night mode,
 * so that the correct text color is used (e.g. not white when in day mode).
 */
open class UiModeCareWebView : WebView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        fixUiModeIfNeeded()
    }

    /**
     * See if the configuration needs to be fixed
     */
    private fun fixUiModeIfNeeded() {
        val configuration = context.resources.configuration
        val uiMode = configuration.uiMode
        val uiNightMode = uiMode and Configuration.UI_MODE_NIGHT_MASK
        val nightMode = AppCompatDelegate.getDefaultNightMode()
        // Only a forced MODE_NIGHT_NO or MODE_NIGHT_YES that disagrees with the resources triggers
        // a change. Any other default mode, or a matching pair, yields null.
        val newMask: Int? = when {
            // Example: a uiMode of UI_MODE_TYPE_NORMAL or UI_MODE_NIGHT_YES with forced day mode
            // keeps the type bits, clears the night bits and sets UI_MODE_NIGHT_NO.
            uiNightMode == Configuration.UI_MODE_NIGHT_YES && nightMode == AppCompatDelegate.MODE_NIGHT_NO -> {
                (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
            }
            uiNightMode == Configuration.UI_MODE_NIGHT_NO && nightMode == AppCompatDelegate.MODE_NIGHT_YES -> {
                (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
            }
            else -> {
                null
            }
        }
        if (newMask != null) {
            context.resources.updateConfiguration(
                Configuration().apply { this.uiMode = newMask },
                context.resources.displayMetrics
            )
        }
    }
}
