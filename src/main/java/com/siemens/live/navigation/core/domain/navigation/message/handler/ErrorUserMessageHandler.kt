/*
 * Declares an error message holder that accepts a nullable ErrorMessage but exposes a Flow of
 * UserMessage, so the conversion happens inside the implementation.
 */
package com.siemens.live.navigation.core.domain.navigation.message.handler

import com.siemens.live.navigation.core.domain.model.navigation.message.ErrorMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import kotlinx.coroutines.flow.Flow

interface ErrorUserMessageHandler {
    val errorMessage: Flow<UserMessage?>

    fun updateMessage(errorMessage: ErrorMessage)

    fun reset()
}
