/*
 * Maps each user message action type to a fixed localized title resource.
 */
package com.siemens.live.navigation.core.presentation.navigation.message.action

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageActionType
import com.siemens.live.navigation.core.presentation.text.UiText

class UserMessageActionTextProviderImpl : UserMessageActionTextProvider {

    override fun getTile(action: UserMessageActionType): UiText = action.toActionTitle()

    /**
     * The when has no else, so every UserMessageActionType needs a branch here. Plain entries are
     * matched by equality. GrantPermission, GrantMultiplePermissions and StartNewNavigation are
     * matched by type with is, so the values they carry never change the title: every instance of
     * one of them gets the same text.
     */
    private fun UserMessageActionType.toActionTitle(): UiText =
        when (this) {
            UserMessageActionType.SearchForAlternative ->
                UiText.StringResource(R.string.action_message_title_search_alternative)

            UserMessageActionType.EndNavigation ->
                UiText.StringResource(R.string.action_message_title_end_navigation)

            UserMessageActionType.OpenDeviceLocationSettings ->
                UiText.StringResource(R.string.action_message_title_open_settings)

            is UserMessageActionType.GrantPermission ->
                UiText.StringResource(R.string.action_message_title_grant_permission)

            is UserMessageActionType.GrantMultiplePermissions ->
                UiText.StringResource(R.string.action_message_title_grant_multiple_permission)

            is UserMessageActionType.StartNewNavigation ->
                UiText.StringResource(R.string.action_message_title_start_new_navigation)
        }
}
