/*
 * Derives the display variant from the kind of message content alone, ignoring any action.
 */
package com.siemens.live.navigation.core.domain.model.navigation.message

/**
 * Info content maps to SUCCESS and Reminder content maps to INFO, so the names do not line up one
 * to one.
 */
fun UserMessage.toVariant(): UserMessageVariant = when (this.content) {
    is UserMessageContent.Info -> UserMessageVariant.SUCCESS
    is UserMessageContent.Reminder -> UserMessageVariant.INFO
    is UserMessageContent.Warning -> UserMessageVariant.WARNING
    is UserMessageContent.Error -> UserMessageVariant.ERROR
}
