/*
 * Keeps one nullable permanent user message in a StateFlow, so collectors always see the latest
 * one. Callers set a ready message, build one from content and an action, or clear it with reset.
 */
package com.siemens.live.navigation.core.data.navigation.message.handler

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageActionType
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.domain.navigation.message.handler.PermanentUserMessageHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PermanentUserMessageHandlerImpl :
    PermanentUserMessageHandler {
    override val permanentMessage: MutableStateFlow<UserMessage.Permanent?> = MutableStateFlow(null)

    override fun updateMessage(message: UserMessage.Permanent?) {
        // The lambda ignores the previous value, so this is a plain replacement and null clears
        // the message; setting a value equal to the current one emits nothing new to StateFlow
        // collectors.
        permanentMessage.update { message }
    }

    override fun updateMessage(
        content: UserMessageContent,
        action: UserMessageActionType?,
    ) {
        permanentMessage.update {
            UserMessage.Permanent(
                content = content,
                action = action,
            )
        }
    }

    override fun reset() {
        permanentMessage.update { null }
    }
}
