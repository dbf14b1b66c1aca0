/*
 * Builds ticketing URLs and JSON string literals. buildTicketingUrl replaces the base-URL
 * placeholder with a feature-flag override when that flag is enabled and the override is
 * non-empty, and with the configured base URL otherwise. It then appends the app type, language,
 * version code and client id as query parameters.
 */
package talnolor

import android.content.Context
import android.net.Uri
import de.talnolor.app.MainConfig

object TicketingUrls {
    @JvmStatic
    fun toJsonString(value: Any?): String = if (value != null) {
        // Non-null values are encoded from their toString() text, and null yields the bare literal
        // null.
        JsonCodec.encodeToString(JsonValue.serializer(), jsonValueOf(value.toString()))
    } else {
        "null"
    }

    @JvmStatic
    fun buildTicketingUrl(context: Context, url: String): String {
        val urlOverride = FeatureFlags.getOverrides()["spf_url_override_url"]
            .takeIf { FeatureFlags.isEnabled("spf_url_override_enable") && !it.isNullOrEmpty() }
        val rdDomain = urlOverride
            ?: MainConfig.instance.getStringWithDefault("TICKETING_BASE_URL", "")
        return Uri.parse(url.replace("<TICKETING_BASE_URL>", rdDomain))
            .buildUpon()
            .apply {
                // Empty values are dropped before appending. For example, with the default empty
                // client id, no clientId parameter is added.
                mapOf(
                    "appType" to "android",
                    "lang" to UrlBuilder.resolveUrl(context, "<LANG2>"),
                    "appVersion" to context.packageManager.getPackageInfo(context.packageName, 0)
                        ?.versionCode
                        ?.toString()
                        .orEmpty(),
                    "clientId" to AppConfig2.instance.getStringWithDefault("TICKETING_CLIENT_ID", "")
                )
                    .filterValues { it!!.isNotEmpty() }
                    .forEach(::appendQueryParameter)
            }
            .build()
            .toString()
    }
}

/** This value as a JSON string literal for a page script, or `null` (see [TicketingUrls.toJsonString]). */
fun Any?.toJsonString(): String = TicketingUrls.toJsonString(this)
