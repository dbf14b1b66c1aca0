/*
 * Shows one journey connection as a card: start and end stops, date, product names, day change,
 * CO2 rating, walk hints, seat or change status and a tariff button, plus a spoken description
 * built from all of these. Layout inflation and the XML attribute flags come first, in
 * `initFromAttributes`. After that, `setConnection` fills every sub-view and creates the message
 * adapters and the `WalkInfoHelper`. It then calls `buildContentDescription`, which reads back
 * state that `setConnection` just wrote: the eco view's description, the adapters and
 * `tariffLink`. That call must therefore stay last.
 */
package de.talnolor.ui.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.DataUtils
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.JourneyConSection
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.tariff.ExternalLink
import de.talnolor.utils.AppUtils
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.RealtimeFormatter
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.extension.DateFormatType
import talnolor.DrawableUtils
import talnolor.ExternalLinkClickListener
import talnolor.IconRepository
import talnolor.IconResolver
import talnolor.ConnectionInfoAdapter
import talnolor.AppConfig
import talnolor.ConnectionTextBuilder
import talnolor.TariffLinks
import talnolor.WalkInfoHelper
import talnolor.co2Rating
import talnolor.co2Value

open class ConnectionView : RelativeLayout {
    lateinit var travelInfoView: ConnectionTravelInfoView
    @JvmField
    var tariffLink: ExternalLink? = null
    @JvmField
    var requestParams: TalnolorConnectionRequestParams? = null
    @JvmField
    var productsView: de.talnolor.ui.view.ProductsView? = null
    @JvmField
    var firstStopView: TextView? = null
    @JvmField
    var lastStopView: TextView? = null
    @JvmField
    var dateView: TextView? = null
    @JvmField
    var productsTextView: TextView? = null
    @JvmField
    var dayChangeView: TextView? = null
    @JvmField
    var sotHintView: TextView? = null
    @JvmField
    var walkInfoStartView: TextView? = null
    @JvmField
    var walkInfoEndView: TextView? = null
    @JvmField
    var ecoValueView: TextView? = null
    @JvmField
    var upperMessageList: CustomListView? = null
    @JvmField
    var sotIconView: ImageView? = null
    @JvmField
    var sotInstructionView: TextView? = null
    @JvmField
    var tariffDivider: View? = null
    @JvmField
    var tariffButton: Button? = null
    @JvmField
    var pushMessageList: CustomListView? = null
    /**
     * Set by each full `setConnection` call; it decides whether the change-rating icon is made
     * visible.
     */
    @JvmField
    var showSot = false
    /**
     * Defaults to false here, but `initFromAttributes` sets it to true unless the XML says
     * otherwise. That only happens when attributes are supplied, so a view built without
     * attributes hides the CO2 value.
     */
    @JvmField
    var showEco = false
    @JvmField
    var showTariffButton = false
    /**
     * Read only when `setConnection` creates a new `WalkInfoHelper`, so changing it afterwards has
     * no effect until the next `setConnection` call.
     */
    @JvmField
    var addDepartureToWalkInfos = false
    /**
     * Replaced on every `setConnection` call, and null before the first one, so
     * `setWalkInfoVisible` can run before any connection is set.
     */
    @JvmField
    var walkInfoHelper: WalkInfoHelper? = null
    @JvmField
    var upperMessageAdapter: ConnectionInfoAdapter? = null
    @JvmField
    var travelInfoMessageAdapter: ConnectionInfoAdapter? = null

    @JvmField
    var pushMessageAdapter: ConnectionInfoAdapter? = null

    /**
     * The displayed connection.
     */
    @JvmField
    var connection: Connection? = null
    /**
     * Kept here as well as on the helper, so that a visibility chosen before `setConnection` is
     * copied into the helper it creates.
     */
    @JvmField
    var walkInfoVisible = true

