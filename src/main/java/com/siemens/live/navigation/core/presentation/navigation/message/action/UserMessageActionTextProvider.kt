/*
 * Declares the contract for getting the display title of a user message action as UiText.
 */
package com.siemens.live.navigation.core.presentation.navigation.message.action

import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageActionType
import com.siemens.live.navigation.core.presentation.text.UiText

interface UserMessageActionTextProvider {

    fun getTile(action: UserMessageActionType): UiText
}
