/*
 * Declares a holder for a single dismissible message, exposed as a nullable Flow and changed
 * through update, dismiss and reset.
 */
package com.siemens.live.navigation.core.domain.navigation.message.handler

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import kotlinx.coroutines.flow.Flow

interface DismissibleUserMessageHandler {
    val dismissibleMessage: Flow<UserMessage.Dismissible?>

    fun updateMessage(message: UserMessage.Dismissible)

    fun dismissUserMessage()

    fun reset()
}
