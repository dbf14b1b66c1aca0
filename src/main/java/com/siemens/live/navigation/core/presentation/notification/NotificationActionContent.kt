package com.siemens.live.navigation.core.presentation.notification

import android.app.PendingIntent

/**
 * Data class representing the content of a notification action.
 *
 * @property icon The icon of the action.
 * @property title The title of the action.
 * @property pendingIntent The pending intent for the action.
 */
data class NotificationActionContent(
    val icon: Int,
    val title: CharSequence,
    val pendingIntent: PendingIntent?,
)
