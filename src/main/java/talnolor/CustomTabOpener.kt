package talnolor

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens a web page in a custom tab of the user's browser, over the calling screen.
 */
class CustomTabOpener {

    fun launchUrl(context: Context, url: String) {
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }
}
