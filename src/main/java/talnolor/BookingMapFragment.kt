/*
 * Shows a map with optional start and target points and an optional service-area layer, plus one
 * button that either goes back or, in finish-trip mode, reports the device's last known location
 * as a fragment result before going back. newInstance packs the arguments, storing each location
 * as a JsonParcel. onCreateView reads them back through getGeoLocation and builds a MapScreen
 * child with its MapViewModel. It zooms that model or posts a null view state, adds the layer, and
 * only then commits the child. The finish-trip flag alone picks the button label, the click
 * behavior and whether the info text shows.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.json.getJson
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.utils.livedata.postEvent
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.spf.service.GeoLocation
import de.talnolor.utils.JsonParcel
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable

class BookingMapFragment : TalnolorViewFragment() {
    /**
     * Lazy, so requireContext is not called before the fragment is attached; the first use is a
     * click in finish-trip mode.
     */
    private val locationService by lazy { LocationServiceFactory.getLocationService(requireContext()) }

    /**
     * Yields null unless both coordinates are present; a null name becomes an empty string.
     */
    private fun GeoLocation.toLocation(name: String?) = if (lat !== null && lng !== null) Location(
        name = name.orEmpty(),
        geoPoint = GeoPoint(latitude = lat, longitude = lng)
    ) else null

    private fun onBackClicked(view: View) {
        if (arguments?.getBoolean(ARG_FINISH_TRIP_MODE) == true) {
            // Navigation waits for this callback, because sendLocationResult is what calls goBack
            // in this mode.
            locationService.getLastLocation {
                sendLocationResult(it)
            }
        } else {
            createAppScope().goBack()
        }
    }

    /**
     * A null positioning skips the result but still goes back, so a listener on RESULT_KEY may
     * receive nothing.
     */
    private fun sendLocationResult(geoPositioning: GeoPositioning?) {
        if (geoPositioning != null) {
            val bundle = Bundle()
            val location = GeoLocation(geoPositioning.latitudeDouble, geoPositioning.longitudeDouble)
            bundle.putParcelable(
                RESULT_COORDINATES,
                JsonParcel(JsonParcel.Payload.FromSerializableX(location, GeoLocation.serializer()))
            )
            FragmentResultManager.dispatchResult(RESULT_KEY, bundle)
        }
        createAppScope().goBack()
    }

    private fun bindButton(button: Button) {

        // Finish-trip mode shows the OK label, otherwise the back label; both lead to
        // onBackClicked.
        val text = if (arguments?.getBoolean(ARG_FINISH_TRIP_MODE) == true)
            R.string.haf_ok else R.string.haf_back

        button.setText(text)
        button.setOnClickListener(::onBackClicked)
    }

    // Reads a GeoLocation stored as JsonParcel, whatever payload kind it was written with
    private fun Bundle.getGeoLocation(key: String): GeoLocation? {
        // A missing parcel yields null, as does a FromBundle payload whose json is null.
        val parcel = getParcelable<JsonParcel>(key) ?: return null
        return when (val content = parcel.content) {
            is JsonParcel.Payload.FromGsonable -> content.data as GeoLocation?
            is JsonParcel.Payload.FromSerializableX<*> -> content.data as GeoLocation?
            is JsonParcel.Payload.FromBundle -> content.json?.let {
                getJson().decodeFromString(GeoLocation.serializer(), it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The inflated root view, returned at the end.
        val intent = inflater.inflate(R.layout.haf_screen_booking_map, container, false)

        // set up map to show the locations
        intent.findViewById<ViewGroup>(R.id.map_preview_container)?.let {
            // Hides the whole map subtree from accessibility services.
            it.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            val mapIntent =
                MapScreen().apply {
                    arguments = bundleOf(
                        "de.talnolor.map.ARG_CONFIG_NAME" to "default",
                        "de.talnolor.map.ARG_VIEWMODEL_SCOPE" to null,
                        "de.talnolor.map.ARG_SIMPLE_FLYOUT_BUTTON_MASK" to 0,
                        "de.talnolor.map.ARG_ZOOM_INITIALLY_ON_CURRENT_POSITION" to true,
                        "de.talnolor.map.ARG_DETAILED_FLYOUT" to true
                    )
                }
            // The view model is taken for the activity and the not-yet-attached MapScreen, so zoom
            // and layer are set before the child is committed below.
            val mapViewModel: MapViewModel =
                MapViewModel.forScreen(requireActivity(), mapIntent, null)

            val startLocation: GeoLocation? = arguments?.getGeoLocation(ARG_START_COORDINATES)
            val targetLocation: GeoLocation? = arguments?.getGeoLocation(ARG_TARGET_COORDINATES)


            if (startLocation != null || targetLocation != null) {
                lifecycleScope.launch {
                    // Both locations give two points and a null zoom, so the bounds fit both; one
                    // location gives one point at DEFAULT_ZOOM_LEVEL. A location lacking lat or
                    // lng is dropped by toLocation.
                    val points = listOfNotNull(startLocation?.toLocation(null), targetLocation?.toLocation(null)).mapNotNull { it.geoPoint }
                    mapViewModel.zoom(
                        ZoomPositionBuilder().setBoundsValue(*points.toTypedArray())
                            .setZoomValue(if (points.size > 1) null else ZoomPositionBuilder.DEFAULT_ZOOM_LEVEL)
                    )
                }
            } else {
                // With no coordinates at all, a null event is posted to the map view state instead
                // of zooming.
                postEvent(mapViewModel.mapViewState, null)
            }

            // newInstance always stores this flag as true; provider and query string may still be
            // null here.
            if (arguments?.getBoolean(ARG_SHOW_SERVICE_AREA) == true) {
                val layer = it.context.serviceAreaLayer(
                    configName = "default",
                    areaId = arguments?.getString(ARG_PROVIDER),
                    bbox = arguments?.getString(ARG_QUERY_STRING)
                )
                layer.applyTo(mapViewModel)
            }

            // Replaces whatever is in the container with the configured MapScreen.
            childFragmentManager.beginTransaction().setReorderingAllowed(true)
                .replace(R.id.map_preview_container, mapIntent)
                .commit()
        }

        // The non-null assertion throws if the layout has no button_back.
        bindButton(intent.findViewById<Button?>(R.id.button_back)!!)
        intent.findViewById<TextView>(R.id.text_service_area_info).let {
            // The info text is visible only in finish-trip mode.
            it.visibility = if (arguments?.getBoolean(ARG_FINISH_TRIP_MODE) == true)
                VISIBLE else GONE
        }

        return intent
    }

    companion object {
        const val ZERO = 0

        private const val ARG_SHOW_SERVICE_AREA = "BookingMapScreen.show_service_area"
        private const val ARG_FINISH_TRIP_MODE = "BookingMapScreen.finish_trip_mode"
        private const val ARG_PROVIDER = "BookingMapScreen.provider"
        private const val ARG_QUERY_STRING = "BookingMapScreen.query_string"
        private const val ARG_TARGET_COORDINATES = "BookingMapScreen.target_coordinates"
        private const val ARG_START_COORDINATES = "BookingMapScreen.start_coordinates"

        /**
         * Public so callers can listen on RESULT_KEY and read the GeoLocation parcel under
         * RESULT_COORDINATES.
         */
        const val RESULT_COORDINATES = "BookingMapScreen.result_coordinates"
        const val RESULT_KEY = "BookingMapScreen.fragment_result"

        /**
         * Each location is written with the nullable serializer, so a null location is still
         * stored as a parcel, and getGeoLocation reads it back as null.
         */
        fun newInstance(
            finishTripMode: Boolean = false,
            provider: String? = null,
            queryString: String? = null,
            startLocation: GeoLocation? = null,
            targetLocation: GeoLocation? = null
        ) =
            BookingMapFragment().apply {
                arguments =
                    bundleOf(
                        ARG_SHOW_SERVICE_AREA to true,
                        ARG_FINISH_TRIP_MODE to finishTripMode,
                        ARG_PROVIDER to provider,
                        ARG_QUERY_STRING to queryString
                    ).apply {
                        putParcelable(
                            ARG_START_COORDINATES,
                            JsonParcel(JsonParcel.Payload.FromSerializableX(startLocation, GeoLocation.serializer().nullable))
                        )
                        putParcelable(
                            ARG_TARGET_COORDINATES,
                            JsonParcel(JsonParcel.Payload.FromSerializableX(targetLocation, GeoLocation.serializer().nullable))
                        )
                    }
            }
    }

    init {

        // Runs at construction, before newInstance assigns the arguments.
        markDefaultMenuActions()
    }
}
