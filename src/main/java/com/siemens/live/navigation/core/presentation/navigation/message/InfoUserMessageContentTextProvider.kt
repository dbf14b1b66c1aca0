/*
 * Turns informational messages, either the destination being reached or a leg being redirected,
 * into localized title and body UiText. Bodies use the injected TransportModeLineTextProvider for
 * the product's line text and AddressUtils for the destination address. The class keeps no other
 * state.
 */
package com.siemens.live.navigation.core.presentation.navigation.message

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText
import com.siemens.live.navigation.core.presentation.util.AddressUtils

class InfoUserMessageContentTextProvider(
    private val transportModeLineTextProvider: TransportModeLineTextProvider,
) : UserMessageContentTextProvider<UserMessageContent.Info> {

    override fun getTitle(content: UserMessageContent.Info): UiText = content.toTitle()

    override fun getText(content: UserMessageContent.Info): UiText = content.toLegRedirectedText()

    private fun UserMessageContent.Info.toTitle(): UiText = when (this) {
        is UserMessageContent.Info.DestinationReached -> UiText.StringResource(R.string.message_title_destination_reached)
        is UserMessageContent.Info.LegRedirected -> UiText.StringResource(R.string.message_title_leg_redirected)
    }

    /**
     * Dispatches both Info kinds, not only LegRedirected, to their own body builders.
     */
    private fun UserMessageContent.Info.toLegRedirectedText(): UiText = when (this) {
        is UserMessageContent.Info.DestinationReached -> this.toDestinationReachedText()
        is UserMessageContent.Info.LegRedirected -> this.toLegRedirectedText()
    }

    /**
     * The destination goes through AddressUtils.tryExtractAddress before it fills the placeholder.
     */
    private fun UserMessageContent.Info.DestinationReached.toDestinationReachedText(): UiText =
        UiText.StringResource(
            R.string.message_text_destination_reached,
            listOf(AddressUtils.tryExtractAddress(this.destination))
        )

    /**
     * Joins three parts with plus: a section line with the leg index, the product's line text, and
     * the redirect notice, which also receives legIdx as its format argument.
     */
    private fun UserMessageContent.Info.LegRedirected.toLegRedirectedText(): UiText =
        UiText.StringResource(R.string.message_text_redirected_leg_section, listOf(this.legIdx))
            .plus(transportModeLineTextProvider.getText(this.product))
            .plus(UiText.StringResource(R.string.message_text_leg_redirected, listOf(this.legIdx)))
}
