package com.siemens.live.navigation.core.domain.model.navigation.message

/**
 * Base interface for user-facing messages in the navigation system.
 */
interface UserMessage {
    /**
     * Presentation content of the message.
     */
    val content: UserMessageContent

    /**
     * User message that can be dismissed.
     */
    data class Dismissible(
        override val content: UserMessageContent,
        val id: String,
    ) : UserMessage

    /**
     * User message that cannot be dismissed and may have an optional action.
     */
    data class Permanent(
        override val content: UserMessageContent,
        val action: UserMessageActionType? = null,
    ) : UserMessage
}
