/*
 * Fills a full-screen bottom sheet with the details of one connection. It shows the departure and
 * arrival times, the date, realtime delays, messages, a ticket button, reservation hints, bike
 * statistics and a list of sections. onViewCreated looks up the views, wires the scroll and colour
 * listeners, and builds the section adapter and RecyclerView. It calls observeViewModel last,
 * because both observers write into the view fields that have only just been assigned. The
 * connection stream fills the header. The sections stream fills the bike block and the adapter,
 * which also reads the connection's current value. configureBehavior reports whether the sheet is
 * collapsed to callbackViewModel.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

import de.talnolor.android.R
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.MyCalendar
import de.talnolor.rmv.map.flyout.RmvBottomSheet
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.rmv.ui.RmvMessageComposeView
import de.talnolor.rmv.ui.RmvTicketButton
import de.talnolor.rmv.ui.sharing.RmvConnectionDetailsReservationHintView
import de.talnolor.utils.StringUtils
import de.talnolor.utils.livedata.observeNonNull
import talnolor.ConnectionListDecoration as SpacingItemDecoration

/**
 * viewModel supplies the data and callbackViewModel receives the sheet's collapse state.
 * parentFragment supplies the view lifecycle owner for the base sheet and is also handed to the
 * section adapter, so its view must already exist when this sheet is constructed.
 */
