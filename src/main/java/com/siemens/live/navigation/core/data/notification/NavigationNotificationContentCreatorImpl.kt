/*
 * Builds Android notification content for live navigation, including the channel setup, a startup
 * placeholder, ongoing instruction or permanent-message notifications, and expiring notifications
 * for dismissible messages. The creator remembers the last instruction index and the last
 * permanent message. It uses them to decide whether an update is silent and which vibration
 * pattern to use. Calls are expected in navigation order, because each ongoing builder overwrites
 * that memory for the next call. reset() clears the memory, so the next notification counts as the
 * first one. Collaborators come from Koin and are resolved lazily on first use.
 */
package com.siemens.live.navigation.core.data.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.annotation.DrawableRes

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.domain.model.notification.NotificationChannelConfiguration
import com.siemens.live.navigation.core.domain.navigation.LiveNavigationManager
import com.siemens.live.navigation.core.domain.notification.NavigationNotificationAction
import com.siemens.live.navigation.core.domain.notification.NavigationNotificationContentCreator
import com.siemens.live.navigation.core.domain.notification.toNotificationAction
import com.siemens.live.navigation.core.presentation.navigation.instruction.CompositeInstructionTextProvider
import com.siemens.live.navigation.core.presentation.navigation.message.CompositeUserMessageContentTextProvider
import com.siemens.live.navigation.core.presentation.notification.NotificationActionContent
import com.siemens.live.navigation.core.presentation.notification.NotificationContent
import com.siemens.live.navigation.core.presentation.notification.NotificationPendingIntentProvider
import com.siemens.live.navigation.core.presentation.receiver.NotificationActionBroadcastReceiver

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NavigationNotificationContentCreatorImpl : NavigationNotificationContentCreator, KoinComponent {

    /**
     * Set by instruction notifications and cleared by permanent-message notifications, so only
     * back-to-back instruction updates are compared with each other.
     */
    private var previousInstructionIdx: Int? = null
    /**
     * Set by permanent-message notifications and cleared by instruction notifications.
     */
    private var previousUserMessage: UserMessage? = null

    private val context: Context by inject()
    private val instructionTextProvider: CompositeInstructionTextProvider by inject()
    private val userMessageTextProvider: CompositeUserMessageContentTextProvider by inject()
    private val notificationPendingIntentProvider: NotificationPendingIntentProvider by inject()
    private val liveNavigationManager: LiveNavigationManager by inject()

    /**
     * All notifications share one channel with default importance, and its user-visible name and
     * description come from string resources.
     */
    override fun createChannelConfiguration() = NotificationChannelConfiguration(
        LIVE_NAVIGATION_NOTIFICATION_CHANNEL_ID,
        context.getString(R.string.live_navigation_notification_channel_name),
        NotificationManager.IMPORTANCE_DEFAULT,
        context.getString(R.string.live_navigation_notification_channel_description)
    )

    /**
     * Placeholder shown before any instruction exists; it has no actions and leaves the remembered
     * state untouched.
     */
    override fun createStartUpOnGoingNotificationContent() = NotificationContent.OnGoing(
        title = context.getString(R.string.title_calculating_navigation_instructions),
        text = null,
        icon = R.drawable.nxt_navigate,
        onContentAction = notificationPendingIntentProvider.getContentClickPendingIntent()
    )

    override fun createOnGoingNotificationContent(currentInstructionIndex: Int, instruction: Instruction): NotificationContent.OnGoing {
        // Repeating the same index, for example 3 then 3 again, gives a silent update; a null
        // previous index never counts as the same.
        val isSameInstruction = previousInstructionIdx != null && previousInstructionIdx == currentInstructionIndex

        // This must run before previousInstructionIdx is overwritten below, because the pattern
        // compares the new index with the stored one.
        val vibratePattern = getVibratePattern(currentInstructionIndex, instruction)

        previousInstructionIdx = currentInstructionIndex
        // Clearing the message means the next permanent message is not treated as a repeat.
        previousUserMessage = null

        val textTitle = instructionTextProvider.getTitle(instruction).asString(context)
        val textSubtitle = instructionTextProvider.getSubtitle(instruction)?.asString(context)

        // boarding, exiting a station and transfers without a walking distance don't show it
        val showWhen = when (instruction) {
            is Instruction.Boarding, is Instruction.ExitStation -> false
            is Instruction.Transfer -> (instruction.distanceInMeter ?: 0) > 0
            else -> true
        }

        // Only END_NAVIGATION is offered as an action while an instruction is shown.
        return NotificationContent.OnGoing(
            title = textTitle,
            icon = R.drawable.nxt_navigate,
            text = textSubtitle,
            onContentAction = notificationPendingIntentProvider.getContentClickPendingIntent(),
            actions = listOf(
                navigationNotificationActionContent(NavigationNotificationAction.END_NAVIGATION)
            ),
            vibratePattern = vibratePattern,
            isSilent = isSameInstruction,
            showProgress = showWhen
        )
    }

    // No vibration for the first instruction, the default pattern on a new instruction,
    // and a short one when a public transport instruction is repeated
    private fun getVibratePattern(currentInstructionIndex: Int, instruction: Instruction): List<Long>? =
        if (previousInstructionIdx == null) {
            // The first instruction after a start, a reset or a permanent message does not
            // vibrate.
            null
        } else if (previousInstructionIdx != null && previousInstructionIdx != currentInstructionIndex) {
            // The null check is already covered by the first branch, so this branch amounts to a
            // change of index.
            DEFAULT_VIBRATE_PATTERN
        } else {
            // The index is unchanged here, so this looks up the instruction stored at that index
            // and compares its type with the newly passed one.
            val prevInstruction = liveNavigationManager.getInstruction(previousInstructionIdx!!)
            when {
                // A repeated public-transport instruction gets a shorter pattern than
                // DEFAULT_VIBRATE_PATTERN, while every other repeat gets none.
                prevInstruction is Instruction.PublicTransport && instruction is Instruction.PublicTransport -> listOf<Long>(0, 500)
                prevInstruction is Instruction.IndividualTransport && instruction is Instruction.IndividualTransport -> null
                else -> null
            }
        }

    /**
     * The action list stays empty when the message has no action or when toNotificationAction
     * yields null.
     */
    override fun createOnGoingNotificationContent(userMessage: UserMessage.Permanent): NotificationContent.OnGoing =
        NotificationContent.OnGoing(
            title = userMessageTextProvider.getTitle(userMessage).asString(context),
            text = userMessageTextProvider.getText(userMessage).asString(context),
            icon = userMessage.content.toIconRes(),
            onContentAction = notificationPendingIntentProvider.getContentClickPendingIntent(),
            actions = userMessage.action?.toNotificationAction()?.let { action -> listOf(navigationNotificationActionContent(action)) } ?: emptyList(),
            vibratePattern = DEFAULT_VIBRATE_PATTERN,
            isSilent = userMessage.isSameMessage(previousUserMessage)
        ).also {
            // State is updated in also, after isSilent has compared against the earlier message.
            // Clearing the index makes the next instruction notification behave as the first one.
            previousUserMessage = userMessage
            previousInstructionIdx = null
        }

    /**
     * Dismissible messages never read or write the remembered state, are never silent and carry no
     * actions.
     */
    override fun createExpiringNotificationContent(userMessage: UserMessage.Dismissible) =
        NotificationContent.Expiring(
            title = userMessageTextProvider.getTitle(userMessage).asString(context),
            text = userMessageTextProvider.getText(userMessage).asString(context),
            icon = userMessage.content.toIconRes(),
            onContentAction = notificationPendingIntentProvider.getContentClickPendingIntent(),
            vibratePattern = DEFAULT_VIBRATE_PATTERN,
            isSilent = false,
            timeoutIntervalInMillis = EXPIRING_NOTIFICATION_TIME_OUT_INTERVAL
        )

    /**
     * The when is exhaustive over the content subtypes, so adding a subtype requires a new icon
     * branch here.
     */
    @DrawableRes
    private fun UserMessageContent.toIconRes() =
        when (this) {
            is UserMessageContent.Info -> R.drawable.nxt_info
            is UserMessageContent.Reminder -> R.drawable.nxt_reminder
            is UserMessageContent.Warning -> R.drawable.nxt_warning
            is UserMessageContent.Error -> R.drawable.nxt_error
        }

    /**
     * SEARCH_FOR_ALTERNATIVE takes its intent from the provider, while END_NAVIGATION is routed to
     * NotificationActionBroadcastReceiver.
     */
    private fun navigationNotificationActionContent(action: NavigationNotificationAction) =
        when (action) {
            NavigationNotificationAction.SEARCH_FOR_ALTERNATIVE -> NotificationActionContent(
                icon = R.drawable.haf_next_trip_details,
                title = context.getString(R.string.action_message_title_search_alternative),
                pendingIntent = notificationPendingIntentProvider.getSearchForAlternativeClickPendingIntent()
            )

            NavigationNotificationAction.END_NAVIGATION -> NotificationActionContent(
                icon = R.drawable.nxt_cross_circle,
                title = context.getString(R.string.action_notification_end_navigation),
                pendingIntent = createNavigationNotificationActionPendingIntent(action)
            )
        }

    /**
     * The request code comes from the enum's hashCode, so each action gets its own PendingIntent.
     * FLAG_UPDATE_CURRENT replaces the extras of a matching one, and FLAG_IMMUTABLE stops other
     * apps from altering it.
     */
    private fun createNavigationNotificationActionPendingIntent(action: NavigationNotificationAction) =
        Intent(context, NotificationActionBroadcastReceiver::class.java).apply {
            // The action travels as its enum name under this key, so renaming a constant changes
            // the value the receiver gets.
            putExtra("navigation_notification_action", action.name)
        }.let { intent ->
            PendingIntent.getBroadcast(
                context,
                action.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

    /**
     * Clears both remembered values, so the next instruction does not vibrate and the next
     * permanent message is not silent.
     */
    override fun reset() {
        previousInstructionIdx = null
        previousUserMessage = null
    }

    /**
     * Uses equality rather than identity; a null previous message is never considered the same.
     */
    private fun UserMessage.isSameMessage(previous: UserMessage?): Boolean =
        previous != null && previous == this


    companion object {
        private const val LIVE_NAVIGATION_NOTIFICATION_CHANNEL_ID = "live_navigation_notification_channel"
        /**
         * Passed as the duration of every expiring notification.
         */
        private const val EXPIRING_NOTIFICATION_TIME_OUT_INTERVAL = 30000L

        /**
         * Used for instruction changes and for all message notifications.
         */
        private val DEFAULT_VIBRATE_PATTERN = listOf<Long>(0, 500, 1000)
    }
}
