package talnolor

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import de.talnolor.data.GeoRect
import de.talnolor.map.viewmodel.MapViewModel

/**
 * A layer of content that a map's view model shows while the layer is attached to it (the booking map's service
 * area, [ServiceAreaLoader]).
 */
interface MapLayer {
    /** Starts showing the layer's content through [viewModel]. */
    fun onAttach(viewModel: MapViewModel)

    /** Stops the layer and takes its content off [viewModel]. */
    fun onDetach(viewModel: MapViewModel)
}

/** Attaches this layer to [viewModel] for the view model's life: it is detached when the view model is cleared. */
fun MapLayer.applyTo(viewModel: MapViewModel) {
    onAttach(viewModel)
    viewModel.addCloseable { onDetach(viewModel) }
}

/**
 * The service area layer of a booking map: the area [areaId] (the booking's provider) of newer servers, else the
 * one its query [bbox] names, loaded for the visible part of the map of the configuration [configName].
 */
@Suppress("UNUSED_PARAMETER")
fun Context.serviceAreaLayer(configName: String, areaId: String?, bbox: String?): MapLayer =
    ServiceAreaLoader(this, query = bbox, featureId = areaId)

/** The visible rectangle of the map ([MapViewModel.visibleRect]) once the map has one. */
val MapViewModel.mapBounds: LiveData<GeoRect>
    get() = MediatorLiveData<GeoRect>().apply {
        addSource(visibleRect) { rect -> rect?.let { value = it } }
    }
