/*
 * Declares the combined handler: one nullable userMessage Flow, access to the error, permanent and
 * dismissible handlers, and its own reset.
 */
package com.siemens.live.navigation.core.domain.navigation.message.handler

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import kotlinx.coroutines.flow.Flow

interface UserMessageHandler {
    val userMessage: Flow<UserMessage?>

    val error: ErrorUserMessageHandler

    val permanent: PermanentUserMessageHandler

    val dismissible: DismissibleUserMessageHandler

    fun reset()
}
