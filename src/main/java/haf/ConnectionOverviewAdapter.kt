/*
 * Adapter that feeds a RecyclerView of connection search results. Each entry in items is a
 * ConnectionHolder, and null marks an empty loading slot. getItemViewType maps each entry to a
 * layout: empty slot, placeholder/message, footer, ODM tip, walk/bike/car-only, or realtime
 * connection. onBindViewHolder then fills the matching holder class, computing cancellation,
 * realtime times and which ticket, call or deeplink button to show. Clicks are forwarded to the
 * two view models, to the listener properties and to the private click handlers. updateConnections
 * replaces the list, appends the ODM tip and footer sentinels when allowed, and then runs either a
 * full refresh or a DiffUtil update.
 */
package haf

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.dummy.DummyProvider
import de.talnolor.rmv.ui.RmvConnectionOverviewMessageView
import de.talnolor.rmv.ui.RmvConnectionPearlView
import de.talnolor.rmv.ui.RmvReservationHintView
import de.talnolor.rmv.ui.RmvTicketButton
import de.talnolor.rmv.ui.sharing.RmvContentStyleOverviewListView
import de.talnolor.utils.ProductResourceProvider
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.postEvent
import de.talnolor.utils.livedata.setEvent
import kotlinx.coroutines.launch
import talnolor.*

