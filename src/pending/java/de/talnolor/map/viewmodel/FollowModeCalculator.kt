package de.talnolor.map.viewmodel

import de.talnolor.maps.events.CameraEvent
import de.talnolor.utils.livedata.Event
import talnolor.FollowMode

/**
 * Calculates the follow mode from the followed train, the free selection flag and the last camera event.
 */
object FollowModeCalculator: Function3<Event<CameraEvent>?, String?, Boolean?, FollowMode> {

    override fun invoke(displaySettings: Event<CameraEvent>?, singleTrain: String?, isFreeAreaSelection: Boolean?)
        = when {
            // Checked first, so without a followed train the mode is NONE even when free selection
            // is on or the camera was moved.
            singleTrain == null -> FollowMode.NONE
            isFreeAreaSelection == true -> FollowMode.FREE
            // Any camera event marked as user interaction switches following to FREE until a newer
            // event arrives.
            displaySettings?.peek()?.userInteraction == true -> FollowMode.FREE
            else -> FollowMode.FOLLOW
        }
}
