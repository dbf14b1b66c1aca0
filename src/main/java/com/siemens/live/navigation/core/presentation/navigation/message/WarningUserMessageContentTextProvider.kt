/*
 * Turns warning user messages into localized title and body texts for display. getTitle and
 * getText each delegate to a private when over the Warning subtypes, which maps each subtype to a
 * fixed string resource. RunningLate and TravelerIsRunningLate share one title and one body. Only
 * InvalidLeg builds its body from data: it joins a leg-section text, the transport line text from
 * TransportModeLineTextProvider and a reason text picked by the error type.
 */
package com.siemens.live.navigation.core.presentation.navigation.message

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.leg.InvalidLegErrorType
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText

class WarningUserMessageContentTextProvider(
    private val transportModeLineTextProvider: TransportModeLineTextProvider
) : UserMessageContentTextProvider<UserMessageContent.Warning> {

    override fun getTitle(content: UserMessageContent.Warning): UiText = content.toTitle()

    override fun getText(content: UserMessageContent.Warning): UiText = content.toText()

    /**
     * This when is an expression with no else, so it must cover every Warning subtype. A new
     * subtype fails to compile until it gets a title here and a body in toText.
     */
    private fun UserMessageContent.Warning.toTitle(): UiText = when (this) {
        is UserMessageContent.Warning.RunningLate, is UserMessageContent.Warning.TravelerIsRunningLate ->
            UiText.StringResource(R.string.message_title_running_late)

        is UserMessageContent.Warning.OverdueTrip ->
            UiText.StringResource(R.string.message_title_overdue_trip)

        is UserMessageContent.Warning.OutsideOfRoute ->
            UiText.StringResource(R.string.message_title_outside_of_route)

        is UserMessageContent.Warning.SearchingForLocation ->
            UiText.StringResource(R.string.message_title_searching_for_location)

        is UserMessageContent.Warning.InvalidTrip ->
            UiText.StringResource(R.string.message_title_invalid_trip)

        is UserMessageContent.Warning.InvalidLeg ->
            UiText.StringResource(R.string.message_title_invalid_leg)
    }

    private fun UserMessageContent.Warning.toText(): UiText = when (this) {
        is UserMessageContent.Warning.RunningLate, is UserMessageContent.Warning.TravelerIsRunningLate ->
            UiText.StringResource(R.string.message_text_running_late)

        is UserMessageContent.Warning.OverdueTrip ->
            UiText.StringResource(R.string.message_text_overdue_trip)

        is UserMessageContent.Warning.OutsideOfRoute ->
            UiText.StringResource(R.string.message_text_outside_of_route)

        is UserMessageContent.Warning.SearchingForLocation ->
            UiText.StringResource(R.string.message_text_searching_for_location)

        is UserMessageContent.Warning.InvalidTrip ->
            UiText.StringResource(R.string.message_text_invalid_trip)

        is UserMessageContent.Warning.InvalidLeg -> toText()
    }

    /**
     * Reached from the InvalidLeg branch above. With the receiver smart-cast to InvalidLeg, Kotlin
     * picks this more specific extension, so that call does not recurse. The leg index fills the
     * section text's placeholder, then the product's line text and the reason text are chained on
     * with plus.
     */
    private fun UserMessageContent.Warning.InvalidLeg.toText(): UiText =
        UiText.StringResource(R.string.message_text_invalid_leg_section, listOf(error.legIndex))
            .plus(transportModeLineTextProvider.getText(error.product))
            .plus(
                when (error.errorType) {
                    // Full and partial cancellation show the same reason text. The when has no
                    // else, so a new InvalidLegErrorType must be mapped here before the code
                    // compiles.
                    InvalidLegErrorType.CANCELLED,
                    InvalidLegErrorType.PARTIALLY_CANCELLED -> UiText.StringResource(
                        R.string.message_text_invalid_leg_cancelled
                    )

                    InvalidLegErrorType.NOT_REACHABLE -> UiText.StringResource(
                        R.string.message_text_invalid_leg_not_reachable
                    )

                    InvalidLegErrorType.UNCERTAINLY_DELAYED -> UiText.StringResource(
                        R.string.message_text_invalid_leg_uncertainly_delayed
                    )
                }
            )
}
