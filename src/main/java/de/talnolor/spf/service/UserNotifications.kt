/*
 * Serializable wrapper around a list of UserNotification entries; the list has no default.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class UserNotifications(
    val notifications: List<UserNotification>
)
