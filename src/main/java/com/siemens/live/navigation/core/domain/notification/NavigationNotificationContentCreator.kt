/*
 * Builds navigation notification content. Ongoing content comes from an instruction with its
 * index, from a permanent user message, or at start-up. Expiring content comes from a dismissible
 * message. The creator also supplies the channel configuration and a reset.
 */
package com.siemens.live.navigation.core.domain.notification

import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.notification.NotificationChannelConfiguration
import com.siemens.live.navigation.core.presentation.notification.NotificationContent

interface NavigationNotificationContentCreator {
    /**
     * The instruction-based and permanent-message-based overloads both produce OnGoing content.
     */
    fun createOnGoingNotificationContent(
        currentInstructionIndex: Int,
        instruction: Instruction,
    ): NotificationContent.OnGoing

    fun createOnGoingNotificationContent(userMessage: UserMessage.Permanent): NotificationContent.OnGoing

    fun createExpiringNotificationContent(userMessage: UserMessage.Dismissible): NotificationContent.Expiring

    fun createStartUpOnGoingNotificationContent(): NotificationContent.OnGoing

    fun createChannelConfiguration(): NotificationChannelConfiguration

    fun reset()
}
