/*
 * Implemented by an Application that builds the notification of the tracking service itself.
 */
package com.zalririx.sdk.api.services.tracking.notification

import android.app.Notification

interface ServiceNotificationFactory {
    fun createServiceNotification(): Notification
}
