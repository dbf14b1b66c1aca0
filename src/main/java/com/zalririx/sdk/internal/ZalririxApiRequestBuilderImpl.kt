/*
 * Builds requests an app sends to the SDK's API itself: the URL under the base URL and the headers
 * with the user's session token and the custom headers.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.http.ResourcePath
import com.zalririx.sdk.api.services.http.UrlQueryParams
import com.zalririx.sdk.api.services.http.ZalririxApiRequestBuilder
import com.zalririx.sdk.api.services.http.ZalririxApiRequestTemplate
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

internal class ZalririxApiRequestBuilderImpl(
    @Volatile var sdkParameters: ZalririxSdkParameters,
    private val userSession: UserSession,
) : ZalririxApiRequestBuilder {
    override suspend fun buildWithValidCredentials(
        path: ResourcePath,
        queryParams: UrlQueryParams?,
        appHeaders: Map<String, String>?,
    ): ZalririxApiRequestTemplate {
        val token = userSession.retrieveToken()
            ?: throw IllegalStateException("No user is signed in")
        val base = sdkParameters.zalririxServerUrl.let { if (it.endsWith("/")) it else "$it/" }
        val headers = LinkedHashMap<String, String>()
        headers.putAll(sdkParameters.customHeaders)
        appHeaders?.let { headers.putAll(it) }
        headers["Authorization"] = "Bearer ${token.serialise()}"
        return ZalririxApiRequestTemplate(base + path.value + (queryParams?.toQueryString() ?: ""), headers)
    }
}
