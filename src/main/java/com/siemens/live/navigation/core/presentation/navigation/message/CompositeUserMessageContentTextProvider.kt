/*
 * Sends each user message to the text provider that matches its content subtype: Error, Info,
 * Reminder or Warning. getTitle and getText follow the same path. Each reads userMessage.content
 * once, and the matching provider receives it already typed.
 */
package com.siemens.live.navigation.core.presentation.navigation.message

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.presentation.text.UiText

class CompositeUserMessageContentTextProvider(
    private val errorUserMessageContentTextProvider: ErrorUserMessageContentTextProvider,
    private val infoUserMessageContentTextProvider: InfoUserMessageContentTextProvider,
    private val reminderUserMessageContentTextProvider: ReminderUserMessageContentTextProvider,
    private val warningUserMessageContentTextProvider: WarningUserMessageContentTextProvider
) {

    fun getTitle(userMessage: UserMessage): UiText {
        // Binding content in the when subject smart-casts it in each branch, so each provider
        // receives its own subtype. Because the when is an expression with no else, adding a new
        // content subtype breaks compilation until a branch is added here.
        return when (val content = userMessage.content) {
            is UserMessageContent.Error -> errorUserMessageContentTextProvider.getTitle(content)
            is UserMessageContent.Info -> infoUserMessageContentTextProvider.getTitle(content)
            is UserMessageContent.Reminder -> reminderUserMessageContentTextProvider.getTitle(
                content
            )

            is UserMessageContent.Warning -> warningUserMessageContentTextProvider.getTitle(content)
        }
    }

    fun getText(userMessage: UserMessage): UiText {
        // Uses the same dispatch as getTitle, so a message's title and text always come from the
        // same provider.
        return when (val content = userMessage.content) {
            is UserMessageContent.Error -> errorUserMessageContentTextProvider.getText(content)
            is UserMessageContent.Info -> infoUserMessageContentTextProvider.getText(content)
            is UserMessageContent.Reminder -> reminderUserMessageContentTextProvider.getText(content)
            is UserMessageContent.Warning -> warningUserMessageContentTextProvider.getText(content)
        }
    }
}
