/*
 * Carries display text, empty by default, with an optional icon, color and titled description with
 * button text.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class UsageClientMessage(
    val icon: String? = null,
    val text: String = "",
    val textColor: Color? = null,
    val description: String? = null,
    val descriptionTitle: String? = null,
    val descriptionButtonText: String? = null,
)
