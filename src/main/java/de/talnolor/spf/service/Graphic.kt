/*
 * Pairs an optional resource name with an optional URL, both null by default.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class Graphic(
    val resName: String? = null,
    val url: String? = null,
)
