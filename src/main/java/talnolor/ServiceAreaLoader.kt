package talnolor

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.pojo.GeoFeature
import de.talnolor.utils.AppUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Map layer that loads the geo features of the visible map area and shows them as service area.
 */
class ServiceAreaLoader(
    private val context: Context,
    query: String?,
    featureId: String?
) : MapLayer {

    // newer HCI versions look up the feature by its id, older ones by the query
    private val geoFeature: GeoFeature? = when {
        // When neither value is given, geoFeature stays null and onAttach starts no loading.
        AppUtils.getHciVersionCode() >= 1.66 && featureId != null -> GeoFeature(featureId, featureId, null)
        query != null -> GeoFeature(query, null, query)
        else -> null
    }

    /**
     * Stays null when no feature was configured, so onDetach then leaves the service area
     * untouched.
     */
    private var job: Job? = null

    override fun onAttach(viewModel: MapViewModel) {
        geoFeature?.let { feature ->
            job = viewModel.viewModelScope.launch {
                // Every bounds change triggers a fetch; distinctUntilChanged skips setServiceArea
                // when the result equals the previous one.
                viewModel.mapBounds.asFlow()
                    .map { GeoFeatureRepository.fetchGeoRectFeatures(context, listOf(it.lowerLeft, it.upperRight), feature.query, feature.provider, feature.locationFilter, feature.type) }
                    .distinctUntilChanged()
                    .collect { viewModel.setServiceArea(it) }
            }
        }
    }

    override fun onDetach(viewModel: MapViewModel) {
        // The area is cleared only if a job was started; the reference is kept, and the next
        // onAttach replaces it.
        job?.run {
            cancel()
            viewModel.setServiceArea(emptyList())
        }
    }

}
