/*
 * Maps each error message kind to a localized title and body as UiText values built from string
 * resources. getTitle and getText dispatch through private extension functions. One top-level when
 * per side either picks a fixed resource or hands off to a narrower helper for errors that carry
 * detail: location errors, permission strings, trip errors and instruction errors. Detail values
 * such as counts, leg indexes, error messages and network errors become format arguments. The body
 * for several missing permissions is assembled from pieces. The class holds no state.
 */
package com.siemens.live.navigation.core.presentation.navigation.message

import android.Manifest
import com.siemens.live.navigation.core.R
import com.siemens.live.navigation.core.domain.model.error.InstructionError
import com.siemens.live.navigation.core.domain.model.error.LocationError
import com.siemens.live.navigation.core.domain.model.error.TripError
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.presentation.text.asShortUiText
import com.siemens.live.navigation.core.presentation.text.UiText

class ErrorUserMessageContentTextProvider : UserMessageContentTextProvider<UserMessageContent.Error> {

    override fun getTitle(content: UserMessageContent.Error): UiText = content.toTitle()

    override fun getText(content: UserMessageContent.Error): UiText = content.toText()

    /**
     * The when has no else branch, so it must cover every Error subtype, and a new subtype fails
     * compilation until it gets a title here and a body in toText. NoInternetConnection and
     * NoInternetConnectionOnStart share a title and differ only in body text.
     */
    private fun UserMessageContent.Error.toTitle(): UiText = when (this) {
        is UserMessageContent.Error.LocationAccessRestricted -> this.toTitle()
        is UserMessageContent.Error.TripReconstructionFailed -> UiText.StringResource(R.string.message_title_reconstruction_failed)
        is UserMessageContent.Error.MultipleTripReconstructionFailures -> UiText.StringResource(R.string.message_title_multiple_trip_reconstruction_failures)
        is UserMessageContent.Error.NavigationInstructionsGenerationFailed -> UiText.StringResource(R.string.message_title_navigation_instructions_generation_failed)
        is UserMessageContent.Error.NoInternetConnection -> UiText.StringResource(R.string.message_title_no_internet_connection)
        is UserMessageContent.Error.NoInternetConnectionOnStart -> UiText.StringResource(R.string.message_title_no_internet_connection)
        is UserMessageContent.Error.MissingReconstructionId -> UiText.StringResource(R.string.message_title_missing_reconstruction_id)
        is UserMessageContent.Error.Unknown -> UiText.StringResource(R.string.message_title_unknown)
        is UserMessageContent.Error.MissingMultiplePermissions -> UiText.StringResource(R.string.message_title_multiple_permissions_missing)
        is UserMessageContent.Error.MissingPermission -> this.permission.toTitle()
        is UserMessageContent.Error.DifferentTripActive -> UiText.StringResource(R.string.message_title_navigation_already_active)
        is UserMessageContent.Error.InvalidTripLegPolyline -> UiText.StringResource(R.string.message_title_invalid_trip_leg_polyline)
    }

    /**
     * Matches the permission string against the Android manifest constants. Any other string falls
     * back to the generic missing-permission title.
     */
    private fun String.toTitle(): UiText = when (this) {
        Manifest.permission.ACCESS_FINE_LOCATION -> UiText.StringResource(R.string.message_title_location_permission_missing)
        Manifest.permission.POST_NOTIFICATIONS -> UiText.StringResource(R.string.message_title_notification_permission_missing)
        else -> UiText.StringResource(R.string.message_title_unknown_permission_missing)
    }

    /**
     * Exhaustive over the two LocationError values, so a new value must get a title here before
     * this compiles.
     */
    private fun UserMessageContent.Error.LocationAccessRestricted.toTitle(): UiText = when (this.error) {
        LocationError.DISABLED_LOCATION ->
            UiText.StringResource(R.string.message_title_disabled_location)

        LocationError.DISABLED_LOCATION_ACCURACY ->
            UiText.StringResource(R.string.message_title_disabled_location_accuracy)
    }

    /**
     * Mirrors toTitle case by case, and variants with a payload hand off to the overloads below.
     * MultipleTripReconstructionFailures passes its count as the only format argument, so a count
     * of 3 fills the resource's placeholder with 3.
     */
    private fun UserMessageContent.Error.toText(): UiText = when (this) {
        is UserMessageContent.Error.LocationAccessRestricted -> this.toText()
        is UserMessageContent.Error.TripReconstructionFailed -> this.toText()
        is UserMessageContent.Error.MultipleTripReconstructionFailures -> UiText.StringResource(
            R.string.message_text_multiple_trip_reconstruction_failures,
            listOf(this.count)
        )

        is UserMessageContent.Error.NavigationInstructionsGenerationFailed -> this.toText()
        is UserMessageContent.Error.NoInternetConnectionOnStart -> UiText.StringResource(R.string.message_text_no_internet_connection_on_start)
        is UserMessageContent.Error.NoInternetConnection -> UiText.StringResource(R.string.message_text_no_internet_connection)
        is UserMessageContent.Error.MissingReconstructionId -> UiText.StringResource(R.string.message_text_missing_reconstruction_id)
        is UserMessageContent.Error.Unknown -> UiText.StringResource(R.string.message_text_unknown)
        is UserMessageContent.Error.MissingMultiplePermissions -> this.permissions.toText()
        is UserMessageContent.Error.MissingPermission -> this.permission.toText()
        is UserMessageContent.Error.DifferentTripActive -> UiText.StringResource(R.string.message_text_navigation_already_active)
        is UserMessageContent.Error.InvalidTripLegPolyline -> UiText.StringResource(R.string.message_text_invalid_trip_leg_polyline)
    }

