package talnolor

import com.miravex.rmv30.data.services.notification.LocalNotificationService

/**
 * Something that schedules local notifications. MainActivity runs each one at launch.
 */
interface LocalNotificationScheduling {
    suspend fun schedule(notificationService: LocalNotificationService)
}

/**
 * A LocalNotificationScheduling whose run schedules reminders.
 */
interface ReminderScheduler : LocalNotificationScheduling {
    suspend fun scheduleReminders(notificationService: LocalNotificationService)

    override suspend fun schedule(notificationService: LocalNotificationService) =
        scheduleReminders(notificationService)
}
