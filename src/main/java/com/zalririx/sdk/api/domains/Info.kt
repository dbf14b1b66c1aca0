/*
 * Groups optional URLs for a download page and three metadata pages; any of them may be null.
 */
package com.zalririx.sdk.api.domains

data class Info(
    val downloadPageUrl: String?,
    val gtcMetaUrl: String?,
    val ppMetaUrl: String?,
    val wrwMetaUrl: String?
)
