/*
 * Keeps live-map journey markers in step with the map view model. refreshMarkers walks every
 * stored marker on a coroutine, updating positions on the main thread for visible or followed
 * journeys and handing the rest to processJourneyMarker. Tapping a train ends up in onTrainChosen,
 * which shows a TrainFlyout, posts the journey handle for zooming and starts or restarts a loop
 * that alternates an execution phase with a pause. Icon and position updates switch to
 * Dispatchers.Main for every marker or map call.
 */
package talnolor

import android.content.Context
import android.content.DialogInterface
import android.widget.SimpleAdapter
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.data.GeoRect
import de.talnolor.data.MatchingJourney
import de.talnolor.data.MyCalendar
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.NearbyJourneyParams
import de.talnolor.maps.component.MapComponent
import de.talnolor.maps.marker.MapMarker
import de.talnolor.maps.view.BasicMapContent
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.ProductResourceProvider
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

internal class LiveMapMarkerController(
    val context: Context,
    val mapComponent: MapComponent,
    val basicMapContent: BasicMapContent,
    val mapViewModel: MapViewModel,
    val followTrainHandler: MapCameraController
) {

    /**
     * Emptied each time a new animation loop is started in onTrainChosen.
     */
    private val pendingJourneys = ArrayList<NearbyJourneyParams>()
    /**
     * Holds the outer repeating loopJob and the job of the current execution phase, so a later
     * train choice can interrupt a running pass.
     */
    private val phaseRunner = JobHolder()
    /**
     * A concurrent map gives weakly consistent iteration, so refreshMarkers can loop over it
     * without a ConcurrentModificationException if entries change meanwhile.
     */
    private val markersByKey = ConcurrentHashMap<String, MapMarker>()
    /**
     * Casts whatever nbStateAlias currently holds; null means no train is being followed.
     */
    val followedTrain: FollowedTrain?
        get() = mapViewModel.nbStateAlias.value as FollowedTrain?

    val connectionJourneyFilter: ConnectionJourneyFilter?
        get() = mapViewModel.locationFlow.value as ConnectionJourneyFilter?

    private val iconResolver = lazy {
        // Built only on first use, so it keeps the followed journey as it was at that moment, even
        // if followedTrain changes later.
        LiveIconResolver(context, followedTrain?.journey).apply {
            isLayerLoading = mapViewModel.isLayerLoading
        }
    }

    private val liveIconProvider = lazy {
        LiveIconProvider(context).apply {
            isLayerLoading = mapViewModel.isLayerLoading
        }
    }

    /**
     * Rebuilds a marker icon only when the icon hash changes, which keeps bitmap scaling off the
     * path for unchanged journeys.
     */
    private suspend fun updateMarkerIcon(marker: MapMarker, journey: MatchingJourney?) {
        if (journey == null) return

        withContext(Dispatchers.Main) {
            marker.updateJourney(journey)
        }
        val iconHash = marker.journeyParams?.iconHash
        // The journey is already updated at this point, so a marker without a livemap product
        // keeps its new journey but keeps its old icon.
        val production = marker.journeyParams?.livemapProduct ?: return
        val newHash = iconResolver.value.getIconHash(journey, production)

        if (iconHash == null || iconHash != newHash) {
            val filter = connectionJourneyFilter
            val options = iconResolver.value.getDrawableResultForProd(
                production,
                journey,
                filter != null && filter.hasConnectionFilter()
            )
            val productIconSize = context.resources.getDimensionPixelSize(R.dimen.haf_map_marker_livemap_product_icon_size)
            val newBitmap = when {
                // A non-zero resource id wins over a supplied bitmap; if neither is set, newBitmap
                // is null and the combined icon is built without a product image.
                options.resId != 0 -> GraphicUtils.getScaledBitmapOrNull(context, options.resId, productIconSize)
                else -> options.bitmap?.let { GraphicUtils.scale(it, productIconSize) }
            }
            val config = mapViewModel.mapConfigLive.value
            if (isLiveMapVisible(config?.liveMapConfiguration, followedTrain, connectionJourneyFilter)) {
                withContext(Dispatchers.Main) {
                    marker.swapIcon {
                        CombineJourneyBitmapUtils.createCombinedIcon(
                            journey.journey,
                            newBitmap,
                            context.resources
                        )
                    }
                }
            }
            // The hash is stored even when the live map is hidden, so a later call with the same
            // journey state will not rebuild the icon.
            marker.journeyParams?.iconHash = newHash
        }
    }

    /**
     * Refreshes the positions of the journeys in markersByKey.
     * Markers not matching the current map bounds and settings are updated separately. The marker of the
     * followed journey is always refreshed.
     * Does nothing if map bounds are not set yet.
     */
    suspend fun refreshMarkers() {
        val mapBounds = mapViewModel.boundsRectAlias.value as GeoRect? ?: return
        val now = MyCalendar().timeMillis
        // A one-element array serves as an in/out cursor for findGeoPoint; it is shared by all
        // markers in this pass and not reset between them, and the value it holds after each call
        // is passed to updateJourneyPosition.
        val index = intArrayOf(0)
        for ((key, value) in markersByKey) {
            val journey = value.journeyParams?.journey ?: continue
            val production = value.journeyParams?.livemapProduct
            val pos = journey.findGeoPoint(now, index, true)
            val config = mapViewModel.mapConfigLive.value
            // Because && binds tighter than ||, a followed journey is refreshed even when it lies
            // outside the bounds, its product is disabled or the live map is hidden.
            if (isLiveMapVisible(config?.liveMapConfiguration, followedTrain, connectionJourneyFilter)
                && mapBounds.contains(pos)
                && (production == null || production.enabled)
                || isFollowedJourney(key)
            ) {
                // Markers the map component does not yet show are skipped here rather than
                // created.
                if (mapComponent.hasJourneyMarker(value)) {
                    val currentIndex = index[0]
                    withContext(Dispatchers.Main) {
                        mapComponent.updateJourneyPosition(currentIndex, journey, pos, value)
                    }

                    if (isFollowedJourney(key)) {
                        // The flag is read under the handler's lock; the camera follows the marker
                        // if centring is on or the follow mode is FOLLOW.
                        val centerCamera = synchronized(followTrainHandler) { followTrainHandler.centerCamera.enabled }
                        if (centerCamera || followTrainHandler.viewModel.combinedBoundsLive.value == FollowMode.FOLLOW) withContext(Dispatchers.Main) {
                            followTrainHandler.followJourneyMarker(key)
                        }
                    }
                }
            } else {
                processJourneyMarker(value, key)
            }
        }
    }

    /**
     * Updates a single journey marker.
     */
    suspend fun processJourneyMarker(value: MapMarker, key: String) {
        // A null journey is passed on unchanged to the map component.
        val journey = value.journeyParams?.journey
        withContext(Dispatchers.Main) {
            mapComponent.updateJourneyMarker(
                journey,
                value,
                key
            )
        }
    }

    fun showTrainFlyout(params: NearbyJourneyParams) {
        // Clears any current selection before the train flyout replaces it.
        mapViewModel.select(null)
        val flyout = TrainFlyout(
            context, mapViewModel,
            mapComponent,
            (mapViewModel.mapConfigLive.value)?.liveMapConfiguration,
            params,
            iconResolver.value,
            followTrainHandler,
            basicMapContent
        )
        mapViewModel.showFlyout(flyout)
    }

    /**
     * Shows an AlertDialog to choose one of the given journeys.
     */
    fun showTrainChooser(list: ArrayList<NearbyJourneyParams>) {
        val builder = AlertDialog.Builder(context)

        // Each row map holds the product drawable id as a string under "img" and the product name
        // under "txt"; SimpleAdapter binds these keys, in order, to the icon and text views.
        val products = LinkedList<HashMap<String, String>>()
        for (nearbyJourneyParams in list) {
            val production = nearbyJourneyParams.journey.journey.product
            val product = HashMap<String, String>()
            product["img"] = "" + ProductResourceProvider(context, production).drawableResourceId
            product["txt"] = "${production.name}"
            products += product
        }

        builder.setAdapter(
            SimpleAdapter(
                context, products, R.layout.haf_livemap_trainchoose_list_item,
                arrayOf(
                    "img",
                    "txt"
                ), intArrayOf(
                    R.id.livemap_trainchoose_list_icon,
                    R.id.livemap_trainchoose_list_text
                )
            )
        ) { di, i -> onTrainChosen(list, di, i) }.setCancelable(true).create().show()
    }

    fun isFollowedJourney(s: String?): Boolean {
        // A null key never counts as followed, even when no train is tracked.
        return s != null && mapViewModel.trackingAlias.value as String? == s
    }

    private fun onTrainChosen(listClickedJourneys: List<NearbyJourneyParams>, di: DialogInterface, i: Int) {
        // Out-of-range indices from the dialog are ignored.
        if (i < 0 || i >= listClickedJourneys.size) {
            return
        }

        val params = listClickedJourneys[i]
        showTrainFlyout(params)
        val handle = params.journey.journey.handle
        LiveDataPosting.postValue(mapViewModel.zoomBoundsFlow, handle?.data)
        val runningJob = phaseRunner.job
        val loopJob = phaseRunner.loopJob
        // With a loop already running, cancelling only the current execution job makes its join
        // return early; the loop then pauses and starts a fresh pass, so the newly chosen train is
        // picked up without a second loop.
        if (runningJob != null && loopJob != null) {
            runningJob.cancel()
        } else {
            phaseRunner.reset()
            with(pendingJourneys) { clear() }
            val executionPhase = AnimateTrainsFunction(this)
            val pausePhase = DelayFunctionReference(this)
            phaseRunner.reset()
            // Alternates between the execution phase and the pause phase until cancelled
            phaseRunner.loopJob = GlobalScope.launch(Dispatchers.Default) {
                while (isActive) {
                    // The pause only starts after the execution job finishes or is cancelled, so
                    // the two phases never overlap.
                    phaseRunner.job = launch { executionPhase.invoke() }.also { it.join() }
                    pausePhase.invoke()
                }
            }
        }
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers around the same function
     * instance compare equal, as does any Observer2 that is also a FunctionAdapter delegating to
     * it.
     */
    class ObserverWrapper<T>(private val function: (T?) -> Unit) : Observer2<T>, FunctionAdapter {

        override fun equals(other: Any?): Boolean =
            other is Observer2<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode(): Int = function.hashCode()

        override fun onChanged(value: T?) = function.invoke(value)
    }
}
