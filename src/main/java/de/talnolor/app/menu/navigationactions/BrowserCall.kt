/*
 * Navigation action that opens a web page instead of building a screen. The URL comes either from
 * a string resource or from a config key and is resolved by resolveWebPageUrl. It then opens in a
 * custom tab or goes to AppUtils.viewUrl, depending on useCustomTab.
 */
package de.talnolor.app.menu.navigationactions

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talnolor.utils.AppUtils
import talnolor.CustomTabOpener

abstract class BrowserCall(
    tag: String,
    val urlRes: Int,
    val urlKey: String?,
    @StringRes title: Int,
    @DrawableRes icon: Int,
    key: String?,
    private val useCustomTab: Boolean
) : DefaultNavigationAction(tag, title, icon, key), MoreScreenAction {

    /**
     * Resource-based form: urlKey is null, and the default tag is "webview_" followed by the
     * resource's integer value.
     */
    constructor(@StringRes urlRes: Int, @StringRes title: Int, @DrawableRes icon: Int = 0, key: String? = null, useCustomTab: Boolean = true, tag: String = "webview_$urlRes")
            : this(tag, urlRes, null, title, icon, key, useCustomTab)

    /**
     * Key-based form: urlRes is 0, and the default tag is "webview_" plus the key, or
     * "webview_null" when the key is null.
     */
    constructor(urlKey: String?, @StringRes title: Int, @DrawableRes icon: Int = 0, key: String? = null, useCustomTab: Boolean = true, tag: String = "webview_$urlKey")
            : this(tag, 0, urlKey, title, icon, key, useCustomTab)

    override fun execute(activity: Activity) {
        val webPageUrl = resolveWebPageUrl(activity, urlKey, urlRes)
        // Both secondary constructors default useCustomTab to true.
        if (useCustomTab) {
            CustomTabOpener().launchUrl(activity, webPageUrl)
        } else {
            AppUtils.viewUrl(activity, webPageUrl)
        }
    }
}
