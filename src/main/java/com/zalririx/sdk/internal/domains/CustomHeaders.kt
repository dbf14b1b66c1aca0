/*
 * Wraps header name-value pairs; when omitted it defaults to an empty map.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Serializable

@Serializable
data class CustomHeaders(val customHeaders: Map<String, String> = emptyMap())