class ConnectionDetailsBottomSheet(
    container: CoordinatorLayout,
    val viewModel: ConnectionDetailsHost,
    val callbackViewModel: ConnectionDetailsViewModel,
    val parentFragment: Fragment
) : RmvBottomSheet(
    container,
    parentFragment.viewLifecycleOwner,
    RmvBottomSheet.InitialSize.FULLSCREEN
) {

    /**
     * Every view field stays null until onViewCreated assigns it, and each later read goes through
     * ?., so an id missing from the layout only skips that part of the binding.
     */
    var departureTimeView: TextView? = null
    var arrivalTimeView: TextView? = null
    var timeSeparatorView: TextView? = null
    var durationView: TextView? = null
    var departureTimeRtView: TextView? = null
    var arrivalTimeRtView: TextView? = null
    var departureDateView: MaterialTextView? = null
    var scrollContainer: NestedScrollView? = null
    var headerCard: MaterialCardView? = null
    var messageView: RmvMessageComposeView? = null
    var ticketButton: RmvTicketButton? = null
    var detailsRecyclerView: RecyclerView? = null
    var distanceView: MaterialTextView? = null
    var positiveAltitudeView: MaterialTextView? = null
    var negativeAltitudeView: MaterialTextView? = null
    var bikeInfoContainer: LinearLayout? = null
    var reservationHintView: RmvConnectionDetailsReservationHintView? = null
    var overviewRowView: View? = null
    /**
     * Created in onViewCreated and filled or cleared by the sections observer through setData.
     */
    var adapter: ConnectionSectionAdapter? = null
    /**
     * Set from outside; the ticket button invokes it after logging its tracking event, and while
     * it is null a click is only tracked.
     */
    var ticketClickCallback: ((ConnectionHolder) -> Unit)? = null

    override fun createView(inflater: LayoutInflater, container: CoordinatorLayout): View {
        // Passing false returns the inflated view unattached, so the container only supplies
        // layout parameters.
        return inflater.inflate(R.layout.haf_rmv_connection_details_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        departureTimeView = view.findViewById(R.id.connection_departure_time)
        arrivalTimeView = view.findViewById(R.id.connection_arrival_time)
        timeSeparatorView = view.findViewById(R.id.connection_time_separator)
        durationView = view.findViewById(R.id.connection_duration)
        departureTimeRtView = view.findViewById(R.id.connection_departure_time_rt)
        arrivalTimeRtView = view.findViewById(R.id.connection_arrival_time_rt)
        scrollContainer = view.findViewById(R.id.bottom_sheet_scroll_container)
        headerCard = view.findViewById(R.id.bottom_sheet_header)
        messageView = view.findViewById(R.id.message_view)
        ticketButton = view.findViewById(R.id.ticket_button)
        detailsRecyclerView = view.findViewById(R.id.connection_details_recycler_view)
        distanceView = view.findViewById(R.id.iv_distance)
        positiveAltitudeView = view.findViewById(R.id.iv_positive_altitude)
        negativeAltitudeView = view.findViewById(R.id.iv_negative_altitude)
        bikeInfoContainer = view.findViewById(R.id.bike_consection_info_container)
        departureDateView = view.findViewById(R.id.departure_date)
        reservationHintView = view.findViewById(R.id.reservation_hint_connection_details)
        overviewRowView = view.findViewById(R.id.connection_overview_item_row_rt)

        val scrollView = scrollContainer
        if (scrollView != null) {
            // Above the 16 dp threshold the callback gets isAtTop == false and switches the header
            // card to the content background. At the top it switches back to the header colour
            // and, when colorState is present, recolours the sheet handle to match.
            scrollView.setupDarkModeScrollListener(
                TalnolorUiUtils.dpToPx(16),
                { isAtTop ->
                    headerCard?.animateCardBackground(
                        scrollView.context.getColor(
                            if (isAtTop) R.color.haf_rmv_bg_header else R.color.haf_rmv_bg_content
                        )
                    )
                    colorState?.setColor(
                        scrollView.context.getColor(
                            if (isAtTop) R.color.haf_rmv_misc_sheethandleonheader else R.color.haf_rmv_misc_sheethandle
                        )
                    )
                },
                *listOfNotNull(headerCard).toTypedArray()
            )
            scrollView.addScrollListener(HideViewsScrollListener(emptyArray(), null))
            scrollView.bindTopMarginToHeight(headerCard, null)
        }

        // A location click pushes a RmvLocationDetailsFragment onto the stack navigation
        // controller found from the container. When no controller is found, the click does
        // nothing.
        adapter = ConnectionSectionAdapter(parentFragment).apply {
            locationClickListener = { location ->
                val controller = Navigation.findStackNavigationController(container)
                if (controller != null) {
                    val fragment = RmvLocationDetailsFragment()
                    val bundle = Bundle()
                    // The location travels as its serialized string under this argument key, so
                    // the receiving fragment must read the same key.
                    bundle.putString(
                        "de.talnolor.rmv.locationdetails.RmvLocationDetailsFragment#ARG_LOCATION",
                        location.serialize()
                    )
                    fragment.arguments = bundle
                    controller.addToStack(fragment)
                }
            }
        }

        detailsRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is required because inside apply the bare name adapter would mean
            // RecyclerView.adapter, not the sheet's field.
            adapter = this@ConnectionDetailsBottomSheet.adapter
            addItemDecoration(
                SpacingItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_m), 0, 12
                )
            )

            hideViewsWhenScrolling()
        }

        // Runs only after all views are bound, and observeViewModel comes last so that its first
        // emissions find the fields already set.
        headerCard?.let { setHeaderView(it) }
        observeViewModel()
    }

    override fun configureBehavior(bottomSheetBehavior: BottomSheetBehavior<*>) {
        super.configureBehavior(bottomSheetBehavior)
        // Expanded, the sheet stops below the map's back and more buttons.
        bottomSheetBehavior.setExpandedOffset(container.resources.getDimensionPixelSize(R.dimen.haf_rmv_bottom_sheet_margin_top))
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            // Collapsed sets the result to true, while expanded and half-expanded set it to false.
            // Dragging, settling and hidden leave the last value unchanged.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> callbackViewModel.resultLiveData.value =
                        false

                    BottomSheetBehavior.STATE_COLLAPSED -> callbackViewModel.resultLiveData.value =
                        true

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> callbackViewModel.resultLiveData.value =
                        false
                }
            }
        })
    }

    /**
     * Called once from onViewCreated with this sheet as lifecycle owner. The sheet alias reaches
     * the fields from inside the nested let blocks, where it is rebound to the current view.
     */
    fun observeViewModel() {
        val sheet = this

        // A null resource or a resource with null data is ignored, so the header keeps showing the
        // previous connection.
        viewModel.connection.observe(
            this,
            Observer { it ->
                if (it != null) {
                    it.data?.let { connectionWrapper ->
                        val connection = connectionWrapper.connection
                        // A connection counts as cancelled when its problem state is CANCEL or
                        // when either end stop is cancelled. This flag strikes through and colours
                        // the times and duration, and it hides both realtime lines.
                        val isCancelled = connection.problemState == TalnolorDataTypes.ProblemState.CANCEL ||
                                connection.arrivalStop.isArrivalCanceled || connection.departureStop.isDepartureCanceled

                        sheet.departureTimeView?.let {
                            setStrikeThrough(it, isCancelled)
                            applyDangerTextColor(it, isCancelled)
                            val stop = connection.departureStop
                            it.text = TimeTextUtils.formatStopTime(stop, it.context, true)
                        }

                        sheet.departureDateView?.let {
                            val cal = connection.date
                            val context = it.context
                            // The connection date is compared with this fresh MyCalendar by
                            // daysSinceBase. For example, reference day + 1 gives the tomorrow
                            // label, while a date two days away gives null and shows only the
                            // formatted date.
                            val compareCal = MyCalendar()

                            val specialDate: String? = when (cal.daysSinceBase) {
                                compareCal.daysSinceBase -> context.getString(R.string.haf_date_today)
                                compareCal.daysSinceBase + 1 -> context.getString(R.string.haf_date_tomorrow)
                                compareCal.daysSinceBase - 1 -> context.getString(R.string.haf_date_yesterday)
                                else -> null
                            }

                            val nonSpecialDate =
                                TimeTextUtils.formatNiceDate(
                                    cal,
                                    context,
                                    cal.getField(1) != compareCal.getField(1)
                                )

                            // The result is "label, date" when a special label exists, and
                            // otherwise just the formatted date.
                            val formattedDate =
                                StringBuilder().apply {
                                    specialDate?.let {
                                        append(it)
                                        append(", ")
                                    }
                                    append(nonSpecialDate)
                                }.toString()

                            it.text = formattedDate
                        }

                        sheet.arrivalTimeView?.let {
                            setStrikeThrough(it, isCancelled)
                            applyDangerTextColor(it, isCancelled)
                            val stop = connection.arrivalStop
                            it.text = TimeTextUtils.formatStopTime(stop, it.context, false)
                        }

                        sheet.timeSeparatorView?.let { applyDangerTextColor(it, isCancelled) }

                        sheet.durationView?.let {
                            setStrikeThrough(it, isCancelled)
                            applyDangerTextColor(it, isCancelled)
                            // The last argument is false for a cancelled connection, so the span
                            // is built differently for cancelled and valid trips.
                            it.text = TimeTextUtils.buildDurationSpan(
                                it.context,
                                connection,
                                !isCancelled
                            )
                        }

                        sheet.departureTimeRtView?.let {
                            val stop = connection.departureStop
                            val useRealtimeTextRes = R.string.haf_rmv_realtime_format_time

                            // The departure delay line looks at the first journey section's
                            // product and the arrival line at the last. Body text colour is passed
                            // only for on-demand products; otherwise null leaves the builder's
                            // default colour.
                            val relevantConSection = TalnolorUiUtils.getJourneySections(connection)
                                .firstOrNull()
                            val relevantJourney = relevantConSection?.journey
                            val relevantProduct = relevantJourney?.product
                            val productIsOnDemand =
                                relevantProduct != null && TalnolorUiUtils.productIsOnDemand(relevantProduct)

                            val messageColor = if (productIsOnDemand) {
                                R.color.haf_rmv_text_body
                            } else {
                                null
                            }

                            it.text = TimeTextUtils.buildStopDelayMessage(
                                stop,
                                it.context,
                                true, // isDeparture
                                useRealtimeTextRes,
                                messageColor
                            )

                            // INVISIBLE keeps the line's space in the header layout. Blank text is
                            // treated the same as a cancelled trip.
                            it.visibility = if (isCancelled || it.text.isBlank()) {
                                View.INVISIBLE
                            } else {
                                View.VISIBLE
                            }
                        }

                        sheet.arrivalTimeRtView?.let {
                            val stop = connection.arrivalStop
                            val useRealtimeTextRes = R.string.haf_rmv_realtime_format_time

                            // This mirrors the departure block but takes the last journey section,
                            // since the arrival belongs to the final leg.
                            val relevantConSection = TalnolorUiUtils.getJourneySections(connection)
                                .lastOrNull()
                            val relevantJourney = relevantConSection?.journey
                            val relevantProduct = relevantJourney?.product
                            val productIsOnDemand =
                                relevantProduct != null && TalnolorUiUtils.productIsOnDemand(relevantProduct)

                            val messageColor = if (productIsOnDemand) {
                                R.color.haf_rmv_text_body
                            } else {
                                null
                            }

                            it.text = TimeTextUtils.buildStopDelayMessage(
                                stop,
                                it.context,
                                false, // isDeparture
                                useRealtimeTextRes,
                                messageColor
                            )

                            it.visibility = if (isCancelled || it.text.isBlank()) {
                                View.INVISIBLE
                            } else {
                                View.VISIBLE
                            }
                        }

                        // The row is shown when either realtime text is non-empty. It checks the
                        // text, not the visibility, so a cancelled trip with delay text still
                        // keeps the row.
                        sheet.overviewRowView?.setVisibleOrGone(
                            !sheet.departureTimeRtView?.text.isNullOrEmpty() ||
                                    !sheet.arrivalTimeRtView?.text.isNullOrEmpty()
                        )

                        // The messages are set first, and the view is shown only if that leaves at
                        // least one item.
                        sheet.messageView?.let {
                            it.setMessages(connection)
                            sheet.messageView?.setVisibleOrGone(it.getItemCount() > 0)
                        }

                        // On click, the tracking event depends on whether ticket retrieval
                        // finished with SUCCESS. Every other status logs the generic
                        // recommendation event, then the external callback runs.
                        sheet.ticketButton?.let { button ->
                            button.bindConnection(connectionWrapper) { view ->
                                if (connectionWrapper.status == TicketRetrievalState.SUCCESS) {
                                    TalnolorUiUtils.trackEvent(
                                        "RouteDetails",
                                        "26_E_DBTicketRecommendationRouteDetails",
                                        "Click DB Ticketempfehlungen Routendetails"
                                    )
                                } else {
                                    TalnolorUiUtils.trackEvent(
                                        "RouteDetails",
                                        "08_E_TicketRecommendationRouteDetails",
                                        "Click Ticketempfehlung Route Details"
                                    )
                                }

                                sheet.ticketClickCallback?.invoke(connectionWrapper)
                            }
                        }

                        sheet.reservationHintView?.let {
                            // A request time that has not been set yet is passed as 0L. Visibility
                            // comes from hintsState read right after setConnection, and a null or
                            // empty list hides the view.
                            it.setConnection(connection, viewModel.connectionRequestTime.value ?: 0L)
                            val hintsList = it.hintsState.value
                            it.setVisibleOrGone(
                                !hintsList.isNullOrEmpty()
                            )
                        }
                    }
                }
            }
        )

        // Status ordinals 2 and 3 clear the adapter. Any other status with non-null data refills
        // it, while any other status with null data leaves the list as it was.
        viewModel.sections.observeNonNull(this) { sectionListResource ->
            when (sectionListResource.status.ordinal) {
                2, 3 -> {
                    adapter?.setData(null, null)
                }

                else -> {
                    val sections = sectionListResource.data
                    if (sections != null) {
                        // Treated as a bike connection only when the list holds exactly one
                        // section that is valid and has type BIKE; two sections, or one invalid
                        // bike section, yield false.
                        val isBikeConnection =
                            sectionListResource.data?.let { list ->
                                list.size == 1 &&
                                        list.first().isValid &&
                                        list.first().type == TalnolorDataTypes.ConSectionType.BIKE
                            } ?: false

                        // The bike block is shown only for a single-section bike connection and is
                        // gone in all other cases.
                        bikeInfoContainer?.setVisibleOrGone(isBikeConnection)

                        if (isBikeConnection) {
                            val section = sections.first()

                            distanceView?.let { view ->
                                view.text = StringUtils.getFormattedDistance(
                                    view.context,
                                    section.distance
                                )
                            }

                            // A missing altitude becomes -1, which hides the view and skips
                            // formatting. Zero still counts as valid: positive = 120 shows "120"
                            // formatted, null hides it, and 0 shows zero.
                            positiveAltitudeView?.let { view ->
                                val positiveAltitude =
                                    section.altitudeInfo.positive ?: -1
                                view.setVisibleOrGone(positiveAltitude >= 0)
                                if (positiveAltitude >= 0) {
                                    view.text =
                                        StringUtils.getFormattedAltitude(
                                            view.context,
                                            positiveAltitude
                                        )
                                }
                            }

                            negativeAltitudeView?.let { view ->
                                val negativeAltitude =
                                    section.altitudeInfo.negative ?: -1
                                // The same rule applies to descent: a null value becomes -1 and
                                // hides the view.
                                view.setVisibleOrGone(negativeAltitude >= 0)
                                if (negativeAltitude >= 0) {
                                    view.text =
                                        StringUtils.getFormattedAltitude(
                                            view.context,
                                            negativeAltitude
                                        )
                                }
                            }
                        }

                        // The connection is read from the other stream's current value. It can be
                        // null if that stream has not delivered yet, and the sections are passed
                        // in either case.
                        adapter?.setData(
                            viewModel.connection.value?.data?.connection, sections
                        )
                    }
                }
            }
        }
    }
}