    private fun UserMessageContent.Error.LocationAccessRestricted.toText(): UiText = when (this.error) {
        LocationError.DISABLED_LOCATION -> UiText.StringResource(R.string.message_text_disabled_location)
        LocationError.DISABLED_LOCATION_ACCURACY -> UiText.StringResource(R.string.message_text_disabled_location_accuracy)
    }

    /**
     * Body counterpart of String.toTitle, with the same two known permissions and the same
     * fallback.
     */
    private fun String.toText(): UiText = when (this) {
        Manifest.permission.ACCESS_FINE_LOCATION -> UiText.StringResource(R.string.message_text_location_permission_missing)
        Manifest.permission.POST_NOTIFICATIONS -> UiText.StringResource(R.string.message_text_notification_permission_missing)
        else -> UiText.StringResource(R.string.message_text_unknown_permission_missing)
    }

    // Builds "<intro> <perm1>, <perm2>." from the missing permissions
    private fun List<String>.toText(): UiText {
        // The pieces are joined with an empty separator at the end, so every comma, space and
        // period is added here explicitly.
        val textElements = mutableListOf<UiText>()

        textElements.add(UiText.StringResource(R.string.message_text_multiple_permissions_missing))
        // For [ACCESS_FINE_LOCATION, POST_NOTIFICATIONS] this yields intro, location, ", ",
        // notification, ".". An empty list leaves only the intro, with no period.
        this.forEachIndexed { index, permission ->
            when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION -> textElements.add(UiText.StringResource(R.string.permission_location))
                Manifest.permission.POST_NOTIFICATIONS -> textElements.add(UiText.StringResource(R.string.permission_notification))
                else -> textElements.add(UiText.StringResource(R.string.permission_unknown))
            }

            // Only the last permission is followed by a period, and each earlier one gets a comma
            // and a space. A single permission therefore gives intro, name, ".".
            if (index == this.lastIndex) {
                textElements.add(UiText.DynamicString("."))
            } else {
                textElements.add(UiText.DynamicString(", "))
            }
        }

        return UiText.CombinedText(textElements, "")
    }

    /**
     * Each TripError case gets its own body. Network embeds the short form of the network error as
     * the format argument.
     */
    private fun UserMessageContent.Error.TripReconstructionFailed.toText(): UiText = when (error) {
        TripError.InvalidReconstructionContext -> UiText.StringResource(R.string.message_text_invalid_reconstruction_context)
        TripError.NoTripFound -> UiText.StringResource(R.string.message_text_no_trip_found)
        TripError.NoIndividualTransportLegFound -> UiText.StringResource(R.string.message_text_no_individual_transport_leg_found)
        is TripError.Network -> UiText.StringResource(
            R.string.message_text_network_error,
            listOf(error.networkError.asShortUiText())
        )

        is TripError.MappingFailed -> {
            // A null message selects the resource without a placeholder, so the body never shows
            // an empty value. Otherwise the message fills the placeholder.
            if (this.error.message == null) {
                UiText.StringResource(R.string.message_text_mapping_failed)
            } else {
                UiText.StringResource(R.string.message_text_mapping_failed_with_message, listOf(this.error.message))
            }
        }

        is TripError.Unknown -> if (this.error.message == null) {
            // Same null rule as MappingFailed, applied to unknown trip errors.
            UiText.StringResource(R.string.message_text_unknown_trip_error)
        } else {
            UiText.StringResource(R.string.message_text_unknown_trip_error_with_message, listOf(this.error.message))
        }
    }

    /**
     * NoInstructionFound passes the leg index unchanged. UnsupportedLegType passes the leg type's
     * name in lowercase rather than in its declared case.
     */
    private fun UserMessageContent.Error.NavigationInstructionsGenerationFailed.toText(): UiText = when (error) {
        InstructionError.EmptyInstructions ->
            UiText.StringResource(R.string.message_text_empty_instructions)

        is InstructionError.NoInstructionFound ->
            UiText.StringResource(R.string.message_text_no_instruction_found, listOf(this.error.legIndex))

        is InstructionError.UnsupportedLegType ->
            UiText.StringResource(R.string.message_text_unsupported_leg_type, listOf(this.error.legType.name.lowercase()))
    }
}
