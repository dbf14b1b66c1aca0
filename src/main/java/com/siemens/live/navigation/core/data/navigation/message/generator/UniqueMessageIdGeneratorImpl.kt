/*
 * Builds a message id by hashing the content's string form followed by the instruction index, so
 * equal content at an equal index always maps to the same id.
 */
package com.siemens.live.navigation.core.data.navigation.message.generator

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.domain.navigation.message.generator.UniqueMessageIdGenerator
import com.siemens.live.navigation.core.domain.util.HashGenerator

internal class UniqueMessageIdGeneratorImpl(
    private val sha256HashGenerator: HashGenerator,
) : UniqueMessageIdGenerator {
    /**
     * The content's string comes first in the hashed text, with the index appended, for example
     * the content text followed by "3".
     */
    override fun generateUniqueId(
        instructionIndex: Int,
        messageContent: UserMessageContent,
    ): String =
        sha256HashGenerator.generateHash(
            "$messageContent$instructionIndex",
        )
}
