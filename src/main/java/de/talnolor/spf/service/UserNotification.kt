/*
 * Serializable notification whose hint is required, while icon and action default to null.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class UserNotification(
    val hint: String,
    val icon: Graphic? = null,
    val action: Link? = null
)
