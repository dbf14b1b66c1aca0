/*
 * Fullscreen bottom sheet that presents a sharing location held by LocationViewModel. createView
 * inflates the layout. onViewCreated binds the views, wires the route button to open a planner
 * towards the location, and starts observing the model. locationResource switches between skeleton
 * placeholders and the name and address, distanceMeters fills the distance text, and
 * isLocationReady reveals and focuses that text. All view fields are valid only after
 * onViewCreated.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.rmv.map.flyout.RmvBottomSheet
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.planner.PlannerFragment
import de.talnolor.rmv.ui.sharing.RmvSharingInfoChip
import talnolor.Resource2.ResourceState

/**
 * Null entries in the accessibility list are dropped before it reaches the base sheet. The parent
 * fragment's view lifecycle owner is passed to the base sheet as well.
 */
class SharingLocationBottomSheet(
    container: CoordinatorLayout,
    private val viewModel: LocationViewModel,
    private val parentFragment: Fragment,
    viewsToHideForAccessibilityWhenExpanded: List<View?>
) : RmvBottomSheet(
    container,
    parentFragment.viewLifecycleOwner,
    RmvBottomSheet.Mode.FULLSCREEN,
    viewsToHideForAccessibilityWhenExpanded.filterNotNull()
) {
    /**
     * Assigned in onViewCreated; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var headerView: View
    private lateinit var locationNameView: MaterialTextView
    private lateinit var locationAddressView: MaterialTextView
    private lateinit var routeButton: View
    private lateinit var firstChip: RmvSharingInfoChip
    private lateinit var secondChip: RmvSharingInfoChip
    private lateinit var distanceText: MaterialTextView
    private lateinit var parkingText: MaterialTextView
    private lateinit var paymentText: MaterialTextView
    private lateinit var bikeLockText: MaterialTextView
    private lateinit var deeplinkButton: MaterialButton
    private lateinit var helpButton: MaterialButton
    private lateinit var goToProviderButton: MaterialButton
    private lateinit var skeletonViews : List<View>

    override fun createView(inflater: LayoutInflater, container: CoordinatorLayout): View {
        // Inflated without attaching to the container; the view is returned instead.
        return inflater.inflate(
            R.layout.haf_rmv_sharing_location_bottom_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        // Lookups read from contentView, not from the view parameter.
        headerView = contentView.findViewById(R.id.bottom_sheet_header)
        locationNameView = contentView.findViewById(R.id.location_name)
        locationAddressView = contentView.findViewById(R.id.location_address)
        routeButton = contentView.findViewById(R.id.sharing_location_route_button)
        firstChip = contentView.findViewById(R.id.first_chip)
        secondChip = contentView.findViewById(R.id.second_chip)
        distanceText = contentView.findViewById(R.id.text_distance)
        parkingText = contentView.findViewById(R.id.text_parking)
        paymentText = contentView.findViewById(R.id.text_payment)
        bikeLockText = contentView.findViewById(R.id.text_bike_lock)
        deeplinkButton = contentView.findViewById(R.id.button_deeplink)
        helpButton = contentView.findViewById(R.id.button_help)
        goToProviderButton = contentView.findViewById(R.id.button_go_to_provider)
        skeletonViews = listOf(
            contentView.findViewById(R.id.button_deeplink_skeleton),
            contentView.findViewById(R.id.subline_skeleton),
            contentView.findViewById(R.id.sharing_info_skeleton_1),
            contentView.findViewById(R.id.sharing_info_skeleton_2)
        )
        routeButton.contentDescription =
            routeButton.context.getString(R.string.haf_rmv_alt_text_sharing_route_button_to_vehicle)
        // Acts only when the resource is SUCCESS with data. If a content style exists and has
        // address text, the destination becomes a new Location named after the first address line,
        // with the value 2, the style's coordinates and the whole address as alias. Without a
        // style or without address text, the original location is used. The planner is then pushed
        // with an immediate connection request.
        routeButton.setOnClickListener {
            (viewModel.locationResource.value?.takeIf { it.status == ResourceState.SUCCESS }?.data)
                ?.let { location ->
                    ConnectionTariffs.contentStyleForLocation(location)?.let { contentStyle ->
                        val addressText = contentStyle.getAddressText(routeButton.context)
                        // single-line address, falling back to the formatted coordinates
                        val address = addressText?.replace("\n", "")
                            ?.takeIf { it.isNotEmpty() }
                            ?: contentStyle.location?.geoPoint?.let { formatCoordinates(it) }
                        // For the address "Main St 1\nCity", the name is "Main St 1" and the alias
                        // is "Main St 1City", since line breaks are removed without a space.
                        addressText
                            ?.substringBefore("\n")
                            ?.let {
                                Location(
                                    it,
                                    2,
                                    contentStyle.location?.geoPoint,
                                    alias = address,
                                    useAlias = true
                                )
                            }
                    } ?: location
                }
                ?.let { destination ->
                    Navigation.findStackNavigationController(parentFragment).addToStack(
                        PlannerFragment.newInstance(
                            destination = destination,
                            immediatelyRequestConnections = true
                        )
                    )
                }
        }
        setHeaderView(headerView)
        // observe model
        viewModel.locationResource.observe(this) { resource ->
            val isLoaded = resource?.status == ResourceState.SUCCESS
            // Skeletons use isInvisible and keep their layout space, while the name and address
            // use isVisible and collapse. Any status other than SUCCESS, including a null
            // resource, counts as not loaded and clears both texts.
            skeletonViews.forEach {
                it.isInvisible = isLoaded
            }
            locationNameView.isVisible = isLoaded
            locationAddressView.isVisible = isLoaded
            if (!isLoaded) {
                locationNameView.text = null
                locationAddressView.text = null
            } else resource?.data?.let { ConnectionTariffs.contentStyleForLocation(it) }?.let { contentStyle ->
                locationNameView.text = contentStyle.getDisplayName(locationNameView.context)
                locationAddressView.text = contentStyle.getAddressText(locationAddressView.context)
            }
        }
        // A null distance clears the text.
        viewModel.distanceMeters.observe(this) { viewEvent ->
            distanceText.text = viewEvent?.let { de.talnolor.utils.StringUtils.getFormattedDistance(distanceText.context, it) }
        }
        viewModel.isLocationReady.observe(this) { viewEvent ->
            val hasLocation = viewEvent
            // Only true reveals and focuses the distance. False or null leave visibility
            // unchanged, so once shown it stays visible.
            if (hasLocation == true) {
                distanceText.isVisible = true
                distanceText.requestFocus()
            }
        }
    }
}
