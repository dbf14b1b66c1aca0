/*
 * Immutable URL and header map for one request, compared by value.
 */
package com.zalririx.sdk.api.services.http

data class ZalririxApiRequestTemplate(
    val url: String,
    val headers: Map<String, String>
)
