/*
 * Produces title and body UiText for reminder messages: change at, get off at, get on, and trip
 * starts soon. Most bodies are a single resource with the stop name as the argument. The get-on
 * body is assembled from several parts using the injected transport mode and departure time
 * providers.
 */
package com.siemens.live.navigation.core.presentation.navigation.message

import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.presentation.navigation.arrival_departure_time.ArrivalDepartureTimeInfoTextProvider
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.text.UiText

class ReminderUserMessageContentTextProvider(
    private val transportModeLineTextProvider: TransportModeLineTextProvider,
    private val departureTimeInfoTextProvider: ArrivalDepartureTimeInfoTextProvider
) : UserMessageContentTextProvider<UserMessageContent.Reminder> {

    override fun getTitle(content: UserMessageContent.Reminder): UiText = content.toTitle()

    override fun getText(content: UserMessageContent.Reminder): UiText = content.toText()

    private fun UserMessageContent.Reminder.toTitle(): UiText = when (this) {
        is UserMessageContent.Reminder.ChangeAt -> UiText.StringResource(R.string.message_title_change_at)
        is UserMessageContent.Reminder.GetOffAt -> UiText.StringResource(R.string.message_title_get_off_at)
        is UserMessageContent.Reminder.GetOnAt -> UiText.StringResource(R.string.message_title_get_on)
        // TripStartsSoon is matched by equality rather than with is, while toText matches it with
        // is. Both forms select the same case.
        UserMessageContent.Reminder.TripStartsSoon -> UiText.StringResource(R.string.message_title_trip_starts_soon)
    }

    private fun UserMessageContent.Reminder.toText(): UiText = when (this) {
        is UserMessageContent.Reminder.ChangeAt -> UiText.StringResource(R.string.message_text_change_at, listOf(this.destination.name))
        is UserMessageContent.Reminder.GetOffAt -> UiText.StringResource(R.string.message_text_get_off_at, listOf(this.destination.name))
        is UserMessageContent.Reminder.GetOnAt -> {
            // listOfNotNull drops any null entry, so when direction is null the in-direction
            // clause is left out. The departure time provider receives departureTime with null as
            // its second argument.
            val elements: List<UiText> = listOfNotNull(
                UiText.StringResource(R.string.message_text_get_on_take),
                transportModeLineTextProvider.getText(this.product),
                departureTimeInfoTextProvider.getText(this.departureTime, null),
                this.direction?.let { UiText.StringResource(R.string.message_text_get_on_in_direction, listOf(it)) }
            )
            // Combined with CombinedText's default separator, unlike the multi-permission error
            // body, which passes an empty one.
            UiText.CombinedText(elements)
        }

        is UserMessageContent.Reminder.TripStartsSoon -> UiText.StringResource(R.string.message_text_trip_starts_soon)
    }
}
