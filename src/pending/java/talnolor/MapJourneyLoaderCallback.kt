package talnolor

import de.talnolor.android.R
import de.talnolor.data.Journey
import de.talnolor.data.callbacks.JourneyLoaderCallback
import de.talnolor.data.request.RequestError
import de.talnolor.map.viewmodel.postValue
import de.talnolor.maps.component.ZoomPositionBuilder

class MapJourneyLoaderCallback(
    val host: TrainFlyout,
    val listener: TrainFlyout.FollowCallback,
) : JourneyLoaderCallback {

    override fun onJourneyLoaded(journey: Journey) {
        val position = journey.pos
        // A journey without a position goes through the error path, so the listener is not told of
        // success. onLoadingError never calls the listener.
        if (position == null) {
            onLoadingError(null)
            return
        }

        host.mapViewModel.trackingFlow.postValue(false)
        host.mapViewModel.zoomBoundsFlow.postValue(journey.handle?.data)
        host.mapViewModel.moveCamera(
            ZoomPositionBuilder()
                .setBoundsValue(journey.pos)
                .setIsAnimated(true)
                .setZoomValue(host.mapViewModel.zoomLevelState.value)
        )
        listener.onSuccess()
    }

    override fun onLoadingError(error: RequestError?) {
        host.recenterButton?.icon = host.recenterIcon
        host.mapViewModel.zoomBoundsFlow.postValue(null)
        host.mapViewModel.clearSelection()
        host.mapViewModel.postMessage(R.string.haf_recenter_vehicle_fail)
    }
}
