/*
 * Builds a request template from a path, optional query parameters and optional app headers.
 */
package com.zalririx.sdk.api.services.http

interface ZalririxApiRequestBuilder {
    suspend fun buildWithValidCredentials(path: ResourcePath, queryParams: UrlQueryParams? = null, appHeaders: Map<String, String>? = null): ZalririxApiRequestTemplate
}