internal abstract class ConnectionOverviewAdapter(
    private val parentFragment: Fragment,
    private val overviewViewModel: ConnectionOverviewViewModel,
    private val optionsViewModel: ConnectionMapViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Only ever switched on. It tints product icons and selects the route-overview variants of the
    // ticket tracking events.
    private var routeOverviewMode: Boolean = false
    // Invoked with the tapped holder after a ticket button click has been tracked.
    var routeClickListener: ((ConnectionHolder) -> Unit)? = null
    var laterClickListener: ((View) -> Unit)? = null
    // When true, spacer rows after position 3 start shifted up and spring into place.
    var animateItems: Boolean = false
    // Read only by updateConnections, so enabling it affects the next update and not the current
    // list.
    private var odmItemEnabled: Boolean = false
    // Shared by every realtime row's nested content style list, so their child views can be reused
    // across rows.
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    private val odmFeatures: OdmFeatures = OdmFeatures.getInstance()
    // Starts with three null slots, so three rows of the empty-slot type show before data arrives.
    // Any null entry also blocks the ODM tip and the footer in updateConnections.
    internal val items: ArrayList<ConnectionHolder?> = arrayListOf(null, null, null)

    fun enableOdmItem() {
        odmItemEnabled = true
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setRouteOverviewMode() {
        routeOverviewMode = true
    }

    // Sentinels are matched by identity. FOOTER_ITEM and ODM_ITEM share one connection object, so
    // they are told apart by the holder, and this check has to run before the connection is
    // inspected.
    override fun getItemViewType(position: Int): Int {
        if (items.isNotEmpty()) {
            val holder = items[position]
            if (holder != null) {
                if (holder === FOOTER_ITEM) {
                    return 58077805
                }
                if (holder === ODM_ITEM) {
                    return 2345262
                }
                val connection = holder.connection
                if (connection === PLACEHOLDER_CONNECTION) {
                    return 8710982
                }

                // Walk, bike and car-only connections use the product-info layout.
                if (
                    connection.gisType == TalnolorDataTypes.ConnectionGisType.WALKONLY ||
                    connection.gisType == TalnolorDataTypes.ConnectionGisType.BIKEONLY ||
                    connection.gisType == TalnolorDataTypes.ConnectionGisType.CARONLY
                ) {
                    // a single taxi section is still shown as a realtime connection
                    if (holder.connection.sectionCount == 1) {
                        val section = holder.connection.getSection(0)
                        // Example: a connection with one invalid TAXI section and a walk-only
                        // gisType returns the realtime type instead of the product-info type.
                        if (!section.isValid && section.type == TalnolorDataTypes.ConSectionType.TAXI) {
                            return 36855683
                        }
                    }
                    return 769871
                }
                return 36855683
            }
        }
        // Reached for null slots or an empty list.
        return 684265
    }

    // Replaces every row with one placeholder holder that carries the message. getItemViewType
    // gives that holder the placeholder type because of its connection's identity.
    fun setMessage(message: CharSequence?) {
        items.clear()
        items.add(ConnectionHolder(connection = PLACEHOLDER_CONNECTION, message = message?.toString()))
        notifyDataSetChanged()
    }

    // The new order is the given connections, then the ODM tip, then the footer.
    fun updateConnections(fullRefresh: Boolean, showFooter: Boolean, newItems: List<ConnectionHolder?>) {
        // The copy is taken before clearing so that DiffUtil can compare the previous rows with
        // the new ones.
        val oldItems = ArrayList(items)
        items.clear()
        items.addAll(newItems)
        // The ODM tip needs the flag, a non-empty list with no null loading slots, and the tip
        // feature enabled.
        if (odmItemEnabled && newItems.isNotEmpty() && !newItems.contains(null) && odmFeatures.isTipEnabled()) {
            items.add(ODM_ITEM)
        }

        if (showFooter && newItems.isNotEmpty() && !newItems.contains(null)) {
            items.add(FOOTER_ITEM)
        }

        if (fullRefresh) {
            notifyDataSetChanged()
        } else {
            // The diff is computed synchronously on the calling thread against the live items
            // list.
            val result = DiffUtil.calculateDiff(ConnectionDiffCallback(oldItems, items))
            result.dispatchUpdatesTo(this)
        }
    }

    // Called last in realtime binding, after buttons, pearl view, the shared pool and the long
    // press listener are set. It receives the content styles computed once per bind.
    abstract fun bindRealtimeDetails(
        realtimeHolder: RealtimeConnectionHolder,
        connection: Connection,
        contentStyleContent: ArrayList<SharingLocationInfo>
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseConnectionHolder) {
            val item = items[position]
            val connection = item?.connection
            // A null connection counts as not cancelled. Otherwise a CANCEL problem state, a
            // cancelled arrival or a cancelled departure marks the whole row.
            val cancelled = connection?.let {
                it.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL ||
                        it.arrivalStop.isArrivalCanceled ||
                        it.departureStop.isDepartureCanceled
            } ?: false
            holder.departureTime?.let {
                it.setStrikeThrough(cancelled)
                it.applyDangerTextColor(cancelled)
                val stop = if (connection != null) connection.departureStop else null
                // Text is set to null when there is no connection, which clears text left over
                // from a recycled row.
                it.text = stop?.let { s -> TimeTextUtils.formatStopTime(s, it.context, true) }
            }
            holder.arrivalTime?.let {
                it.setStrikeThrough(cancelled)
                it.applyDangerTextColor(cancelled)
                val stop = if (connection != null) connection.arrivalStop else null
                it.text = stop?.let { s -> TimeTextUtils.formatStopTime(s, it.context, false) }
            }
            holder.separator?.applyDangerTextColor(cancelled)
            holder.duration?.let {
                it.setStrikeThrough(cancelled)
                it.text = connection?.let { c ->
                    TimeTextUtils.buildDurationSpan(
                        it.context,
                        c,
                        !cancelled
                    )
                }
            }
            // The position is read at click time, so moved rows still resolve correctly. The same
            // position indexes mappedConnections' data.
            holder.itemView.setOnClickListener {
                if (items[holder.bindingAdapterPosition] == null) return@setOnClickListener
                overviewViewModel.mappedConnections.value?.data?.getOrNull(
                    holder.bindingAdapterPosition
                )?.also {
                    overviewViewModel.mutableDeparture.setEvent(it)
                }
            }

            if (holder is RealtimeConnectionHolder) {
                val c = connection as Connection
                // Sums the text length of both realtime labels. The realtime row shows only when
                // at least one has text and the connection is not cancelled.
                var total = 0
                holder.departureTimeRt?.let {
                    val product = TalnolorUiUtils.getJourneySections(c).firstOrNull()?.journey?.product
                    // Departure realtime text is tinted blue when the first journey section's
                    // product is on-demand.
                    val colorRes = if (product != null && TalnolorUiUtils.productIsOnDemand(product)) {
                        R.color.haf_rmv_solid_blue_light
                    } else {
                        null
                    }
                    it.text = TimeTextUtils.buildStopDelayMessage(
                        c.departureStop,
                        it.context,
                        true,
                        R.string.haf_rmv_realtime_format_time,
                        colorRes
                    )
                    total += it.length()
                }
                holder.arrivalTimeRt?.let {
                    // Arrival uses the last journey section, where departure used the first.
                    val product = TalnolorUiUtils.getJourneySections(c).lastOrNull()?.journey?.product
                    val colorRes = if (product != null && TalnolorUiUtils.productIsOnDemand(product)) {
                        R.color.haf_rmv_solid_blue_light
                    } else {
                        null
                    }
                    it.text = TimeTextUtils.buildStopDelayMessage(
                        c.arrivalStop,
                        it.context,
                        false,
                        R.string.haf_rmv_realtime_format_time,
                        colorRes
                    )
                    total += it.length()
                }
                holder.timeRow?.setVisibleOrGone(total > 0 && !cancelled)

                // One content style per section. Sections without one are dropped.
                val contentStyleContent = c.sectionList
                    .mapNotNull { ConnectionTariffs.contentStyleForSection(it) }
                    .let { ArrayList(it) }

                // True when the connection has no journey sections yet some section carries a
                // content style.
                val isOnDemandProduct =
                    TalnolorUiUtils.getJourneySections(c).isEmpty() && contentStyleContent.isNotEmpty()

                val openOds = TalnolorUiUtils.getJourneySections(c)
                    .mapNotNull { OnDemandTariffHelper.findOnDemandInfo(it, c) }

                // Example: one journey section with one on-demand info gives hasLinkAreas true and
                // hasOpenOds true.
                val hasLinkAreas = openOds.size == 1 && TalnolorUiUtils.getJourneySections(c).size == 1
                val hasOpenOds = openOds.isNotEmpty()

                // The ticket button is shown only for plain connections. Any on-demand product,
                // link area or open on-demand area hides it.
                holder.ticketButton?.also {
                    if (!isOnDemandProduct && !hasLinkAreas && !hasOpenOds) {
                        it.bindConnection(item!!) {
                            onTicketButtonClick(item, holder)
                        }
                    } else {
                        it.setVisibleOrGone(false)
                    }
                }

                // This runs after the ticket button is bound, so its isVisible reflects this
                // binding. Calling is offered only when the ticket button is hidden and the taxi
                // info has a PHONE extra.
                holder.startCallButton?.also { button ->
                    if (isOnDemandProduct) {
                        val taxiInfo = contentStyleContent
                            .firstOrNull { it is TaxiLocationInfo } as? TaxiLocationInfo
                        val phone = taxiInfo?.details?.extras?.get("PHONE")
                        button.setVisibleOrGone(holder.ticketButton?.isVisible == false && phone != null)
                        button.setOnClickListener {
                            onTaxiCallClick(taxiInfo, button, phone)
                        }
                    } else {
                        button.setVisibleOrGone(false)
                    }
                }

                holder.pearlView?.setConnection(c)
                // Depends on the visibility of the ticket and call buttons set just above. The
                // link prefers the first content style's link, then the first open area's link.
                holder.deeplinkButton?.also {
                    val sharingInfo = contentStyleContent.firstOrNull()
                    val link = sharingInfo?.link ?: openOds.firstOrNull()?.link
                    if (!isOnDemandProduct && !hasLinkAreas) {
                        it.setOnClickListener(null)
                    } else if (link != null) {
                        it.setOnClickListener {
                            onOdmLinkClick(isOnDemandProduct, sharingInfo, openOds, link)
                        }
                    }
                    // Example: one journey section in an open area with a link gives a hidden
                    // ticket button, a hidden call button (not an on-demand product), and a
                    // visible deeplink.
                    it.setVisibleOrGone(
                        holder.ticketButton?.isVisible == false
                                && holder.startCallButton?.isVisible == false
                                && link != null
                                && (isOnDemandProduct || hasLinkAreas)
                    )
                }
                holder.contentStyleList?.also {
                    // The pool is assigned only when it differs, so rebinding does not reset the
                    // nested list.
                    if (it.recycledViewPool != recycledViewPool) {
                        it.setRecycledViewPool(recycledViewPool)
                    }
                }

                holder.bindLongPressListener(c, optionsViewModel)
                bindRealtimeDetails(holder, c, contentStyleContent)
            } else if (holder is ProductInfoHolder) {
                // The icon comes from the first section. Route overview mode additionally tints it
                // with the headline color.
                holder.productIcon?.also { iv ->
                    connection?.getSection(0)?.also {
                        iv.setImageResource(
                            ProductResourceProvider(
                                iv.context,
                                it
                            ).drawableResourceId
                        )
                    }
                    if (routeOverviewMode)
                        iv.setColorFilter(iv.context.getColor(R.color.haf_rmv_text_headline))
                }
                holder.distance?.let { dv ->
                    val distance = connection?.distance
                    val distanceString: String? = if (distance != null) {
                        StringUtils.getFormattedDistance(dv.context, distance)
                    } else {
                        null
                    }
                    dv.text = distanceString
                }
                holder.productName?.let { tv ->
                    val text = if (connection != null) {
                        tv.context.getString(
                            when (connection.gisType) {
                                TalnolorDataTypes.ConnectionGisType.WALKONLY -> R.string.haf_rmv_connection_overview_iv_walk
                                TalnolorDataTypes.ConnectionGisType.BIKEONLY -> R.string.haf_rmv_connection_overview_iv_bike
                                TalnolorDataTypes.ConnectionGisType.CARONLY -> R.string.haf_rmv_connection_overview_iv_car
                                else -> 0
                            }
                        )
                    } else {
                        null
                    }
                    tv.text = text
                }
                // -1 stands in for missing altitude data and hides the view. For example, a
                // positive altitude of 0 is still shown.
                holder.positiveAltitude?.let { tv ->
                    val altitude = connection
                        ?.sectionList
                        ?.firstOrNull()
                        ?.altitudeInfo
                        ?.positiveAltitude
                        ?: -1
                    tv.setVisibleOrGone(altitude >= 0)
                    if (altitude >= 0) {
                        tv.text = StringUtils.getFormattedAltitude(tv.context, altitude)
                    }
                }
                holder.negativeAltitude?.let { tv ->
                    val altitude = connection
                        ?.sectionList
                        ?.firstOrNull()
                        ?.altitudeInfo
                        ?.negativeAltitude
                        ?: -1
                    tv.setVisibleOrGone(altitude >= 0)
                    if (altitude >= 0) {
                        tv.text = StringUtils.getFormattedAltitude(tv.context, altitude)
                    }
                }
                connection?.also { holder.bindLongPressListener(it, optionsViewModel) }
            }
        } else if (holder is SpacerHolder) {
            // Positions 0 to 3 never animate. Later spacers shift up by the xxs spacing and spring
            // back after 250 ms.
            if (animateItems && position > 3) {
                // start slightly shifted up and spring into place
                holder.itemView.also {
                    it.translationY =
                        -it.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxs)
                            .toFloat()
                    it.postDelayed({ animateSlideIn(it) }, 250)
                }
            }
        } else if (holder is ErrorMessageHolder) {
            // The first line of the message goes in bold and the last line as body text. Without
            // text, each falls back to its default empty-state string.
            val message = items[position]
            if (message != null) {
                val context = holder.boldText?.context
                val text = message.text
                holder.boldText?.let {
                    it.text = text?.let { text ->
                        TalnolorUiUtils.getFirstLine(
                            text
                        )
                    } ?: context?.getString(R.string.haf_rmv_empty_state_default_error_message_line1)
                }

                holder.messageText?.let {
                    it.text = text?.let { text ->
                        TalnolorUiUtils.getLastLine(
                            text
                        )
                    } ?: context?.getString(R.string.haf_rmv_empty_state_default_error_message_line2)
                }
            }
        } else if (holder is LaterButtonHolder) {
            // The listener property is read at click time, so it can be assigned after binding.
            holder.laterButton?.setOnClickListener {
                laterClickListener?.invoke(it)
            }
        } else if (holder is StoreReviewViewHolder) {
            // Receives the whole item list and the ODM feature flags, not only this row.
            holder.bind(items, odmFeatures)
        }
    }

    // Every view is nullable because the lookup returns null when a layout lacks that ID, and
    // binding then skips it.
    internal abstract class BaseConnectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val departureTime: MaterialTextView? =
            itemView.findViewById(R.id.connection_overview_item_departure_time)
        val arrivalTime: MaterialTextView? =
            itemView.findViewById(R.id.connection_overview_item_arrival_time)
        val duration: MaterialTextView? =
            itemView.findViewById(R.id.connection_overview_item_duration)
        val separator: MaterialTextView? =
            itemView.findViewById(R.id.connection_time_separator)

        /**
         * Stores the connection in connectionLiveData and posts an event with the value read back.
         * Assigning value to LiveData must happen on the main thread. Returning true consumes the
         * long press.
         */
        fun bindLongPressListener(connection: Connection, optionsViewModel: ConnectionMapViewModel) {
            itemView.setOnLongClickListener {
                optionsViewModel.connectionLiveData.value = connection
                optionsViewModel.connectionLiveData.value?.also {
                    optionsViewModel.errorTrigger.postEvent(it)
                }
                true
            }
        }

    }

    internal class SpacerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal class ErrorMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val boldText: TextView? = itemView.findViewById(R.id.error_message_bold)
        val messageText: TextView? = itemView.findViewById(R.id.error_message)
    }

    internal class ProductInfoHolder(itemView: View) : BaseConnectionHolder(itemView) {
        val productIcon: ImageView? = itemView.findViewById(R.id.iv_product_icon)
        val productName: MaterialTextView? = itemView.findViewById(R.id.iv_product_name)
        val distance: MaterialTextView? = itemView.findViewById(R.id.iv_distance)
        val positiveAltitude: MaterialTextView? = itemView.findViewById(R.id.iv_positive_altitude)
        val negativeAltitude: MaterialTextView? = itemView.findViewById(R.id.iv_negative_altitude)
    }

    internal class RealtimeConnectionHolder(itemView: View) : BaseConnectionHolder(itemView) {
        val departureTimeRt: MaterialTextView? =
            itemView.findViewById(R.id.connection_overview_item_departure_time_rt)
        val arrivalTimeRt: MaterialTextView? =
            itemView.findViewById(R.id.connection_overview_item_arrival_time_rt)
        val timeRow: TableRow? =
            itemView.findViewById(R.id.connection_overview_item_row_rt)
        val ticketButton: RmvTicketButton? = itemView.findViewById(R.id.ticket_button)
        val messageView: RmvConnectionOverviewMessageView? =
            itemView.findViewById(R.id.him_message_view)
        val pearlView: RmvConnectionPearlView? = itemView.findViewById(R.id.rmv_connection_view)
        val contentStyleList: RmvContentStyleOverviewListView? =
            itemView.findViewById(R.id.content_style_overview_list)
        val deeplinkButton: MaterialButton? = itemView.findViewById(R.id.button_deeplink)
        val reservationHintView: RmvReservationHintView? =
            itemView.findViewById(R.id.reservation_hint_view)
        val startCallButton: MaterialButton? = itemView.findViewById(R.id.start_call_button)

        /**
         * Example: visible time row, a message view with 2 rows and a visible ticket button give 1
         * + 2 + 0 + 0 + 2 = 5.
         */
        fun countRows(): Int {
            val rows = (if (ViewUtils.isVisible(timeRow)) 1 else 0) +
                    (messageView?.rowCount ?: 0) +
                    (reservationHintView?.rowCount ?: 0) +
                    (contentStyleList?.rowCount ?: 0)
            return if (ViewUtils.isVisible(ticketButton) || ViewUtils.isVisible(deeplinkButton)) rows + 2 else rows
        }
    }

    internal class LaterButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val laterButton: MaterialButton? = itemView.findViewById(R.id.later_button)
    }

    companion object {
        @JvmField
        val PLACEHOLDER_CONNECTION: Connection

        @JvmField
        val FOOTER_ITEM: ConnectionHolder

        @JvmField
        val ODM_ITEM: ConnectionHolder

        /**
         * The placeholder gets its own copy so its identity differs from the connection shared by
         * the footer and ODM items.
         */
        init {
            // footer and ODM tip items share one dummy connection
            val itemConnection = DummyProvider.getConnection().copy()
            PLACEHOLDER_CONNECTION = DummyProvider.getConnection().copy()
            FOOTER_ITEM = ConnectionHolder(connection = itemConnection)
            ODM_ITEM = ConnectionHolder(connection = itemConnection)
        }

        @JvmStatic
        private fun animateSlideIn(view: View) {
            SpringAnimator(
                view, SpringProperty.TRANSLATION_Y, 0f
            ).apply {
                spring.also {
                    it.stiffness = 1500f
                    it.dampingRatio = 0.5f
                }
            }.start()
        }
    }

    // Chooses the tracking event from the holder type and routeOverviewMode, then passes the row
    // at the current position to routeClickListener.
    private fun onTicketButtonClick(item: ConnectionHolder, holder: RecyclerView.ViewHolder) {
        when (item.type) {
            ConnectionHolderType.ROUTE_OVERVIEW_TICKET_CTA -> if (!routeOverviewMode)
                TalnolorUiUtils.trackEvent(
                    "RouteOverview",
                    "21_E_TicketRecommendationsRouteList",
                    "Click Ticketempfehlung Routenliste"
                )
            else
                TalnolorUiUtils.trackEvent(
                    "RouteOverview",
                    "20_E_TicketRecommendationsRouteOverview",
                    "Click Ticketempfehlung Routen\u00fcbersicht"
                )
            ConnectionHolderType.ROUTE_OVERVIEW_TICKET_CTA_DB -> if (!routeOverviewMode)
                TalnolorUiUtils.trackEvent(
                    "RouteList",
                    "24_E_DBTicketRecommendationRouteList",
                    "Click DB Ticketempfehlungen Routen\u00fcbersicht Liste"
                )
            else
                TalnolorUiUtils.trackEvent(
                    "RouteOverview",
                    "25_E_DBTicketRecommendationRouteOverView",
                    "Click DB Ticketempfehlungen Routen\u00fcbersicht Karte"
                )
            else -> Unit
        }

        // A null slot at this position is ignored.
        val clicked = items[(holder as RealtimeConnectionHolder).bindingAdapterPosition]
        if (clicked != null) {
            routeClickListener?.invoke(clicked)
        }
    }

    // Tracks only the two known provider IDs. The dial intent opens the dialer with the number
    // filled in and does not start the call.
    private fun onTaxiCallClick(taxiInfo: TaxiLocationInfo?, view: MaterialButton, phone: String?) {
        if (taxiInfo != null)
            when (taxiInfo.providerId) {
                "taxi_deutschland" -> TalnolorUiUtils.trackEvent(
                    "Taxi",
                    "52_E_ToProviderTaxiD",
                    "Click auf \"Telefonisch reservieren\" bei Taxi Deutschland Fahrtabschnitt"
                )
                "taxide" -> TalnolorUiUtils.trackEvent(
                    "Taxi",
                    "53_E_ToProviderTaxiDE",
                    "Click auf \"Telefonisch reservieren\" bei Taxi.de Fahrtabschnitt"
                )
            }
        view.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
    }

    // Tracks the sharing section for on-demand products and otherwise the first open area. The
    // booking hint is then shown in the fragment's lifecycleScope, so it is cancelled when that
    // lifecycle is destroyed.
    private fun onOdmLinkClick(
        onDemandSection: Boolean,
        odmSection: SharingLocationInfo?,
        openOds: List<OpenOnDemandArea>,
        link: String
    ) {
        if (onDemandSection) {
            odmSection?.also {
                ConnectionTariffs.trackSharing(it, false)
            }
        } else {
            openOds.firstOrNull()?.also {
                OnDemandTariffHelper.trackOnDemandClick(it)
            }
        }
        parentFragment.lifecycleScope.launch {
            RmvStartBookingHintDialog.showStartBookingHint(
                link,
                parentFragment
            )
        }
    }
}