    /**
     * Only the XML-inflation constructor exists; all setup goes through `initFromAttributes`.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initFromAttributes(attrs)
    }

    /**
     * sub elements content descriptions need to be available!
     */
    fun buildContentDescription(): CharSequence {
        // During `initFromAttributes` no connection is set yet, so this returns an empty
        // description. The real one is built at the end of `setConnection`.
        val connection = connection ?: return ""
        val sb = SpannableStringBuilder()
        // The date is spoken only when the date row is shown, which depends on the `showDate`
        // attribute.
        if (dateView!!.visibility == VISIBLE) {
            sb.append(
                StringUtils.getNiceDate(
                    context,
                    connection.date,
                    false,
                    DateFormatType.DESCRIPTION
                )
            ).append(" ")
        }
        val firstConSection = connection.departureStop
        val lastConSection = connection.arrivalStop
        val realtimeFormatter = RealtimeFormatter(context)
        sb.append(
            context.getString(
                R.string.haf_descr_conn_trip_start, realtimeFormatter.getTimeDescription(
                    firstConSection.departureTime,
                    firstConSection.rtDepartureTime
                )
            )
        ).append("; ")
        // A section counts as cancelled if either its arrival or its departure is cancelled. The
        // cancel note goes between the "; " and the closing ". ".
        if (firstConSection.isArrivalCanceled || firstConSection.isDepartureCanceled) {
            sb.append(context.getString(R.string.haf_descr_conn_trip_cancelled))
        }
        sb.append(". ")
        sb.append(
            context.getString(
                R.string.haf_descr_conn_trip_arrival, realtimeFormatter.getTimeDescription(
                    lastConSection.arrivalTime,
                    lastConSection.rtArrivalTime
                )
            )
        ).append("; ")
        if (lastConSection.isArrivalCanceled || lastConSection.isDepartureCanceled) {
            sb.append(context.getString(R.string.haf_descr_conn_trip_cancelled))
        }
        sb.append(". ")
        // Both the duration text and the later summary come from the travel info view, so they are
        // left out while it has no view model.
        val viewModel = travelInfoView.viewModel
        viewModel?.let {
            sb.append(viewModel.durationText).append(". ")
        }
        // The products label is written once, before the first non-empty product. Later ones are
        // joined with commas, so two named sections A and B give " label A, B;". Sections whose
        // split name is empty add nothing.
        var isFirst = true
        for (section in connection.sectionList) {
            val product = ConnectionTextBuilder.splitCamelCase(section.name)
            if (product != null && "" != product) {
                if (isFirst) {
                    sb.append(" ")
                        .append(context.getString(R.string.haf_descr_conn_trip_products))
                } else {
                    sb.append(",")
                }
                sb.append(" ").append(product)
                isFirst = false
            }
        }
        sb.append(";")
        if (!connection.isRideable) {
            sb.append(" ").append(context.getString(R.string.haf_descr_conn_trip_not_rideable))
        }
        // An index above 0 means sections come before the first section that `DataUtils` finds. In
        // that case the spoken text also says where, with which product and at what time that
        // section departs.
        val startSectionIndex = DataUtils.findFirstSectionIndex(connection)
        if (startSectionIndex > 0) {
            val location =
                connection.getSection(startSectionIndex).departureStop.location.name
            val product =
                ConnectionTextBuilder.splitCamelCase(connection.getSection(startSectionIndex).name)
            val firstJourneySection = connection.getSection(startSectionIndex).departureStop
            val time = realtimeFormatter.getTimeDescription(
                firstJourneySection.departureTime,
                firstJourneySection.rtDepartureTime
            )
            sb.append(" ")
                .append(context.getString(R.string.haf_descr_conn_trip_starts_with_iv, location, product, time))
                .append("; ")
        }
        if (viewModel != null) {
            sb.append(viewModel.description).append(". ")
        }
        val infoAdapter = travelInfoMessageAdapter
        infoAdapter?.let { sb.append(it.buildDescription()).append("\n") }
        // Uses the same three conditions as `setConnection` for showing the CO2 value. It speaks
        // the eco view's content description, which `setConnection` sets before calling this
        // method.
        if (showEco) {
            val ecoValue = ecoValueView
            if (connection.ecoInformation.co2Value >= 0 && AppConfig.instance.getBoolean(
                    "TRAVEL_INFOS_SHOW_CO2_DEFAULT",
                    true
                ) && ecoValue != null
            ) {
                sb.append(
                    context.getString(
                        R.string.haf_descr_conn_trip_emissions,
                        ecoValue.contentDescription
                    )
                ).append(". ")
            }
        }
        // The message adapters come after a line break, each followed by its own line break, in
        // this order: travel info, push, upper.
        sb.append("\n")
        // message adapters
        pushMessageAdapter?.let { sb.append(it.buildDescription()).append("\n") }
        upperMessageAdapter?.let { sb.append(it.buildDescription()).append("\n") }
        // The tariff text is spoken only when the button is allowed by the attribute and a link
        // exists, which matches when `setConnection` shows the button.
        if (showTariffButton) {
            tariffLink?.let {
                sb.append(it.text)
            }
        }
        return sb
    }

