/*
 * Merges three separate message sources (error, permanent, dismissible) into one flow holding the
 * single message to show, and forwards reset to all three. Each sub-handler owns its own state;
 * this class only reads their flows and calls their resets.
 */
package com.siemens.live.navigation.core.data.navigation.message.handler

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.navigation.message.handler.DismissibleUserMessageHandler
import com.siemens.live.navigation.core.domain.navigation.message.handler.ErrorUserMessageHandler
import com.siemens.live.navigation.core.domain.navigation.message.handler.PermanentUserMessageHandler
import com.siemens.live.navigation.core.domain.navigation.message.handler.UserMessageHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class UserMessageHandlerImpl(
    override val error: ErrorUserMessageHandler,
    override val permanent: PermanentUserMessageHandler,
    override val dismissible: DismissibleUserMessageHandler,
) : UserMessageHandler {
    // The error message will always take priority over all messages if it exists,
    // while in absence of an error message, the choice is between a permanent message and dismissible (NOT both),
    // with the permanent message preferred.
    override val userMessage: Flow<UserMessage?> =
        combine(
            error.errorMessage,
            permanent.permanentMessage,
            dismissible.dismissibleMessage,
        ) { message: UserMessage?, permanent: UserMessage.Permanent?, dismissible: UserMessage.Dismissible? ->
            message
                ?: permanent ?: dismissible
        }

    /**
     * The sub-handlers are reset one after another, so collectors may briefly see a lower-priority
     * message before the later resets clear it.
     */
    override fun reset() {
        error.reset()
        permanent.reset()
        dismissible.reset()
    }
}
