/*
 * Shows one journey's stops in a RecyclerView between a header row and a footer row. bind() turns
 * a StopSequence into two lists kept in step: a row formatter and a line-drawing model for each
 * shown stop, with each model registered on a shared PerlUpdater. Rows follow VIEW_TYPES order:
 * header, first stop, stopovers, last stop, footer. getItemViewType and onBindViewHolder both work
 * out position ranges from getItemCountForType. The header and footer read the adapter's public
 * fields only when they bind, and bind() must run before any stop row binds because it sets
 * lifecycleOwner.
 */
package talnolor

import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Stop
import de.talnolor.data.StopSequence
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.QuickactionView
import de.talnolor.ui.view.StopLineView
import de.talnolor.utils.PerlUpdater
import de.talnolor.utils.RealtimeFormatter
import de.talnolor.utils.StringUtils
import de.talnolor.utils.StyledLineResourceProvider
import de.talnolor.utils.ViewUtils

/**
 * The two ListViewAdapter arguments feed the header and footer lists; either may be null, and each
 * is attached only while the matching hasUpperList or hasLowerList flag is true.
 */
class JourneyDetailsAdapter(
    activity: FragmentActivity,
    upperAdapter: ListViewAdapter?,
    lowerAdapter: ListViewAdapter?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Data
    var hasUpperList = false
    /**
     * The settings from here to loadingVisible are read only inside the header and footer holders'
     * bind methods, so a change shows only after those rows are bound again.
     */
    var hasLowerList = false
    var hasErrorMessage = false
    var lowerNote: Spanned? = null
    var errorMessage: CharSequence? = null
    var upperPushListener: View.OnClickListener? = null
    var upperMapListener: View.OnClickListener? = null
    var mapButtonEnabled = false
    /**
     * Passed as is to QuickactionView.updateButtons and may be null.
     */
    var quickActionsState: QuickactionView.ButtonState? = null
    var loadingVisible = false
    /**
     * Must be set before any stop row is clicked, because StopViewHolder.onClick dereferences it
     * with !!.
     */
    var stopClickListener: StopClickListener? = null
    var lineClickListener: LineClickListener? = null
    /**
     * Handed to each StopRowFormatter when bind() runs, so setting it later affects only the next
     * bind.
     */
    var lineStyleProvider: StyledLineResourceProvider? = null
    val perlUpdater = PerlUpdater()
    /**
     * stopItems and perlViewModels are parallel: entry i of each describes the same shown stop,
     * and StopViewHolder finds a row's model by the formatter's index in stopItems.
     */
    val stopItems = mutableListOf<StopRowFormatter>()
    val perlViewModels = mutableListOf<StopItem>()

    /**
     * Evaluated once at construction, so the stop rows' showAboButton setting does not follow
     * later config changes.
     */
    val useNewLayout =
        AppConfig2.getInstance2().isPushEnabled(4) && AppConfig2.getInstance2().isJourneyPushEnabledFor(2)

    val inflater: LayoutInflater
    val context: Context

    var upperAdapter: ListViewAdapter? = upperAdapter
    var lowerAdapter: ListViewAdapter? = lowerAdapter

    /**
     * Set by bind(); binding a stop row before bind() has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleOwner: LifecycleOwner

    init {
        inflater = LayoutInflater.from(activity)
        context = activity
    }

    /**
     * Rebuilds both stop lists from stopSequence, unlinking the old models first so none stays
     * connected to the new chain. It calls no notify method, so the adapter must be refreshed
     * afterwards.
     */
    fun bind(stopSequence: StopSequence, lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner

        stopItems.clear()
        perlViewModels.forEach { m -> m.unlink() }
        perlViewModels.clear()

        perlUpdater.setStopSequence(stopSequence)

        val stopCount = stopSequence.size
        val formatter = RealtimeFormatter(context)
        for (stopIndex in 0 until stopCount) {
            // isFirst and isLast refer to positions in the full sequence, not among shown stops,
            // so if the first stop is hidden, no shown row gets the first-stop flags.
            val isFirst = stopIndex == 0
            val isLast = stopIndex == stopCount - 1

            val stop = stopSequence[stopIndex]

            // A stop is skipped only when the hide setting is on and both of its times are
            // negative; with the setting off, every stop is kept.
            if (!MainConfig.instance.isHideStopsWithNoTimes || stop.departureTime >= 0 || stop.arrivalTime >= 0) {
                val iconRepository = IconRepository.forContext(this.context)
                val locationListener = ConnectionInfoAdapter(
                    this.context,
                    iconRepository.getIcon("JourneyDetailsLocation"),
                    stop,
                    false
                )
                val iconResolver = IconResolver(
                    this.context,
                    iconRepository.getIcon("JourneyDetailsLocationInfo"),
                    stop
                )

                // The three flags are false, true, false for the first stop and true, false, false
                // for the last. A middle stop gets true, true, true.
                val formattedStop = StopRowFormatter(
                    this.context,
                    stop,
                    lineStyleProvider,
                    !isFirst,
                    !isLast,
                    !isFirst && !isLast,
                    false,
                    locationListener,
                    null,
                    iconResolver,
                    null
                )

                val model = StopItem.SequenceStopItem(
                    stops = stopSequence,
                    stop = stop,
                    formatter = formatter,
                )

                // index is read before add, so it is the new model's position in perlViewModels
                // and the value passed to addPerl; for example, the third kept stop gets 2.
                val index = perlViewModels.size
                perlViewModels.add(model)
                stopItems.add(formattedStop)
                perlUpdater.addPerl(model, 0, index)
            }
        }
    }

    /**
     * With 5 shown stops this gives header 1, first 1, stopovers 3, last 1, footer 1. Below two
     * shown stops no stop row appears, so a single kept stop is not displayed.
     */
    fun getItemCountForType(viewType: Int): Int {
        return when (viewType) {
            UPPER_HEADER, LOWER_FOOTER -> 1
            FIRST_STOP, LAST_STOP -> if (stopItems.size < 2) 0 else 1
            STOP_OVER -> Math.max(0, stopItems.size - 2)
            else -> 0
        }
    }

    override fun getItemCount(): Int {
        var count = 0
        // Sums the per-type counts: 7 for five shown stops, and 2 (header and footer only) when
        // fewer than two stops are shown.
        for (viewType in VIEW_TYPES) {
            count += getItemCountForType(viewType)
        }
        return count
    }

    /**
     * Each type's offset is the sum of the counts of the types before it. With 5 stops, position 0
     * is the header, 1 the first stop, 2 to 4 stopovers, 5 the last stop and 6 the footer.
     */
    override fun getItemViewType(position: Int): Int {
        // positions past the first four types belong to the footer
        var typeIndex = 0
        while (typeIndex < 4) {
            val viewType = VIEW_TYPES[typeIndex]
            val itemCount = getItemCountForType(viewType)
            var offset = 0
            for (type in VIEW_TYPES) {
                if (type == viewType) break
                offset += getItemCountForType(type)
            }
            // A type with a zero count never matches, since its range is empty.
            if (position >= offset && position < offset + itemCount) break
            typeIndex++
        }
        return VIEW_TYPES[typeIndex]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as BaseViewHolder
        val viewType = getItemViewType(position)
        when (viewType) {
            // Header and footer take all their data from the adapter's fields, so they receive
            // null.
            UPPER_HEADER, LOWER_FOOTER -> h.bind(null)
            FIRST_STOP -> h.bind(stopItems[0])
            STOP_OVER -> {
                var offset = 0
                for (type in VIEW_TYPES) {
                    if (type == viewType) break
                    offset += getItemCountForType(type)
                }
                // Whenever stopovers exist the offset is 2 (header plus first stop), so
                // indexInType is position - 1; position 2 maps to stopItems[1], the stop after the
                // first.
                val indexInType = position - (offset - 1)
                h.bind(stopItems[indexInType])
            }
            LAST_STOP -> h.bind(stopItems[stopItems.size - 1])
        }
    }

    /**
     * Stopovers and end stops use different layouts but the same StopViewHolder, and any type
     * other than the four named ones yields the footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            UPPER_HEADER -> UpperHeaderViewHolder(
                inflater.inflate(
                    R.layout.haf_view_journey_details_header,
                    parent,
                    false
                )
            )
            STOP_OVER -> {
                StopViewHolder(
                    (inflater.inflate(
                        R.layout.haf_view_journey_stopover,
                        parent,
                        false
                    ) as StopLineView)
                        .also {
                            it.showAboButton = useNewLayout
                        }
                )
            }
            FIRST_STOP, LAST_STOP -> {
                StopViewHolder(
                    (inflater.inflate(
                        R.layout.haf_view_journey_stop,
                        parent,
                        false
                    ) as StopLineView)
                        .also {
                            it.showAboButton = useNewLayout
                        }
                )
            }
            else -> LowerFooterViewHolder(
                inflater.inflate(
                    R.layout.haf_view_journey_details_footer,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * A single bind entry point lets onBindViewHolder pass header, footer or stop data without
     * knowing the holder's class.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(data: Any?)
    }

    // bind stop
    inner class StopViewHolder(
        val stopView: StopLineView
    ) : BaseViewHolder(stopView), View.OnClickListener {

        /**
         * Set on each bindStop; onClick reads it to report this row's Stop.
         */
        lateinit var stop: StopRowFormatter

        init {
            itemView.setOnClickListener(this)
        }

        override fun bind(data: Any?) {
            bindStop(data as StopRowFormatter)
        }

        /**
         * position here is the stop's index in stopItems, not the adapter position.
         */
        fun onAboButtonClick(position: Int, v: View) {
            lineClickListener?.onLineClick(v, position)
        }

        fun bindStop(stop: StopRowFormatter) {
            this.stop = stop
            // The bottom divider is hidden only on the last shown stop.
            stopView.setShowBottomDivider(stopItems.indexOf(stop) != stopItems.size - 1)
            stopView.setStop(stop)

            val position = stopItems.indexOf(stop)
            val perlViewModel = perlViewModels[position]
            // Removes every observer this lifecycleOwner holds on the model before binding again,
            // so a model rebound through a recycled row does not collect a second set of
            // observers.
            perlViewModel.run {
                startState.removeObservers(lifecycleOwner)
                endState.removeObservers(lifecycleOwner)
                middleState.removeObservers(lifecycleOwner)
                offsetState.removeObservers(lifecycleOwner)
                lineStyleState.removeObservers(lifecycleOwner)
                secondaryLineStyleState.removeObservers(lifecycleOwner)
                viewModeState.removeObservers(lifecycleOwner)
                columnCountLiveData.removeObservers(lifecycleOwner)
                rowCountLiveData.removeObservers(lifecycleOwner)
                selectedLiveData.removeObservers(lifecycleOwner)
                fallbackState.removeObservers(lifecycleOwner)
                cacheState.removeObservers(lifecycleOwner)
            }
            // The model is bound and styled first, and then the shared updater, which holds every
            // model of the sequence, is updated on each stop bind.
            stopView.perlView.bindViewModel(perlViewModel, lifecycleOwner)
            stop.applyLineStyles(perlViewModel)

            perlUpdater.update()

            // aboButton may be null. The listener is set again on each bind so a recycled row
            // reports its current stop's index.
            stopView.aboButton?.apply {
                setOnClickListener {
                    onAboButtonClick(position, it)
                }
            }
        }

        override fun onClick(v: View) {
            stopClickListener!!.onStopClick(v, stop.stop)
        }
    }

    // bind footer
    inner class LowerFooterViewHolder(view: View) : BaseViewHolder(view) {
        val lowerList = view.findViewById<CustomListView>(R.id.rt_lower_lv)
        val noteText = view.findViewById<TextView>(R.id.text_note)

        init {
            lowerList.setOnItemClickListener(ClickTrackingListener(view.context))
        }

        override fun bind(data: Any?) {
            // Passing null detaches the lower adapter while hasLowerList is false.
            lowerList.setAdapter(if (hasLowerList) lowerAdapter else null)
            noteText.text = lowerNote

            // The legend is set only when delayed times use the REAL_ICON format; otherwise the
            // legend view is left as it was.
            if (MainConfig.instance.getDelayedTimeFormat() === MainConfig.DelayedTimeFormat.REAL_ICON) {
                ViewUtils.setTextAndVisibility(
                    itemView.findViewById(R.id.text_legend),
                    StringUtils.getRealTimeNoteText(itemView.context)
                )
            }

            ViewUtils.setVisible(lowerList, hasLowerList)
        }
    }

    // bind header
    inner class UpperHeaderViewHolder(view: View) :
        BaseViewHolder(view) {
        val upperList = view.findViewById<CustomListView>(R.id.rt_upper_lv)
        val quickActions = view.findViewById<QuickactionView>(
            R.id.journey_detail_navigation_quickactions
        )
        val errorText = view.findViewById<TextView>(R.id.text_error_message)
        val progressView = view.findViewById<View>(R.id.progress_load)

        init {
            upperList.setOnItemClickListener(ClickTrackingListener(view.context))
        }

        override fun bind(data: Any?) {
            // Passing null detaches the upper adapter while hasUpperList is false; the listeners
            // are set again on every bind.
            upperList.setAdapter(if (hasUpperList) upperAdapter else null)
            quickActions.updateButtons(quickActionsState)
            quickActions.setMapButtonEnabled(mapButtonEnabled)
            errorText.text = errorMessage
            ViewUtils.setVisible(upperList, hasUpperList)
            ViewUtils.setVisible(errorText, hasErrorMessage)
            ViewUtils.setVisible(progressView, loadingVisible)

            quickActions.setPushListener(upperPushListener)
            quickActions.setMapListener(upperMapListener)
        }
    }

    /**
     * The order of VIEW_TYPES is the on-screen row order, and getItemViewType returns its fifth
     * entry for any position the first four do not match.
     */
    companion object {
        const val UPPER_HEADER = 1
        const val FIRST_STOP = 6
        const val STOP_OVER = 7
        const val LAST_STOP = 8
        const val LOWER_FOOTER = 11

        @JvmField
        val VIEW_TYPES = intArrayOf(
            UPPER_HEADER,
            FIRST_STOP,
            STOP_OVER,
            LAST_STOP,
            LOWER_FOOTER
        )
    }

    /**
     * Receives the clicked row's view and the Stop held by its formatter.
     */
    fun interface StopClickListener {
        fun onStopClick(view: View?, stop: Stop?)
    }

    /**
     * position is the stop's index in stopItems.
     */
    fun interface LineClickListener {
        fun onLineClick(view: View?, position: Int)
    }
}
