/*
 * Abstracts notification display into creating a channel from a configuration, showing expiring
 * notifications, updating ongoing ones and resetting.
 */
package com.siemens.live.navigation.core.domain.notification

import com.siemens.live.navigation.core.domain.model.notification.NotificationChannelConfiguration
import com.siemens.live.navigation.core.presentation.notification.NotificationContent

/**
 * An abstraction over the Android notification services to allow for more clear separation
 * between business logic and Android components.
 */
interface NavigationNotificationUpdater {
    fun createNotificationChannel(channelConfiguration: NotificationChannelConfiguration)

    /**
     * Notifications are addressed by an Int id.
     */
    fun showExpiringNotification(
        channelConfiguration: NotificationChannelConfiguration,
        id: Int,
        content: NotificationContent.Expiring,
    )

    /**
     * progress is nullable, so an ongoing notification can be updated with no progress value.
     */
    fun updateOnGoingNotification(
        channelConfiguration: NotificationChannelConfiguration,
        id: Int,
        content: NotificationContent.OnGoing,
        progress: Int?
    )

    fun reset()
}
