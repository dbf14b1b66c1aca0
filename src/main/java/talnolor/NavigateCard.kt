/*
 * Fragment card that shows one journey section. After binding its views, it fills the location,
 * product, destination, times, platforms, a stop list and a realtime message list from each card
 * data emission. perlUpdater is shared by the observer, the stop adapter and the attach and detach
 * callbacks. The adapter registers one item per stop. The observer passes the stop sequence and
 * triggers updates. A timer runs between onAttach and onDetach when recoloring is enabled.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.ProductSignetView
import de.talnolor.ui.view.StopLineView
import de.talnolor.ui.view.StopTimeView
import de.talnolor.utils.MemoryLeakFragmentCounter
import de.talnolor.utils.PerlUpdater
import de.talnolor.utils.StyledLineResourceProvider
import de.talnolor.utils.ViewUtils
import talnolor.StopItem.ConSectionStopItem

class NavigateCard : CardFragment<NavigateRideCard>() {
    private var locationView: TextView? = null
    private var productIcon: ImageView? = null
    private var productSignet: ProductSignetView? = null
    private var destinationView: TextView? = null
    private var departureTime: StopTimeView? = null
    private var departurePlatform: TextView? = null
    private var arrivalTime: StopTimeView? = null
    private var arrivalPlatform: TextView? = null
    private var stopsList: CustomListView? = null
    private var departureRow: TableRow? = null
    private var arrivalRow: TableRow? = null
    private var realtimeMessageList: CustomListView? = null
    /**
     * Each new StopListAdapter registers one item per stop here through addPerl.
     */
    private val perlUpdater = PerlUpdater()
    /**
     * Read once when the fragment is created, so a later config change does not affect this card.
     */
    private val perlEnabled = AppConfig.getInstance().isPerlRecoloringEnabled

    override val layoutRes: Int
        get() = R.layout.haf_navigate_swipe_card_journey

    override val cardDataClass: Class<NavigateRideCard>
        get() = NavigateRideCard::class.java

    init {
        // Registers every instance as soon as it is constructed.
        MemoryLeakFragmentCounter.getInstance().add(this)
    }

    override fun bindViews(cardContent: View) {
        super.bindViews(cardContent)
        locationView = cardContent.findViewById(R.id.text_navigate_card_location)
        productIcon = cardContent.findViewById(R.id.image_product_icon)
        productSignet =
            cardContent.findViewById(R.id.text_product_name)
        destinationView = cardContent.findViewById(R.id.text_navigate_card_product_destination)
        departureTime =
            cardContent.findViewById(R.id.text_navigate_card_departure)
        departurePlatform = cardContent.findViewById(R.id.text_navigate_card_departure_platform)
        arrivalTime =
            cardContent.findViewById(R.id.text_navigate_card_arrival)
        arrivalPlatform = cardContent.findViewById(R.id.text_navigate_card_arrival_platform)
        stopsList = cardContent.findViewById(R.id.list_navigate_card_stops)
        departureRow = cardContent.findViewById(R.id.tablerow_navigate_departure)
        arrivalRow = cardContent.findViewById(R.id.tablerow_navigate_arrival)
        realtimeMessageList = cardContent.findViewById(R.id.navigate_rt_journey_message_list)

        // Bound to the view lifecycle, so updates stop when the view is destroyed. Null card data
        // leaves the views unchanged.
        cardLiveData().observe(this.viewLifecycleOwner) { cardData ->
            if (cardData == null) return@observe
            // The stop sequence is passed before the new stop adapter below registers its items.
            perlUpdater.setStopSequence(cardData.section.stopSequence)
            locationView?.text = cardData.locationName
            ViewUtils.setImageDrawable(
                productIcon,
                cardData.getLineDrawable(requireContext())
            )
            productSignet?.setProductAndVisibility(cardData.product)
            destinationView?.text = cardData.routeName
            departureTime?.setStop(cardData.departureStop, true)
            arrivalTime?.setStop(cardData.arrivalStop, false)

            // true selects the departure side and false the arrival side. Both texts are resolved
            // with the current context.
            val departurePlatformString = cardData.getPlatformText(true).get(requireContext())
            val arrivalPlatformString = cardData.getPlatformText(false).get(requireContext())

            // A non-empty platform is shown after the time with a leading comma, for example "3"
            // becomes ", 3". An empty one clears the text.
            departurePlatform?.text = if (!TextUtils.isEmpty(departurePlatformString)) ", $departurePlatformString" else ""
            arrivalPlatform?.text = if (!TextUtils.isEmpty(arrivalPlatformString)) ", $arrivalPlatformString" else ""

            if (perlEnabled) {
                perlUpdater.update()
            }
            // A new adapter is built on each emission. Its init creates the stop items and
            // registers them with perlUpdater.
            stopsList?.setAdapter(StopListAdapter(cardData))

            val messageAdapter = ConnectionInfoAdapter(
                requireContext(),
                IconRepository.getInstance(requireContext()).getIcon("NavigateJourney"),
                null
            )
            messageAdapter.setSection(cardData.section)
            realtimeMessageList?.setAdapter(messageAdapter)
            realtimeMessageList?.setOnItemClickListener(ClickTrackingListener(requireContext()))
            // The message list is hidden when the section produces no messages.
            realtimeMessageList?.visibility = if (messageAdapter.count > 0) View.VISIBLE else View.GONE
            // Runs last so it reads the content descriptions that setStop gave the time views.
            updateContentDescriptions(cardData)
        }
    }

    private fun updateContentDescriptions(cardData: NavigateRideCard) {
        // A row gets a description only when its row exists and its time view has a description.
        // That description is combined with the section text.
        departureTime?.contentDescription?.let { departureDescription ->
            departureRow?.let {
                val departureContentDescription = ConnectionTextBuilder.buildSectionText(
                    cardData.section, departureDescription, true
                ).get(requireContext())
                it.setContentDescription(departureContentDescription)
            }
        }
        arrivalTime?.contentDescription?.let { arrivalDescription ->
            arrivalRow?.let {
                val arrivalContentDescription = ConnectionTextBuilder.buildSectionText(
                    cardData.section, arrivalDescription, false
                ).get(requireContext())
                it.setContentDescription(arrivalContentDescription)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The timer is set only when recoloring is enabled, but onDetach unsets it
        // unconditionally.
        if (perlEnabled) {
            perlUpdater.setTimer()
        }
    }

    override fun onDetach() {
        super.onDetach()
        perlUpdater.unsetTimer()
    }

    private inner class StopListAdapter(private val cardData: NavigateRideCard) :
        ListViewAdapter() {
        /**
         * Filled in init with one item per stop, in the same order as the stop sequence, and read
         * by position in getView.
         */
        private val stopCards = ArrayList<ConSectionStopItem>()

        override fun getCount(): Int =
            cardData.section.stopSequence.size

        override fun getHeaderView(parent: CustomListView): View? {
            return null
        }

        override fun getView(parent: CustomListView, position: Int): View {
            val stopSequence = cardData.section.stopSequence
            // The first and last positions use the plain stop layout, and the others use the
            // stopover layout. With 4 stops, positions 1 and 2 are stopovers. Only position 0 is
            // unreachable, and only the last skips departure status. With a single stop, position
            // 0 is neither a stopover nor reachable, and it has no departure status.
            val isStopover = position != 0 && position != stopSequence.lastIndex
            val reachable = position != 0
            val bindDepartureStatus = position != stopSequence.lastIndex

            val stopLayout =
                if (isStopover) R.layout.haf_view_journey_stopover else R.layout.haf_view_journey_stop
            val stopLineView =
                LayoutInflater.from(requireContext()).inflate(stopLayout, parent, false) as StopLineView
            val icons = IconRepository.getInstance(requireContext())

            // Relies on init having created exactly getCount items.
            val stopCard = stopCards[position]
            stopLineView.perlView.bindViewModel(stopCard, this@NavigateCard)

            val stopInfoAdapter = ConnectionInfoAdapter(
                requireContext(), icons.getIcon("NavigateLocation"), stopSequence[position], true
            )

            val moreInfoIcon = IconResolver(
                parent.context, icons.getIcon("NavigateLocationInfo"), stopSequence[position]
            )
            // The view always gets the sequence entry for this position. The stop item for the
            // first and last positions was built from the card's departure and arrival stops
            // instead.
            stopLineView.setStop(
                stopSequence[position],
                StyledLineResourceProvider.forDetails(requireContext(), cardData.section),

                reachable, bindDepartureStatus, isStopover, null, stopInfoAdapter,
                ClickTrackingListener(requireContext()), moreInfoIcon,
                stopCard
            )
            stopLineView.minimumHeight =
                resources.getDimensionPixelSize(R.dimen.haf_navigate_card_stop_line_min_height)
            // Rows are not clickable themselves. Taps go through the info adapter and its click
            // listener.
            stopLineView.isClickable = false
            return stopLineView
        }

        /**
         * Runs after stopCards is initialised, because it is declared above this block.
         */
        init {
            stopCards.clear()
            var i = 0
            val stops = cardData.section.stopSequence.size
            while (i < stops) {
                val isDepartureStop = i == 0
                val isArrivalStop = i == stops - 1
                // The departure check comes first, so a single-stop sequence uses the departure
                // stop.
                val stop = when {
                    isDepartureStop -> cardData.departureStop
                    isArrivalStop -> cardData.arrivalStop
                    else -> cardData.section.stopSequence[i]
                }
                // Each stop gets its own formatter from a new ConnectionDataSource2.
                val stopCard = ConSectionStopItem(
                    cardData.section, stop, false,
                    ConnectionDataSource2(requireContext()).createConnectionViewModelFormatter()
                )
                stopCards.add(stopCard)
                // Registered with 0 and the stop's index, in stop order.
                perlUpdater.addPerl(stopCard, 0, i)
                i++
            }
        }
    }
}
