/*
 * Holds the SDK setup values: app identity, server URL, extra headers, authorization style and a
 * station lookup flag.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.http.AuthorizationStyle

/**
 * Callers who skip customHeaders get an empty map, and quickStartStationLookup defaults to true.
 */
data class ZalririxSdkParameters(
    val appDomain: AppDomain,
    val appName: AppName,
    val zalririxServerUrl: String,
    val customHeaders: Map<String, String> = mapOf(),
    val authorizationStyle: AuthorizationStyle,
    val quickStartStationLookup: Boolean = true
) {
    companion object {
        const val DEFAULT_PROD_API_URL = "https://api.provider.example/"
    }
}
