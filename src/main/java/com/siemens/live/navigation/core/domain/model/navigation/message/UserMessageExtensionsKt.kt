/*
 * Turns each NavigationError case into a permanent user message that pairs the message content
 * with an optional follow-up action. The when expression yields a content and action pair, which
 * is destructured and wrapped in UserMessage.Permanent. Every error therefore becomes the same
 * kind of message, and only its content and action differ.
 */
package com.siemens.live.navigation.core.domain.model.navigation.message

import com.siemens.live.navigation.core.domain.model.error.NavigationError

fun NavigationError.toUserMessage(): UserMessage {
    // Each branch builds a Pair, and a null second element means the message offers no action. The
    // when is an expression with no else branch, so every NavigationError case must have a branch
    // here for the code to compile.
    val (content, action) = when (this) {
        is NavigationError.LocationAccessError -> UserMessageContent.Error.LocationAccessRestricted(
            error = this.locationError
        ) to UserMessageActionType.OpenDeviceLocationSettings

        is NavigationError.TripReconstructionFailed -> UserMessageContent.Error.TripReconstructionFailed(
            error = this.tripError
        ) to null

        is NavigationError.MultipleReconstructionFailures -> UserMessageContent.Error.MultipleTripReconstructionFailures(
            count = this.count
        ) to UserMessageActionType.EndNavigation

        // OverdueTrip is the only case that maps to Warning content rather than Error content, and
        // it still offers the action to end navigation.
        NavigationError.OverdueTrip -> UserMessageContent.Warning.OverdueTrip to UserMessageActionType.EndNavigation

        is NavigationError.InstructionsGenerationFailed -> UserMessageContent.Error.NavigationInstructionsGenerationFailed(
            error = this.instructionError
        ) to null

        is NavigationError.MissingPermissions -> {
            // Two or more missing permissions get the plural content and a grant action that
            // carries the whole list. For example, a list of two permissions yields
            // MissingMultiplePermissions listing both of them.
            if (this.permissions.size > 1) {
                UserMessageContent.Error.MissingMultiplePermissions(
                    permissions = this.permissions
                ) to UserMessageActionType.GrantMultiplePermissions(
                    permissions = this.permissions
                )
            } else {
                // This branch runs with exactly one permission or with an empty list. On an empty
                // list, first() throws NoSuchElementException, so the list must hold at least one
                // entry.
                UserMessageContent.Error.MissingPermission(
                    permission = this.permissions.first()
                ) to UserMessageActionType.GrantPermission(this.permissions.first())
            }
        }

        is NavigationError.DifferentTripActive -> UserMessageContent.Error.DifferentTripActive(
            reconstructionId = this.newReconstructionId
        ) to UserMessageActionType.StartNewNavigation(
            newReconstructionId = this.newReconstructionId
        )

        is NavigationError.InvalidTripLegPolyline -> UserMessageContent.Error.InvalidTripLegPolyline(
            legIdx = this.legIdx
        ) to null

        NavigationError.InternetUnavailableOnStart -> UserMessageContent.Error.NoInternetConnectionOnStart to null
        NavigationError.InvalidReconstructionContext -> UserMessageContent.Error.MissingReconstructionId to null
        NavigationError.InternetUnavailable -> UserMessageContent.Error.NoInternetConnection to null
        NavigationError.Unknown -> UserMessageContent.Error.Unknown to null
    }
    return UserMessage.Permanent(
        content = content,
        action = action
    )
}
