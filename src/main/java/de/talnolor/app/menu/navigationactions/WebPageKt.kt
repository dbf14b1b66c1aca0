@file:JvmName("WebPageKt")

package de.talnolor.app.menu.navigationactions

import android.content.Context
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.utils.UrlUtils
import talnolor.AppConfig

/**
 * Resolves an url from [AppConfig] or [resId]. It will also replace any system params.
 */
internal fun resolveWebPageUrl(context: Context, key: String?, resId: Int): String {
    // A value in AppConfig under key wins; the string resource is used only when key is null or
    // has no value there.
    val url = key?.let { AppConfig.getInstance().getString(it) }
        ?: TalnolorTextUtils.getStringOrNull(context, resId)

    requireNotNull(url) { "URL not defined: key '$key', resId $resId" }

    return UrlUtils.replaceSystemParams(context, url)
}
