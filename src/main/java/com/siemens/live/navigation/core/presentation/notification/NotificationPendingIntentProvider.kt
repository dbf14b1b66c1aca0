/*
 * Supplies the intents fired when the notification body or its search-for-alternative action is
 * tapped; either may be null, so consumers must handle a missing intent.
 */
package com.siemens.live.navigation.core.presentation.notification

import android.app.PendingIntent

/**
 * Interface for providing PendingIntents for notification interactions.
 *
 * @property contentClickPendingIntent PendingIntent to be triggered on regular click interaction with the notification
 * @property searchForAlternativeClickPendingIntent PendingIntent to be triggered on "Search for alternative trip" click interaction
 */
interface NotificationPendingIntentProvider {
    fun getContentClickPendingIntent(): PendingIntent?
    fun getSearchForAlternativeClickPendingIntent(): PendingIntent?
}
