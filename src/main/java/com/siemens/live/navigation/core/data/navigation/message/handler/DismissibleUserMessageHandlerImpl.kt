/*
 * Holds the one dismissible message currently shown as a StateFlow and clears it after a fixed
 * expiry or when dismissed. Each message id is accepted only once until reset, so a message that
 * was already shown, dismissed or expired will not come back. A new message cancels the previous
 * message's pending expiry before replacing it.
 */
package com.siemens.live.navigation.core.data.navigation.message.handler

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.navigation.message.handler.DismissibleUserMessageHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DismissibleUserMessageHandlerImpl : DismissibleUserMessageHandler {
    private val messageScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var resetMessageJob: Job? = null

    private val _dismissibleMessage = MutableStateFlow<UserMessage.Dismissible?>(null)
    private val updatedDismissibleMessageIds = mutableSetOf<String>()

    override val dismissibleMessage: StateFlow<UserMessage.Dismissible?>
        get() = _dismissibleMessage.asStateFlow()

    override fun updateMessage(message: UserMessage.Dismissible) {
        // A repeated id returns here and leaves the current message and its timer untouched.
        if (message.id in updatedDismissibleMessageIds) return

        updatedDismissibleMessageIds.add(message.id)
        // Without this cancel, the old timer could clear the newly shown message before its own
        // expiry.
        resetMessageJob?.cancel()
        _dismissibleMessage.update { message }
        resetMessageJob =
            messageScope.launch {
                // 30000 ms, so the message is cleared 30 seconds after it is shown unless it is
                // replaced or dismissed first.
                delay(MESSAGE_EXPIRY_INTERVAL_MILLIS)
                _dismissibleMessage.update { null }
            }
    }

    override fun dismissUserMessage() {
        resetMessageJob?.cancel()
        _dismissibleMessage.update { null }
    }

    override fun reset() {
        resetMessageJob?.cancel()
        // Clearing the seen ids lets previously shown messages appear again.
        updatedDismissibleMessageIds.clear()
        _dismissibleMessage.update { null }
    }

    companion object {
        private const val MESSAGE_EXPIRY_INTERVAL_MILLIS = 30000L
    }
}
