/*
 * Builds the booking details screen by inflating one layout and binding its views to LiveData of a
 * UsageViewModel, so the screen updates itself as the view model publishes values. The view model
 * comes from a store looked up with the activity, this fragment and a key made from the prefix and
 * the booking's key. Most views get a binder or updater object as their observer. Refreshing
 * starts in onResume, and onPause cancels and clears the refresh job.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.talnolor.android.R
import de.talnolor.spf.ui.BookingStatusView
import de.talnolor.ui.view.OnlineImageView
import de.talnolor.utils.livedata.BindingUtils
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.livedata.observeNonNull

class BookingDetailsFragment : SpfMessageFragment() {

    /**
     * The store and factory are resolved only when viewModel is first read, so the fragment must
     * be attached by then, because requireActivity() throws otherwise.
     */
    private val viewModelLazy = ViewModelLazy(
        UsageViewModel::class,
        { scopedViewModelStore(requireActivity(), this, viewModelKeyPrefix() + booking().key()) },
        UsageViewModelFactoryProducer(this)
    )

    override val viewModel: UsageViewModel get() = viewModelLazy.value

    /**
     * Every observer here uses viewLifecycleOwner, so bindings for an old view end when that view
     * is destroyed and are made again for the next view.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ConstraintLayout): View {
        val rootView = inflater.inflate(R.layout.haf_screen_booking_details, parent, false)

        loadEntitlement()

        // Views fetched with ?.let are bound only if the inflated layout contains them; the
        // content and error groups show or hide with the actions and cancel-button data.
        rootView.findViewById<View>(R.id.group_content)?.let {
            BindingUtils.bindVisibleOrGone(it, viewLifecycleOwner, viewModel.actionsLiveData)
        }

        rootView.findViewById<View>(R.id.group_error)?.let {
            BindingUtils.bindVisibleOrGone(it, viewLifecycleOwner, viewModel.cancelButtonLiveData)
        }

        rootView.findViewById<BookingStatusView>(R.id.view_booking_status).apply {
            viewModel.usagePropertiesData.observe(viewLifecycleOwner, Observer(BookingStatusBinder(this)))
        }

        bindMoreButton(rootView.findViewById<Button>(R.id.button_msp_support))

        rootView.findViewById<Button>(R.id.button_tutorial).apply {
            viewModel.usageExtraLiveData.observe(
                viewLifecycleOwner,
                Observer(WebLinkBinder(this, this@BookingDetailsFragment))
            )
        }

        val mapButton = rootView.findViewById<View>(R.id.button_map)

        // The map button has no click listener from this code until the location data emits a
        // non-null value.
        observeMapParams(mapButton)

        rootView.findViewById<ViewGroup>(R.id.container_msp_information).apply {
            viewModel.detailsLiveData.observe(
                viewLifecycleOwner,
                Observer(MessageListUpdater(this, this@BookingDetailsFragment))
            )
        }

        rootView.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_msp_booking_details)?.apply {
            // Pulling down reruns the view model's init(); the spinner is then driven by
            // loadingState, not by this listener.
            setOnRefreshListener {
                viewModel.init()
            }

            viewModel.loadingState.observe(viewLifecycleOwner, Observer(SwipeRefreshUpdater(this)))
        }

        rootView.findViewById<OnlineImageView>(R.id.image_msp).apply {
            viewModel.imageLiveData.observe(
                viewLifecycleOwner,
                Observer(ImageViewUpdater(this, this@BookingDetailsFragment))
            )
        }

        rootView.findViewById<TextView>(R.id.text_provider_vehicle_name)?.let {
            BindingUtils.bindText(it, viewLifecycleOwner, viewModel.infoMessageLiveData)
        }

        rootView.findViewById<OnlineImageView>(R.id.icon_provider)?.let { iconView ->
            viewModel.iconLiveData.observe(viewLifecycleOwner, Observer(ImageViewUpdater(iconView, this)))
        }

        rootView.findViewById<View>(R.id.group_from_to)?.let {
            BindingUtils.bindVisibleOrGone(it, viewLifecycleOwner, viewModel.hasInfoLiveData)
        }

        rootView.findViewById<TextView>(R.id.text_start)?.let {
            BindingUtils.bindText(it, viewLifecycleOwner, viewModel.primaryInfoLiveData)
        }

        rootView.findViewById<TextView>(R.id.text_target)?.let {
            BindingUtils.bindText(it, viewLifecycleOwner, viewModel.secondaryInfoLiveData)
        }

        // The hint observes one LiveData built from both the timer and the usage state through
        // UsageHintCombiner, so a change in either reaches UsageHintBinder.
        multiMapLiveData(viewModel.timerLiveData, viewModel.usageStateLiveData, UsageHintCombiner)
            .observe(viewLifecycleOwner, Observer(UsageHintBinder(rootView)))

        viewModel.priceLiveData.observe(viewLifecycleOwner, Observer(PriceTextSetter(rootView)))

        val footerView = rootView.findViewById<LinearLayout>(R.id.container_footer)
        val hasOperationsLiveData = viewModel.hasOperationsLiveData

        footerView?.let {
            BindingUtils.bindVisibleOrGone(it, viewLifecycleOwner, hasOperationsLiveData)
        }

        val margin = rootView.context.resources
        // Built once and handed to BookingButtonsBinder with the footer: full width, wrapped
        // height, a large bottom margin and big start and end margins, all in pixels from
        // dimension resources.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.bottomMargin = margin.getDimensionPixelSize(R.dimen.haf_large)
        params.marginStart = margin.getDimensionPixelSize(R.dimen.haf_big)
        params.marginEnd = margin.getDimensionPixelSize(R.dimen.haf_big)

        val buttonsLiveData = viewModel.buttonsLiveData

        buttonsLiveData.observe(
            viewLifecycleOwner,
            Observer(BookingButtonsBinder(footerView, inflater, this, params))
        )

        return rootView
    }

    fun observeMapParams(button: View) {
        viewModel.locationLiveData.observeNonNull(viewLifecycleOwner) { mapParams ->
            // Each new set of map parameters replaces the button's click action
            button.setOnClickListener {
                // createAppScope() is called at click time, and the map fragment gets the
                // parameters from the emission that installed this listener.
                createAppScope().changeView(
                    BookingMapFragment.newInstance(
                        false,
                        mapParams.title,
                        mapParams.subtitle,
                        mapParams.origin,
                        mapParams.destination
                    ),
                    1
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.startRefresh()
    }

    override fun onPause() {
        super.onPause()

        val usageViewModel = viewModel
        // Cancelling and then clearing refreshJob leaves the view model without a job until the
        // next onResume calls startRefresh.
        usageViewModel.refreshJob?.cancel()
        usageViewModel.refreshJob = null
    }
}