    fun initFromAttributes(attrs: AttributeSet?) {
        isFocusable = true
        // Inflates into this view itself, so every `findViewById` below searches the card's own
        // layout.
        LayoutInflater.from(context).inflate(R.layout.haf_view_connection, this, true)
        val productStub = findViewById<ViewStub>(R.id.products)
        if (productStub != null) {
            // If the config flag is on, the stub is switched to the bar graph layout before
            // inflating. Otherwise the stub's own layout is used. Either layout must have a
            // `ProductsView` root, or the cast fails.
            if (AppConfig.instance.getBoolean("OVERVIEW_SHOW_ROUTE_DIAGRAM", true)) {
                productStub.layoutResource = R.layout.haf_view_bargraph_products
            }
            productsView = productStub.inflate() as de.talnolor.ui.view.ProductsView
        }
        travelInfoView = findViewById(R.id.connection_travel_infos)
        firstStopView = findViewById(R.id.text_connection_first_stop)
        lastStopView = findViewById(R.id.text_connection_last_stop)
        dateView = findViewById(R.id.text_connection_date)
        sotHintView = findViewById(R.id.text_connection_id_type)
        productsTextView = findViewById(R.id.text_connection_products)
        dayChangeView = findViewById(R.id.text_connection_daychange)
        walkInfoStartView = findViewById(R.id.text_connection_walk_infos_start)
        walkInfoEndView = findViewById(R.id.text_connection_walk_infos_end)
        ecoValueView = findViewById(R.id.eco_value_rating)
        upperMessageList = findViewById(R.id.rt_connection_upper_message_list)
        sotIconView = findViewById(R.id.icon_sot)
        sotInstructionView = findViewById(R.id.text_connection_sot_instruction)
        tariffDivider = findViewById(R.id.divider_connection_tariff)
        tariffButton = findViewById(R.id.button_connection_tariff)
        pushMessageList = findViewById(R.id.rt_connection_push_message_list)
        // Without attributes, none of the flags below are read and the fields keep their declared
        // defaults.
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ConnectionView, 0, 0
            )
            try {
                // The date row is hidden unless `showDate` is set to true.
                val showDate = a.getBoolean(R.styleable.ConnectionView_showDate, false)
                if (dateView != null) {
                    dateView!!.visibility = if (showDate) VISIBLE else GONE
                    contentDescription = buildContentDescription()
                }
                setTextWalkInfosSingleLine(
                    a.getBoolean(
                        R.styleable.ConnectionView_singleLineWalkInfos,
                        false
                    )
                )
                // XML defaults: CO2 value shown, tariff button hidden, departure added to walk
                // infos. All of these are read later, when `setConnection` runs.
                showEco = a.getBoolean(R.styleable.ConnectionView_showEco, true)
                showTariffButton =
                    a.getBoolean(R.styleable.ConnectionView_showTariffButtonIfAvailable, false)
                addDepartureToWalkInfos =
                    a.getBoolean(R.styleable.ConnectionView_addDepartureToLineWalkInfos, true)
            } finally {
                // The typed array must be returned to the system even if reading an attribute
                // throws, which is why this sits in `finally`.
                a.recycle()
            }
        }
    }

    fun setSotHintVisible(visible: Boolean) {
        ViewUtils.setVisible(sotHintView, visible)
    }

    /**
     * The click does nothing until `setConnection` has built a `tariffLink`, and it does nothing
     * if the listener is null.
     */
    open fun setTariffButtonClickListener(listener: ExternalLinkClickListener?) {
        ViewUtils.setOnClickListener(tariffButton) { openTariffLink(listener, it) }
    }

    fun openTariffLink(listener: ExternalLinkClickListener?, v: View) {
        if (listener != null && tariffLink != null) {
            listener.onClick(tariffLink!!)
        }
    }

    /**
     * Single-line mode cuts both walk-info texts to one line with a trailing ellipsis. Otherwise
     * the line limit is removed and so is the ellipsis. Missing views are skipped.
     */
    open fun setTextWalkInfosSingleLine(singleLine: Boolean) {
        if (singleLine) {
            if (walkInfoStartView != null) {
                walkInfoStartView!!.maxLines = 1
                walkInfoStartView!!.ellipsize = TextUtils.TruncateAt.END
            }
            if (walkInfoEndView != null) {
                walkInfoEndView!!.maxLines = 1
                walkInfoEndView!!.ellipsize = TextUtils.TruncateAt.END
            }
        } else {
            if (walkInfoStartView != null) {
                walkInfoStartView!!.maxLines = Int.MAX_VALUE
                walkInfoStartView!!.ellipsize = null
            }
            if (walkInfoEndView != null) {
                walkInfoEndView!!.maxLines = Int.MAX_VALUE
                walkInfoEndView!!.ellipsize = null
            }
        }
    }

    open fun setTravelInfosFixLinesCount(linesCount: Int) {
        travelInfoView.setFixLinesCount(linesCount)
    }

    /**
     * Hides or shows both walk-info rows and passes the choice on to the current helper, if there
     * is one, and redraws it.
     */
    open fun setWalkInfoVisible(visible: Boolean) {
        walkInfoVisible = visible
        if (walkInfoStartView != null) {
            walkInfoStartView!!.visibility = if (visible) VISIBLE else GONE
        }
        if (walkInfoEndView != null) {
            walkInfoEndView!!.visibility = if (visible) VISIBLE else GONE
        }
        val helper = walkInfoHelper
        if (helper != null) {
            helper.walkInfoVisible = visible
            helper.update()
        }
    }

    /**
     * Sets the displayed connection. Implicitly no alternatives will be shown
     */
    fun setConnection(params: TalnolorConnectionRequestParams?, connection: Connection?) {
        // Uses alternative index -1, no seat or change status and travel infos on, with no message
        // sources, so no message adapters are created.
        setConnection(params, connection, -1, false, true, null, null, null)
    }

    fun setConnection(
        params: TalnolorConnectionRequestParams?,
        connection: Connection?,
        alternativeIndex: Int,
        showSot: Boolean,
        showTravelInfos: Boolean,
        messageSource: String?,
        travelInfoMessageSource: String?,
        pushMessageSource: String?
    ) {
        this.connection = connection
        this.showSot = showSot
        requestParams = params
        // The tariff link is built only when the connection has tariff data. It then carries the
        // connection and request params, which the click listener receives.
        val tariffData = connection!!.tariff
        tariffLink =
            if (tariffData != null) TariffLinks.buildExternalLink(
                context,
                tariffData.connectionSummaryExternalContent,
                tariffData,
                connection
            ) else null
        tariffLink?.connection = connection
        tariffLink?.requestParams = params
        travelInfoView.setConnection(connection)
        // The CO2 row is shown only if `showEco` is set, the value is not negative and the config
        // flag allows it. Otherwise it is hidden and its description is cleared.
        if (ecoValueView != null && this.connection != null) {
            val resources = resources
            val eco = this.connection!!.ecoInformation.co2Value
            if (showEco && eco >= 0 && AppConfig.instance.getBoolean(
                    "TRAVEL_INFOS_SHOW_CO2_DEFAULT",
                    true
                )
            ) {
                ecoValueView!!.visibility = VISIBLE
                // Values of 0.1 or more use the normal format and smaller ones use the separate
                // small-value string. For example, 0.05 takes `haf_connection_eco_small`.
                ecoValueView!!.text = resources.getString(
                    if (eco >= 0.1) R.string.haf_connection_eco else R.string.haf_connection_eco_small,
                    eco
                )
                var drawableId = 0
                var category = ""
                // Ratings 0 to 3 map to max, high, medium and low. A missing rating becomes -1,
                // and that or any other value leaves the drawable id at 0, meaning no icon, and
                // the category text empty.
                val connectionCategory = connection.ecoInformation.co2Rating ?: -1
                when (connectionCategory) {
                    0 -> {
                        drawableId = R.drawable.haf_attr_co2_max
                        category = resources.getString(R.string.haf_descr_conn_eco_max)
                    }
                    1 -> {
                        drawableId = R.drawable.haf_attr_co2_high
                        category = resources.getString(R.string.haf_descr_conn_eco_high)
                    }
                    2 -> {
                        drawableId = R.drawable.haf_attr_co2_medium
                        category = resources.getString(R.string.haf_descr_conn_eco_medium)
                    }
                    3 -> {
                        drawableId = R.drawable.haf_attr_co2_low
                        category = resources.getString(R.string.haf_descr_conn_eco_low)
                    }
                }
                // In right-to-left layouts the rating icon goes on the right side instead of the
                // left.
                if (AppUtils.isRtl(context)) {
                    ecoValueView!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
                } else {
                    ecoValueView!!.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
                }
                ecoValueView!!.contentDescription = resources.getString(
                    R.string.haf_descr_conn_eco,
                    category, ecoValueView!!.text
                )
            } else {
                ecoValueView!!.contentDescription = ""
                ecoValueView!!.visibility = GONE
            }
        }
        // A new helper is created for each connection and gets the remembered visibility before
        // its first update.
        walkInfoHelper =
            WalkInfoHelper(context, this, connection, params, addDepartureToWalkInfos)
        walkInfoHelper!!.walkInfoVisible = walkInfoVisible
        walkInfoHelper!!.update()
        walkInfoHelper!!.connection = connection
        // The bar view gets the alternative index, and -1 comes from the short overload. The two
        // stop-time views take `productCount` as their minimum height.
        if (productsView != null) {
            productsView!!.setConnection(this.connection, alternativeIndex)
            findViewById<View>(R.id.stoptime_departure).minimumHeight =
                productsView!!.productCount
            findViewById<View>(R.id.stoptime_arrival).minimumHeight = productsView!!.productCount
        }
        // upper message section
        if (messageSource != null && upperMessageList != null) {
            // The upper list gets an adapter only when both a source and the list view exist. A
            // source without a list leaves the earlier adapter in place.
            val iconRepository = IconRepository.getInstance(context)
            upperMessageAdapter = ConnectionInfoAdapter(
                context,
                connection,
                iconRepository.get(messageSource),
                connection
            )
            upperMessageList!!.adapter = upperMessageAdapter
        }
        // The travel-info source needs no list view here. Its adapter and an icon resolver built
        // from the same repository entry go to the travel info view.
        if (travelInfoMessageSource != null) {
            val iconRepository = IconRepository.getInstance(context)
            travelInfoMessageAdapter =
                ConnectionInfoAdapter(
                    context,
                    iconRepository.get(travelInfoMessageSource),
                    connection,
                    false
                )
            val iconResolver =
                IconResolver(context, iconRepository.get(travelInfoMessageSource), connection)
            travelInfoView.setMessageIconAdapters(travelInfoMessageAdapter!!, iconResolver)
        }
        // Push messages get an adapter only when both the source and the push list view exist.
        if (pushMessageSource != null && pushMessageList != null) {
            val iconRepository = IconRepository.getInstance(context)
            pushMessageAdapter = ConnectionInfoAdapter(
                context,
                iconRepository.get(pushMessageSource),
                connection,
                false
            )
            pushMessageList!!.adapter = pushMessageAdapter
        }
        if (this.connection == null) {
            return
        }
        // Everything below reads the connection's own data, so it is refreshed after the adapters
        // are in place.
        travelInfoView.updateViews()
        val connectionStartSectionIndex = DataUtils.findFirstSectionIndex(this.connection!!)
        val connectionEndSectionIndex = DataUtils.findLastSectionIndex(this.connection!!)
        walkInfoHelper!!.update()
        // The date shown is the connection date combined with the departure time of the departure
        // stop.
        ViewUtils.setText(
            dateView,
            StringUtils.getNiceDate(
                context, connection.date.withTime(
                    connection.departureStop.departureTime
                ), false, DateFormatType.NORMAL
            )
        )
        // The stop names are shown when both section indices are found and either sections exist
        // outside them or the first or last stop name differs from the requested location. For
        // example, with 4 sections and the first found at index 1, they are shown. With indices 0
        // and 3 and matching names, they are hidden.
        val showStops = connectionStartSectionIndex != -1 && connectionEndSectionIndex != -1
            && (connectionStartSectionIndex != 0 || connectionEndSectionIndex != this.connection!!.sectionCount - 1
            || params != null && (params.startLocation != null && params.startLocation.name != this.connection!!.getSection(
            connectionStartSectionIndex
        ).departureStop.location.name
            || params.targetLocation != null && params.targetLocation.name != this.connection!!.getSection(
            connectionEndSectionIndex
        ).arrivalStop.location.name))
        if (showStops) {
            ViewUtils.setText(
                firstStopView,
                this.connection!!.getSection(connectionStartSectionIndex).departureStop.location.name
            )
            ViewUtils.setText(
                lastStopView,
                this.connection!!.getSection(connectionEndSectionIndex).arrivalStop.location.name
            )
        } else {
            if (firstStopView != null) {
                firstStopView!!.visibility = GONE
            }
            if (lastStopView != null) {
                lastStopView!!.visibility = GONE
            }
        }
        if (sotHintView != null) {
            // Only the connection whose id is exactly "MASTERCON-0" gets the master heading. Every
            // other connection gets the alternatives heading.
            if ("MASTERCON-0" == this.connection!!.id) {
                sotHintView!!.setText(R.string.haf_sot_master_head)
            } else {
                sotHintView!!.setText(R.string.haf_sot_alternatives_head)
            }
        }
        if (productsTextView != null) {
            val sb = StringBuilder()
            var first = true
            // Only sections that are both of type JOURNEY or WALK and are `JourneyConSection`
            // objects add a product name. Names are joined with " - ", for example "A - B".
            for (cs in this.connection!!.sectionList) {
                if (cs.type == TalnolorDataTypes.ConSectionType.JOURNEY || cs.type == TalnolorDataTypes.ConSectionType.WALK) {
                    if (cs is JourneyConSection) {
                        sb.append(if (first) "" else " - ")
                        sb.append(cs.journey.product.name)
                        first = false
                    }
                }
            }
            productsTextView!!.text = sb.toString()
        }
        if (dayChangeView != null) {
            val arrivalTime = this.connection!!.arrivalStop.arrivalTime
            // The last two digits of the arrival time are taken as minutes. A minute part of 60 or
            // more carries one hour (add 100, subtract 60) before dividing by 2400. So 2530 gives
            // 1 day, and 2475 becomes 2515, which also gives 1.
            val arrivalHour = arrivalTime % 100 / 60
            val daychange = (
                    arrivalTime + 100 * arrivalHour - 60 * arrivalHour
            ) / 2400
            if (daychange > 0) {
                dayChangeView!!.text = (
                        "+" + context.resources.getQuantityString(
                            R.plurals.haf_plural_days,
                            daychange,
                            daychange
                        )
                        )
            } else {
                dayChangeView!!.text = ""
            }
        }
        // The icon is only made visible here, when `showSot` is true and the view exists. Ratings
        // without an entry of their own show the no-info drawable.
        if (sotIconView != null && this.showSot) {
            val rating = this.connection!!.changeRating
            val resource: Int = when (rating) {
                TalnolorDataTypes.ChangeRating.GUARANTEED -> R.drawable.haf_sot_change_guaranteed
                TalnolorDataTypes.ChangeRating.REACHABLE -> R.drawable.haf_sot_change_reachable
                TalnolorDataTypes.ChangeRating.UNLIKELY -> R.drawable.haf_sot_change_unlikely
                TalnolorDataTypes.ChangeRating.IMPOSSIBLE -> R.drawable.haf_sot_change_impossible
                else -> R.drawable.haf_sot_change_noinfo
            }
            val icon = DrawableUtils.getDrawable(context, resource)
            sotIconView!!.setImageDrawable(icon)
            sotIconView!!.visibility = VISIBLE
        }
        if (sotInstructionView != null) {
            val state = this.connection!!.sotState
            // An instruction is written only for a connection with an SOT state and a request that
            // has a journey. Outside that case the view is left as it was.
            if (state != null && requestParams != null && requestParams!!.journey != null) {
                if (state.mode == TalnolorDataTypes.SotMode.AT_PASSED_STOP || state.mode == TalnolorDataTypes.SotMode.IN_TRAIN) {
                    sotInstructionView!!.text = context.resources.getString(
                        R.string.haf_sot_continue_in,
                        state.trainName
                    )
                    sotInstructionView!!.visibility = VISIBLE
                } else if (state.mode == TalnolorDataTypes.SotMode.AT_CHANGE_STOP) {
                    // At a change stop the current station is preferred and the next station is
                    // the fallback. If both are null the view is left unchanged.
                    var stationName = state.currentStationName
                    if (stationName == null) {
                        stationName = state.nextStationName
                    }
                    if (stationName != null) {
                        sotInstructionView!!.text =
                            context.resources.getString(R.string.haf_sot_change_at, stationName)
                        sotInstructionView!!.visibility = VISIBLE
                    }
                } else {
                    sotInstructionView!!.visibility = GONE
                }
            }
        }
        val tariffLink = this.tariffLink
        // The button's end icon is looked up as the drawable named "haf_" followed by the link's
        // icon name.
        if (showTariffButton && tariffLink != null) {
            ViewUtils.setVisible(tariffDivider, true)
            ViewUtils.setVisible(tariffButton, true)
            tariffButton!!.text = tariffLink.text
            tariffButton!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                GraphicUtils.getDrawableByName(
                    context,
                    "haf_" + tariffLink.iconName
                ), null
            )
        } else {
            ViewUtils.setVisible(tariffDivider, false)
            ViewUtils.setVisible(tariffButton, false)
        }
        // Runs last so that the eco description, the adapters and the tariff link set above are
        // all included.
        contentDescription = buildContentDescription()
    }
}
