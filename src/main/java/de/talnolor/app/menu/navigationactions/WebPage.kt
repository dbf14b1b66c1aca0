/*
 * Base for stack actions that show a web page. Each public constructor takes exactly one URL
 * source and passes the other empty to the private constructor: a resource id with a null key, or
 * a key with resource id 0. createScreen then lets resolveWebPageUrl choose between them and opens
 * the result in a WebViewScreen.
 */
package de.talnolor.app.menu.navigationactions

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import talnolor.TalnolorViewFragment
import talnolor.WebViewScreen

/**
 * Navigation action to load a url in an Webview. On execution it changes the stack manager to the WebViewScreen
 */
abstract class WebPage private constructor(
    tag: String,
    @StringRes val urlRes: Int,
    val urlKey: String?,
    @StringRes titleId: Int,
    @DrawableRes iconId: Int,
    addtionalTag: String?,
) : StackNavigationAction(tag, titleId, iconId, addtionalTag), MoreScreenAction {

    /**
     * The default tag is built from the resource id, for example url 2131 gives "webview_2131", so
     * two pages on the same resource share a tag unless one is passed.
     */
    constructor(
        @StringRes url: Int,
        @StringRes title: Int,
        @DrawableRes icon: Int = 0,
        addtionalTag: String? = null,
        tag: String = "webview_$url",
    ) : this(tag, url, null, title, icon, addtionalTag)

    /**
     * A null key still produces the tag "webview_null" through the string template.
     */
    constructor(
        key: String?,
        @StringRes title: Int,
        @DrawableRes icon: Int = 0,
        addtionalTag: String? = null,
        tag: String = "webview_$key",
    ) : this(tag, 0, key, title, icon, addtionalTag)

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        // The URL is resolved each time a screen is created, not when the object is constructed.
        val url = resolveWebPageUrl(activity, urlKey, urlRes)
        return WebViewScreen().apply {
            arguments = Bundle().apply {
                putString("de.talnolor.framework.WebViewScreen.URL", url)
                putBoolean("de.talnolor.framework.WebViewScreen.SHOW_REFRESH_BUTTON", true)
                putBoolean("de.talnolor.framework.WebViewScreen.EXTRA_ENABLE_DARK_MODE", true)
                // This is the only web screen here that also sets CALL_EXTERNAL_BROWSER.
                putBoolean("de.talnolor.framework.WebViewScreen.CALL_EXTERNAL_BROWSER", true)
                putString("de.talnolor.framework.WebViewScreen.TITLE", activity.getString(title))
            }
        }
    }
}
