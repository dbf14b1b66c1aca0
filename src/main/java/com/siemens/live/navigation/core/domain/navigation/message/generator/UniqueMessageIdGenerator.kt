/*
 * Declares an id builder that combines an instruction index and a UserMessageContent into a
 * String.
 */
package com.siemens.live.navigation.core.domain.navigation.message.generator

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent

interface UniqueMessageIdGenerator {
    fun generateUniqueId(
        instructionIndex: Int,
        messageContent: UserMessageContent
    ): String
}
