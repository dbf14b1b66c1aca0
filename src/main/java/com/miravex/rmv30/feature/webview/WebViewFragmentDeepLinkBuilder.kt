/*
 * Converts WebView screen arguments into an internal deep-link URI and back. buildUri
 * Base64-encodes each value into a query parameter, and navigate passes that URI to the
 * NavController with a slide-up animation. On the receiving side, fromBundle accepts only a Bundle
 * that Navigation filled from a deep link, and decodeBundle reads the values back, with defaults
 * for anything missing or empty.
 */
package com.miravex.rmv30.feature.webview

import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.miravex.rmv30.ui.more.WebViewFragmentArgs
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.miravex.rmv30.resources.R
import timber.log.Timber

class WebViewFragmentDeepLinkBuilder {
    companion object {
        /**
         * NavController.navigate(Uri) only resolves when a graph destination declares a deep link
         * matching this scheme, authority and path.
         */
        private const val SCHEME = "rmv-go-internal"
        private const val AUTHORITY = "feature"
        private const val PATH_WEBVIEW = "webview"
        private const val QUERY_PARAM_ALL_LINKS_EXTERNAL = "allLinksExternal"
        private const val QUERY_PARAM_ALLOW_FILE_ACCESS = "allowFileAccess"

        // Bundle keys
        const val TITLE = "title"
        /**
         * These keys are also the query parameter names, because Navigation copies deep-link query
         * parameters into the destination's arguments under the same names.
         */
        const val URL_OR_DATA = "urlOrData"
        const val BASE_URL = "baseUrl"
        const val ALL_LINKS_EXTERNAL = "allLinksExternal"
        const val ALLOW_FILE_ACCESS = "allowFileAccess"

        /**
         * A null input gives null, which buildUri uses to leave that parameter out. NO_WRAP keeps
         * line breaks out of the encoded value.
         */
        private fun encodeBase64(input: String?): String? {
            return input?.let {
                val bytes = it.toByteArray(Charsets.UTF_8)
                Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
        }

        /**
         * Base64.decode throws IllegalArgumentException on text that is not valid Base64.
         */
        private fun decodeBase64(base64String: String): String {
            val bytes = Base64.decode(base64String, Base64.NO_WRAP)
            return String(bytes, Charsets.UTF_8)
        }

        /**
         * A Bundle without the key Navigation adds for deep-link navigation is rejected with
         * IllegalArgumentException.
         */
        fun fromBundle(arguments: Bundle): WebViewFragmentArgs {
            return if (arguments.containsKey("android-support-nav:controller:deepLinkIntent"))
                decodeBundle(arguments)
            else throw IllegalArgumentException(
                "Missing Key android-support-nav:controller:deepLinkIntent"
            )
        }

        /**
         * For the given navArgs class ensure, that all arguments have a defaults,
         * otherwise they are mandatory.
         * @param b Bundle from which the query parameters are taken
         * @return [WebViewFragmentArgs] - with (default) values for each argument
         */
        private fun decodeBundle(b: Bundle): WebViewFragmentArgs {
            // A missing or empty title becomes an empty string, not null.
            val title: String = b.getString(TITLE)?.takeIf { s: String? ->
                !(s?.isEmpty() ?: true)
            }?.let {
                decodeBase64(it)
            } ?: ""
            // A missing or empty urlOrData also becomes an empty string, so the required
            // constructor argument is always filled.
            val urlOrData: String = b.getString(URL_OR_DATA)?.takeIf { s: String ->
                !s.isEmpty()
            }?.let {
                decodeBase64(it)
            } ?: ""
            // Unlike title, a missing or empty baseUrl stays null.
            val baseUrl: String? = b.getString(BASE_URL)?.takeIf { s: String ->
                !s.isEmpty()
            }?.let {
                decodeBase64(it)
            }
            // parseBoolean returns true only for "true" in any letter case; every other value, and
            // an absent one, gives false.
            val allLinksExternal: Boolean = b.getString(ALL_LINKS_EXTERNAL)?.takeIf { s: String ->
                !s.isEmpty()
            }?.let { it ->
                java.lang.Boolean.parseBoolean(decodeBase64(it))
            } ?: false
            val allowFileAccess: Boolean = b.getString(ALLOW_FILE_ACCESS)?.takeIf { s: String? ->
                !(s?.isEmpty() ?: true)
            }?.let {
                java.lang.Boolean.parseBoolean(decodeBase64(it))
            } ?: false

            // The arguments are positional, and the first three are all strings, so reordering the
            // data class properties would swap values without a compile error.
            return WebViewFragmentArgs(
                title,
                urlOrData,
                baseUrl,
                allLinksExternal,
                allowFileAccess
            )
        }

        /**
         * Navigate to the destination of [WebViewFragment]
         *
         * @param navController NavController used to get the deepLink URI
         * @param args Deeplink arguments for the [WebViewFragment]
         * @param navOptions Additional options for navigation
         */
        fun navigate(
            navController: NavController, args: WebViewFragmentArgs, navOptions: NavOptions =
                NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_up)
                    .setPopExitAnim(R.anim.slide_out_down).build()
        ) {
            val uri = buildUri(args)
            // The logged URI holds every encoded argument.
            Timber.d(uri.toString())
            navController.navigate(uri, navOptions)
        }

        /**
         * Base64 lets any URL or inline data travel as a single query value. appendQueryParameter
         * then percent-encodes characters such as '+', '/' and '=' that Base64 can produce.
         */
        fun buildUri(args: WebViewFragmentArgs): Uri {
            // Encode parameters to Base64
            val encodedTitle = encodeBase64(args.title)
            val encodedUrlOrData = encodeBase64(args.urlOrData)
            val encodedBaseUrl = encodeBase64(args.baseUrl)
            // The booleans become the text "true" or "false" before encoding, so these two values
            // are never null and are always appended.
            val encodedAllLinksExternal = encodeBase64(
                args.allLinksExternal.toString()
            )
            val encodedAllowFileAccess = encodeBase64(
                args.allowFileAccess.toString()
            )

            val builder = Uri.Builder()
                .scheme(SCHEME)
                .authority(AUTHORITY)
                .appendPath(PATH_WEBVIEW)

            // Add encoded parameters to the query
            encodedTitle?.let { builder.appendQueryParameter(TITLE, it) }
            // urlOrData is non-nullable, so this parameter is always present. A null title or
            // baseUrl leaves its parameter out, and decodeBundle reads those back as "" and null.
            encodedUrlOrData?.let {
                builder.appendQueryParameter(
                    URL_OR_DATA,
                    it
                )
            }
            encodedBaseUrl?.let {
                builder.appendQueryParameter(
                    BASE_URL,
                    it
                )
            }
            encodedAllLinksExternal?.let {
                builder.appendQueryParameter(
                    QUERY_PARAM_ALL_LINKS_EXTERNAL,
                    it
                )
            }
            encodedAllowFileAccess?.let {
                builder.appendQueryParameter(
                    QUERY_PARAM_ALLOW_FILE_ACCESS,
                    it
                )
            }

            return builder.build()
        }
    }
}
