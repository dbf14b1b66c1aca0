/*
 * Contract for turning one kind of user message into title and body UiText. The in on T lets a
 * provider for a broader type stand in.
 */
package com.siemens.live.navigation.core.presentation.navigation.message

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.presentation.text.UiText

interface UserMessageContentTextProvider<in T : UserMessageContent> {

    fun getTitle(content: T): UiText

    fun getText(content: T): UiText
}
