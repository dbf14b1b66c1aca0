/*
 * Serializable holder of three optional query strings, each null when absent.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class DynamicContentQuery(
    val geoQuery: String? = null,
    val locQuery: String? = null,
    val reconCtx: String? = null,
)
