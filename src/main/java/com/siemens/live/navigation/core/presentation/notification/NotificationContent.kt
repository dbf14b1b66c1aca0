/*
 * Models two kinds of notification: an ongoing one that can carry action buttons and a progress
 * indicator, and an expiring one that carries a timeout. Both share the common display fields, so
 * code can read title, icon and similar values without knowing the variant, and a when over the
 * sealed type reaches the variant-only fields.
 */
package com.siemens.live.navigation.core.presentation.notification

import android.app.PendingIntent

/**
 * Sealed interface representing the content of a notification.
 *
 * @property title The title of the notification.
 * @property text The text content of the notification.
 * @property icon The icon of the notification.
 * @property color The color of the notification.
 * @property onContentAction The pending intent for the content action.
 * @property vibratePattern The vibration pattern for the notification.
 * @property isSilent Whether the notification is silent.
 */
sealed interface NotificationContent {

    val title: CharSequence
    val text: CharSequence?
    val icon: Int
    val color: Int?
    val onContentAction: PendingIntent?
    val vibratePattern: List<Long>?
    val isSilent: Boolean

    /**
     * Defaults make an ongoing notification silent, without actions and without progress unless
     * the caller sets them; only title, text and icon must be given.
     */
    data class OnGoing(
        override val title: CharSequence,
        override val text: CharSequence?,
        override val icon: Int,
        override val color: Int? = null,
        override val onContentAction: PendingIntent? = null,
        override val vibratePattern: List<Long>? = null,
        override val isSilent: Boolean = true,
        val actions: List<NotificationActionContent> = listOf(),
        val showProgress: Boolean = false
    ) : NotificationContent

    /**
     * Unlike OnGoing, the timeout has no default, so every expiring notification must state its
     * interval in milliseconds; it is also silent by default.
     */
    data class Expiring(
        override val title: CharSequence,
        override val text: CharSequence?,
        override val icon: Int,
        override val color: Int? = null,
        override val onContentAction: PendingIntent? = null,
        override val vibratePattern: List<Long>? = null,
        override val isSilent: Boolean = true,
        val timeoutIntervalInMillis: Long
    ) : NotificationContent
}
