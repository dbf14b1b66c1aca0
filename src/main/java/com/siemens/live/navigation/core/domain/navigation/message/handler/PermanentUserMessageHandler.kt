/*
 * Declares a holder for the current permanent message, observed as a nullable Flow and cleared
 * through reset.
 */
package com.siemens.live.navigation.core.domain.navigation.message.handler

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageActionType
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import kotlinx.coroutines.flow.Flow

interface PermanentUserMessageHandler {
    val permanentMessage: Flow<UserMessage.Permanent?>

    fun updateMessage(message: UserMessage.Permanent?)

    /**
     * This overload takes content and an optional action instead of a ready UserMessage.Permanent,
     * so the implementation builds the message itself.
     */
    fun updateMessage(
        content: UserMessageContent,
        action: UserMessageActionType?
    )

    fun reset()
}
