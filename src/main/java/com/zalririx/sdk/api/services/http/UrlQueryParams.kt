/*
 * Renders a list of query parameters as a URL query string.
 */
package com.zalririx.sdk.api.services.http

import java.net.URLEncoder

data class UrlQueryParams(val queryParams: List<UrlQueryParam>) {
    /**
     * Gives an empty string for no parameters, otherwise '?' and UTF-8 form-encoded pairs joined
     * by '&', so name "a b" with value "1&2" becomes ?a+b=1%262.
     */
    fun toQueryString() =
        if (queryParams.isEmpty()) ""
        else queryParams.joinToString(separator = "&", prefix = "?") {
            "${URLEncoder.encode(it.name, "UTF-8")}=${URLEncoder.encode(it.value, "UTF-8")}"
        }
}
