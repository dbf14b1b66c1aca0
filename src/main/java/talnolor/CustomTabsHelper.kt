package talnolor

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection

/**
 * The connection to the browser's custom tabs service of a web screen: bound with [bindConnection] when the screen
 * is attached (and unbound when it is detached); while connected, links open in a custom tab of that browser.
 */
class CustomTabsHelper : ExternalBrowserManager {

    private var client: CustomTabsClient? = null

    @JvmField
    val connection: CustomTabsServiceConnection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            client.warmup(0)
            this@CustomTabsHelper.client = client
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            client = null
        }
    }

    override fun openInCustomTab(context: Context, url: String): Boolean {
        val client = client ?: return false
        CustomTabsIntent.Builder(client.newSession(null)).build().launchUrl(context, Uri.parse(url))
        return true
    }

    companion object {
        /** Binds [connection] to the custom tabs service of [packageName]; false when that browser has none. */
        @JvmStatic
        fun bindConnection(context: Context, packageName: String, connection: CustomTabsServiceConnection): Boolean =
            CustomTabsClient.bindCustomTabsService(context, packageName, connection)
    }
}
