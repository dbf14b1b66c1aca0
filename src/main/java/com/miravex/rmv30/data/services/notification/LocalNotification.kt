/*
 * Defines the data needed to build each local notification and rebuilds one from WorkManager
 * `Data`. Each concrete subclass fixes a `Type` and its own auto-cancel and ongoing flags, and
 * takes only the title and message as arguments. `CiboNotification` supplies the sound, style and
 * category that all subclasses share, and derives the notification id from the type. Each `Type`
 * points to a `Channel` that holds the string resources and vibration setting used when the
 * channel is created. `of` reads the type name, title and message from `Data` and picks the
 * subclass that matches the type.
 */
package com.miravex.rmv30.data.services.notification

import android.media.RingtoneManager
import android.net.Uri
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.work.Data
import com.miravex.rmv30.legacy.design.R

/**
 * Data holder class generated for a local notification with all the necessary data to construct it.
 */
sealed class LocalNotification(
    val type: Type,
    val title: String,
    val message: String,
    val autoCancel: Boolean = true,
    val ongoing: Boolean = false,
    val soundUri: Uri? = null,
    val style: NotificationCompat.Style? = null,
    val category: String? = null,
) {

    /**
     * Every subclass goes through this class, so they all get the default notification sound, a
     * `BigTextStyle` and the navigation category; only type, flags and text differ between them.
     */
    abstract class CiboNotification(
        type: Type,
        autoCancel: Boolean,
        ongoing: Boolean,
        title: String,
        message: String,
    ) : LocalNotification(
        type = type,
        title = title,
        message = message,
        autoCancel = autoCancel,
        ongoing = ongoing,
        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
        style = NotificationCompat.BigTextStyle(),
        category = NotificationCompat.CATEGORY_NAVIGATION,
    ) {
        /**
         * The notification service uses `ACTION` as the tap intent's action and
         * `NOTIFICATION_TYPE` as the extra key, whose value is the type's enum name.
         */
        companion object {
            const val ACTION = "LocalNotification.CiboNotification.ACTION"
            const val NOTIFICATION_TYPE = "notificationType"
        }

        /**
         * The id is the enum position, so `CIBO_TRACKING_NOTIFICATION` is 0 and
         * `PRICE_OPTIMISATION_NOTIFICATION` is 10. Reordering `Type` changes the ids used to post,
         * replace and cancel notifications and the tap intents' request codes.
         */
        override val id: Int = type.ordinal
    }

    /**
     * The enum name travels as a string in `Data` and in the tap intent extra, and `of` turns it
     * back with `valueOf`, so renaming a value breaks parsing of strings already written under the
     * old name.
     */
    enum class Type(val channel: Channel) {
        CIBO_TRACKING_NOTIFICATION(Channel.IN_OUT),
        CIBO_LOCATION_ERROR_NOTIFICATION(Channel.IN_OUT),
        CIBO_BE_OUT_PLANNED(Channel.IN_OUT),
        CIBO_CHECKOUT_WARNING(Channel.IN_OUT),
        CIBO_JOURNEY_FINISHED(Channel.IN_OUT),
        CIBO_OUT_OF_COMMUNITY_WARNING(Channel.IN_OUT),
        CIBO_BLUETOOTH_DISABLED_WARNING(Channel.IN_OUT),
        CIBO_BACKEND_AUTO_CLOSE_NOTIFICATION(Channel.IN_OUT),
        CIBO_BACKEND_ZOMBIE_CLOSE_NOTIFICATION(Channel.IN_OUT),
        CIBO_UNKNOWN(Channel.IN_OUT),
        PRICE_OPTIMISATION_NOTIFICATION(Channel.PRICE_OPTIMIZATION),
        DTICKET_RENEWAL_REMINDER(Channel.DTICKET_RENEWAL_REMINDER)
        ;
    }

    /**
     * One id per type means posting a second notification of the same type replaces the first one.
     */
    abstract val id: Int

    /**
     * The enum name is used as the system channel id. The string resources are read only when the
     * channel is created.
     */
    enum class Channel(
        @StringRes val channelNameId: Int,
        @StringRes val description: Int? = null,
        val enableVibration: Boolean = false,
    ) {
        IN_OUT(
            channelNameId = R.string.cibo_notification_channel_name,
            description = R.string.cibo_notification_channel_description,
            enableVibration = true,
        ),

        /**
         * Uses the defaults: no description and vibration off.
         */
        PRICE_OPTIMIZATION(
            channelNameId = R.string.cibo_price_optimisation_completed_notification_title,
        ),

        DTICKET_RENEWAL_REMINDER(
            channelNameId = R.string.subscription_reminder_title,
        )
    }

    /**
     * The `Data` that `of` turns back into this notification, handed to the worker that shows it
     * at its scheduled time.
     */
    val inputData: Data
        get() = Data.Builder()
            .putString(KEY_TYPE, type.name)
            .putString(KEY_TITLE, title)
            .putString(KEY_MESSAGE, message)
            .putInt(KEY_ID, id)
            .build()

    /**
     * Reminder of a D-Ticket subscription's coming renewal. Its id is the subscription's id, which
     * the tap intent hands to the app, so each subscription has its own reminder.
     */
    class RenewalReminderNotification(
        title: String,
        content: String,
        override val id: Int,
    ) : LocalNotification(
        type = Type.DTICKET_RENEWAL_REMINDER,
        title = title,
        message = content,
    ) {
        val subscriptionId: Int get() = id
    }

    /**
     * Neither auto-cancelled nor ongoing, so tapping leaves it in place but the user can swipe it
     * away.
     */
    class CiboTrackingNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.CIBO_TRACKING_NOTIFICATION,
        autoCancel = false,
        ongoing = false,
        title = title,
        message = message,
    )

    /**
     * Ongoing and not auto-cancelled, so tapping does not clear it; removing it is left to
     * `cancelNotification` with this type.
     */
    class CiboLocationErrorNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.CIBO_LOCATION_ERROR_NOTIFICATION,
        autoCancel = false,
        ongoing = true,
        title = title,
        message = message,
    )

    class CiboBeOutPlannedNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.CIBO_BE_OUT_PLANNED,
        autoCancel = true,
        ongoing = false,
        title = title,
        message = message,
    )

    class CiboCheckoutWarningNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.CIBO_CHECKOUT_WARNING,
        autoCancel = false,
        ongoing = true,
        title = title,
        message = message,
    )

    class CiboJourneyFinishedNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.CIBO_JOURNEY_FINISHED,
        autoCancel = true,
        ongoing = false,
        title = title,
        message = message,
    )

    /**
     * The only type that is both auto-cancelled and ongoing: a tap clears it, while the ongoing
     * flag resists swiping.
     */
    class CiboJourneyOutOfCommunityNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.CIBO_OUT_OF_COMMUNITY_WARNING,
        autoCancel = true,
        ongoing = true,
        title = title,
        message = message,
    )

    class CiboJourneyBluetoothDisabledNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.CIBO_BLUETOOTH_DISABLED_WARNING,
        autoCancel = true,
        ongoing = false,
        title = title,
        message = message,
    )

    class CiboJourneyBackendAutoCloseNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.CIBO_BACKEND_AUTO_CLOSE_NOTIFICATION,
        autoCancel = true,
        ongoing = false,
        title = title,
        message = message,
    )

    class CiboJourneyBackendZombieCloseNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.CIBO_BACKEND_ZOMBIE_CLOSE_NOTIFICATION,
        autoCancel = true,
        ongoing = false,
        title = title,
        message = message,
    )

    class CiboJourneyUnknownNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.CIBO_UNKNOWN,
        autoCancel = true,
        ongoing = false,
        title = title,
        message = message,
    )

    /**
     * Its type routes it to the separate `PRICE_OPTIMIZATION` channel, and unlike the other
     * finished-state notices it is not auto-cancelled.
     */
    class CiboPriceOptimisationNotification(
        title: String,
        message: String,
    ) : CiboNotification(
        type = Type.PRICE_OPTIMISATION_NOTIFICATION,
        autoCancel = false,
        ongoing = false,
        title = title,
        message = message,
    )

    companion object {
        // Whoever builds the `Data` must write these exact keys, with the type stored as the enum
        // name.
        private const val KEY_TYPE = "type"
        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_ID = "id"

        // All three values are required. A missing key makes `requireNotNull` throw
        // `IllegalArgumentException`, and an unknown type name makes `valueOf` throw one too. For
        // example, type "CIBO_CHECKOUT_WARNING" gives a `CiboCheckoutWarningNotification` with
        // autoCancel false and ongoing true; these flags come from the subclass, not from `Data`.
        fun of(data: Data): LocalNotification {
            val title = requireNotNull(data.getString(KEY_TITLE)) {
                "missing title"
            }
            val message = requireNotNull(data.getString(KEY_MESSAGE)) {
                "missing message"
            }
            val type = Type.valueOf(
                requireNotNull(data.getString(KEY_TYPE)) {
                    "missing type"
                },
            )

            // The `when` is an expression over the enum, so it must be exhaustive, and adding a
            // `Type` value will not compile until a branch is added here.
            return when (type) {
                Type.CIBO_TRACKING_NOTIFICATION -> {
                    CiboTrackingNotification(title = title, message = message)
                }

                Type.CIBO_LOCATION_ERROR_NOTIFICATION -> {
                    CiboLocationErrorNotification(title = title, message = message)
                }

                Type.CIBO_BE_OUT_PLANNED -> {
                    CiboBeOutPlannedNotification(title = title, message = message)
                }

                Type.CIBO_CHECKOUT_WARNING -> {
                    CiboCheckoutWarningNotification(title = title, message = message)
                }

                Type.CIBO_JOURNEY_FINISHED -> {
                    CiboJourneyFinishedNotification(title = title, message = message)
                }

                Type.CIBO_OUT_OF_COMMUNITY_WARNING -> {
                    CiboJourneyOutOfCommunityNotification(title = title, message = message)
                }

                Type.CIBO_BLUETOOTH_DISABLED_WARNING -> {
                    CiboJourneyBluetoothDisabledNotification(title = title, message = message)
                }

                Type.CIBO_BACKEND_AUTO_CLOSE_NOTIFICATION -> {
                    CiboJourneyBackendAutoCloseNotification(title = title, message = message)
                }

                Type.CIBO_BACKEND_ZOMBIE_CLOSE_NOTIFICATION -> {
                    CiboJourneyBackendZombieCloseNotification(title = title, message = message)
                }

                Type.CIBO_UNKNOWN -> {
                    CiboJourneyUnknownNotification(title = title, message = message)
                }

                Type.PRICE_OPTIMISATION_NOTIFICATION -> {
                    CiboPriceOptimisationNotification(title = title, message = message)
                }

                Type.DTICKET_RENEWAL_REMINDER -> {
                    RenewalReminderNotification(title = title, content = message, id = data.getInt(KEY_ID, 0))
                }
            }
        }
    }
}
