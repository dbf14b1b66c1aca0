/*
 * Suspends until the confirmation dialog gives its first answer; on yes, the candidate's location,
 * if any, is marked favorite in location history as a new SmartLocation that then replaces the
 * candidate.
 */
package talnolor

import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocation
import de.talnolor.utils.livedata.setEvent

/**
 * Asks for confirmation and then marks the candidate location as a favorite.
 */
object FavoriteLocationSetter {

    suspend fun setFavorite(handler: SmartLocationContactHandler) {
        if (
            ShowDialogSuspend(
                dialogOwner = handler,
                message = handler.deleteMessage,
                confirmYesRes = handler.confirmYesRes,
                confirmNoRes = handler.confirmNoRes
            ).toFlow().awaitFirst()
        ) {
            with(handler.viewModel) {
                candidate.location?.let {
                    val smartLocation = SmartLocation(it)
                    History.getLocationHistory().markAsFavorite(smartLocation, false)
                    candidate = smartLocation
                }
                // Runs even when the candidate has no location, so every yes ends with the finish
                // event.
                wasDeleted = false
                finishEvent.setEvent()
            }
        }
    }
}
