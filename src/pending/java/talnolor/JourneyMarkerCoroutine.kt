package talnolor

import de.talnolor.data.MatchingJourney
import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.maps.marker.MapMarker

internal class JourneyMarkerCoroutine(
    private val viewModel: LiveMapMarkerController,
    private val nearbyParams: NearbyJourneyParams,
    private val journey: MatchingJourney,
) {

    /**
     * Place the marker of the updated train.
     */
    suspend operator fun invoke() = with(viewModel) {
        val mapConf = mapViewModel.mapConfiguration.value
        // Nothing is added, launched or recorded when the live map is hidden or the fragment is
        // not attached.
        if (LiveMapUtils.isLiveMapVisible(
                mapConf?.liveMapConfiguration,
                followedTrain,
                liveMapSettings
            ) &&
            mapComponent.mapFragment.isAdded
        ) {
            val mapMarker: MapMarker = mapComponent.addMarker(nearbyParams)

            // find first free slot in pendingJourneys list
            val freeIdx = pendingJourneys.indexOf(false).takeIf { it >= 0 }
                ?: pendingJourneys.size

            // update marker functionality (before zIndex so that marker icon exists at first update run)
            CoroutineLaunchers.runInContext(DispatcherProvider.dispatcher()) {
                markerUpdate(journey, mapMarker, viewModel)
            }

            // set zIndex accordingly, starting at 2503
            mapMarker.setZIndex(2503F + freeIdx * (1.0F / 256.0F))

            // Claims the slot that set the zIndex, e.g. slot 3 gives 2503 + 3/256 = 2503.01171875.
            // A slot left false is reused before the list grows.
            if (freeIdx == pendingJourneys.size) {
                // if index is at outside of array add it to list
                pendingJourneys.add(true)
            }else {
                // otherwise overwrite it to indicate that its pending
                pendingJourneys[freeIdx] = true
            }

            journey.journey.handle?.data?.let {
                // Journeys without handle data keep a marker and slot but get no map entry. An
                // existing entry under the same key is replaced.
                markersByKey[it] = mapMarker
            }
        }
    }
}
