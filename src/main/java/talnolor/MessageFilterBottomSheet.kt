/*
 * The sheet edits message filter parameters held in a TalnolorRequestHolder, which is looked up
 * under the VIEW_MODEL_SCOPE key in a registry owned by the activity. Each control writes a
 * modified copy of mutableParams. The same key is handed to the regions sheet and the location
 * search. The views follow params through HimFilterUpdater. Reset swaps in default params, Cancel
 * only dismisses, and Apply passes the current params value to applyFilter before dismissing.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.util.Pair as ValuePair
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker

import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.him.TalnolorHimRequestParams
import de.talnolor.rmv.locationsearch.RmvLocationSearchFragment
import de.talnolor.rmv.messaging.allmessages.RmvMessageFilterButton
import de.talnolor.rmv.navigation.Navigation
import de.talnolor.utils.TalnolorProductsUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.extension.DateFormatType

import java.util.Calendar

import kotlinx.coroutines.launch

/**
 * Filter sheet that edits a shared TalnolorHimRequestParams draft and hands it to
 * TalnolorRequestHolder.applyFilter only when Apply is pressed.
 */
class MessageFilterBottomSheet : BaseBottomSheetFragment(true) {

    /**
     * Set in onCreate, which runs before onViewCreated and before any click handler that uses it.
     */
    private lateinit var viewModel: TalnolorRequestHolder

    /**
     * Built in onViewCreated and cleared in onDestroyView, so it is null while no view exists.
     */
    internal var filterManager: ProductFilterSettings? = null
    private var titleView: TextView? = null
    private var cancelButton: MaterialButton? = null
    private var applyButton: MaterialButton? = null
    private var titleCard: MaterialCardView? = null
    private var scrollView: NestedScrollView? = null
    private var filterLayout: LinearLayout? = null
    private var resetButton: MaterialButton? = null
    /**
     * These three buttons are internal rather than private, so other code in the module can reach
     * them. Like the private view fields, they are null before onViewCreated and after
     * onDestroyView.
     */
    internal var regionFilterButton: RmvMessageFilterButton? = null
    internal var stationFilterButton: RmvMessageFilterButton? = null
    internal var timePeriodFilterButton: RmvMessageFilterButton? = null
    private var meansOfTransportHeadline: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.haf_rmv_message_filter_bottom_sheet, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TalnolorUiUtils.trackScreen("Messages", "Options")
        val activity = requireActivity()
        // The holder lives in the subscription of a scope kept by the activity's registry, not in
        // this fragment. Any fragment that asks with the same key and class gets the same
        // instance.
        val viewModelScope =
            ViewModelProvider(activity).get(LifecycleScopeRegistry::class.java)
                .getScope(this, VIEW_MODEL_SCOPE)
        viewModel = ViewModelProvider(
            viewModelScope.subscription,
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        ).get(TalnolorRequestHolder::class.java)
    }

    /**
     * The fragment can outlive its view, so every view reference is dropped here and set again in
     * the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        titleView = null
        cancelButton = null
        applyButton = null
        titleCard = null
        scrollView = null
        filterLayout = null
        resetButton = null
        filterManager = null
        regionFilterButton = null
        stationFilterButton = null
        timePeriodFilterButton = null
        meansOfTransportHeadline = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(R.id.bottom_sheet_title)
        cancelButton = view.findViewById(R.id.cancel_button)
        applyButton = view.findViewById(R.id.apply_button)
        titleCard = view.findViewById(R.id.bottom_sheet_title_card)
        scrollView = view.findViewById(R.id.message_filter_nested_scroll_view)
        filterLayout = view.findViewById(R.id.message_filter_linear_layout)
        resetButton = view.findViewById(R.id.reset_message_filter_button)
        regionFilterButton = view.findViewById(R.id.region_filter_button)
        stationFilterButton = view.findViewById(R.id.station_filter_button)
        timePeriodFilterButton = view.findViewById(R.id.time_period_filter_button)
        meansOfTransportHeadline = view.findViewById(R.id.headline_means_of_transport)

        val context = requireContext()

        val layout = filterLayout

        // The first lambda wraps the current params for the product settings and gives null when
        // params has no value. The second lambda stores a product change in the draft as a string.
        // If mutableParams is null, ?.copy leaves it null.
        val filterManager = ProductFilterSettings(context, layout, { viewModel.params.value?.let { TalnolorHimProductSetProvider(it) } }) { change ->
            viewModel.mutableParams.value = viewModel.mutableParams.value?.copy(
                products = TalnolorProductsUtils.getProductSetAsString(
                    change
                )
            )
        }

        // The order of addView sets the on-screen order, so all preset options appear above all
        // default options.
        for (option in filterManager.presetOptions) {
            val optionView = filterManager.createItemView(option.title, true)
            filterManager.presetViews.add(optionView)
            filterManager.container?.addView(optionView)
        }

        filterManager.defaultOptions.forEachIndexed { index, option ->
            val optionView = filterManager.createItemView(option.title, false)
            // Only the first default option gets the extra top margin, so the gap appears once
            // between the two groups.
            if (index == 0) {
                // Separate the first extra option from the options above it
                val params = optionView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin += optionView.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_l)
                optionView.layoutParams = params
            }
            filterManager.defaultViews.add(optionView)
            filterManager.container?.addView(optionView)
        }

        // Stored only after all item views are added, so code reading the field sees a fully built
        // manager.
        this.filterManager = filterManager

        if (titleCard != null) {
            titleCard!!.setTouchConsumer()
        }

        if (scrollView != null) {
            // listOfNotNull turns a missing title card into an empty vararg rather than a null
            // element.
            scrollView!!.setupDarkModeScrollListener(
                TalnolorUiUtils.dpToPx(16),
                {},
                *listOfNotNull(titleCard).toTypedArray()
            )
        }

        if (titleView != null) {
            titleView!!.text =
                titleView!!.context.getString(R.string.haf_rmv_message_filter_title)
            AccessibilityUtils.setAccessibilityHeading(titleView!!, true)
            AccessibilityUtils.setScreenReaderFocusable(titleView!!, true)
        }

        if (meansOfTransportHeadline != null) {
            AccessibilityUtils.setAccessibilityHeading(meansOfTransportHeadline!!, true)
            AccessibilityUtils.setScreenReaderFocusable(meansOfTransportHeadline!!, true)
        }

        if (stationFilterButton != null) {
            val clearStationButtonContentDescription =
                getString(R.string.haf_rmv_alt_text_message_filter_clear_button_station)
            stationFilterButton!!.setClearFilterButtonContentDescription(
                clearStationButtonContentDescription
            )
            // The write is skipped when no station is set, so the observer is not notified of a
            // copy that changes nothing. The time period and region clear callbacks write
            // unconditionally.
            stationFilterButton!!.setClearFilterButtonClickCallback {
                if (viewModel.mutableParams.value?.station != null) {
                    viewModel.mutableParams.value = viewModel.mutableParams.value?.copy(
                        station = null
                    )
                }
            }
            stationFilterButton!!.setOnClickListener { onStationFilterClicked(it) }
        }

        if (timePeriodFilterButton != null) {
            val clearTimePeriodButtonContentDescription =
                getString(R.string.haf_rmv_alt_text_message_filter_clear_button_date_time)
            timePeriodFilterButton!!.setClearFilterButtonContentDescription(
                clearTimePeriodButtonContentDescription
            )
            timePeriodFilterButton!!.setClearFilterButtonClickCallback {
                viewModel.mutableParams.value = viewModel.mutableParams.value?.copy(
                    beginDate = null,
                    endDate = null
                )
            }
            timePeriodFilterButton!!.setOnClickListener { onTimePeriodClicked(it) }
        }

        if (regionFilterButton != null) {
            val clearRegionButtonContentDescription =
                getString(R.string.haf_rmv_alt_text_message_filter_clear_button_region)
            regionFilterButton!!.setClearFilterButtonContentDescription(
                clearRegionButtonContentDescription
            )
            regionFilterButton!!.setClearFilterButtonClickCallback {
                viewModel.mutableParams.value = viewModel.mutableParams.value?.copy(
                    regionId = null
                )
            }
            regionFilterButton!!.setOnClickListener { showRegionsSheet(it) }
        }

        if (resetButton != null) {
            resetButton!!.setOnClickListener { onResetClicked(it) }
        }

        if (cancelButton != null) {
            cancelButton!!.setOnClickListener { onCancelClicked(it) }
        }

        if (applyButton != null) {
            applyButton!!.setOnClickListener { onApplyClicked(it) }
        }
        // Observes with the view lifecycle as owner, so each new view gets exactly one observer.
        viewModel.params.observe(viewLifecycleOwner, HimFilterUpdater(this))
    }

    /**
     * The key string must match the one the regions fragment reads from its arguments. With that
     * key it can reach the same scope and holder. The sheet is shown as a child of this fragment.
     */
    private fun showRegionsSheet(view: View) {
        val fragment =
            RegionsBottomSheetFragment()

        val args = fragment.arguments ?: Bundle()
        args.putString(
            "de.talnolor.rmv.messaging.allmessages.RmvRegionsBottomSheetFragment#ARG_VIEW_MODEL_SCOPE",
            VIEW_MODEL_SCOPE
        )
        fragment.arguments = args
        fragment.show(childFragmentManager, null)
    }

    /**
     * allowShortening true selects RMV_NO_DAY and false selects VERY_SHORT.
     */
    private fun formatDate(calendar: MyCalendar, allowShortening: Boolean): String {
        val format = if (allowShortening) DateFormatType.RMV_NO_DAY else DateFormatType.VERY_SHORT
        return StringUtils.getNiceDate(context, calendar, true, format)
    }

    /**
     * Gives the "please choose" text for a null pair. Only year, month and day are compared, and
     * the time of day is ignored.
     */
    internal fun formatPeriod(vf: ValuePair<MyCalendar, MyCalendar>?): String {
        return if (vf != null) {
            val first = vf.first
            val second = vf.second

            val dateFirst1 = first.getField(Calendar.YEAR)
            val dateSecond1 = second.getField(Calendar.YEAR)

            val dateFirst2 = first.getField(Calendar.MONTH)
            val dateSecond2 = second.getField(Calendar.MONTH)

            val dateFirst3 = first.getField(Calendar.DAY_OF_MONTH)
            val dateSecond3 = second.getField(Calendar.DAY_OF_MONTH)

            // A range that starts and ends on the same day shows one date, so a same-day start at
            // 00:00 and end at 23:59 yields a single formatted date.
            if (dateFirst1 == dateSecond1 && dateFirst2 == dateSecond2 && dateFirst3 == dateSecond3) {
                formatDate(vf.first, allowShortening = true)
            } else if (dateFirst1 != dateSecond1) {
                getString(
                    R.string.haf_rmv_my_alarms_weekday_placeholder,
                    formatDate(vf.first, allowShortening = true),
                    formatDate(vf.second, allowShortening = true)
                )
            } else {
                // Within one year but on different days, only the end date is shortened. The start
                // uses the VERY_SHORT format.
                getString(
                    R.string.haf_rmv_my_alarms_weekday_placeholder,
                    formatDate(vf.first, allowShortening = false),
                    formatDate(vf.second, allowShortening = true)
                )
            }
        } else {
            getString(R.string.haf_rmv_message_filter_please_choose)
        }
    }

    private fun onTimePeriodClicked(view: View) {
        // With no stored beginDate, the picker starts at today at 00:00:00.000.
        val defaultTimePeriodStart =
            viewModel.params.value?.beginDate ?: MyCalendar().apply {
                setField(Calendar.HOUR_OF_DAY, 0)
                setField(Calendar.MINUTE, 0)
                setField(Calendar.SECOND, 0)
                setField(Calendar.MILLISECOND, 0)
            }

        // With no stored endDate, the picker ends seven days ahead at 23:59:59.000, so the default
        // span covers eight calendar days.
        val defaultTimePeriodEnd =
            viewModel.params.value?.endDate ?: MyCalendar().apply {
                addDays(7)
                setField(Calendar.HOUR_OF_DAY, 23)
                setField(Calendar.MINUTE, 59)
                setField(Calendar.SECOND, 59)
                setField(Calendar.MILLISECOND, 0)
            }

        // DateValidatorPointForward.now() disables every day before today in the picker.
        val constraints =
            CalendarConstraints.Builder()
                .setValidator(DateValidatorPointForward.now())
                .build()

        // setInputMode(0) opens the calendar view rather than text input. The selection is each
        // calendar's millis plus its getOffsetMillis() value.
        val picker =
            MaterialDatePicker.Builder.dateRangePicker()
                .setCalendarConstraints(constraints)
                .setTitleText("")
                .setTheme(R.style.HafRmvTheme_MaterialDatePicker)
                .setInputMode(0)
                .setSelection(
                    ValuePair(
                        defaultTimePeriodStart.timeMillis + defaultTimePeriodStart.getOffsetMillis(),
                        defaultTimePeriodEnd.timeMillis + defaultTimePeriodEnd.getOffsetMillis()
                    )
                )
                .build()

        // The button text is set straight from the chosen range, so it changes even when
        // mutableParams is null and the copy stores nothing.
        picker.addOnPositiveButtonClickListener {
            // Undoes the offset added to the selection, each end by the offset of its own date. The
            // end is moved to the last second of its day.
            val newVf = ValuePair(
                MyCalendar(it.first - defaultTimePeriodStart.getOffsetMillis(it.first)),
                MyCalendar(it.second - defaultTimePeriodEnd.getOffsetMillis(it.second)).apply {
                    // Forcing 23:59:59 makes the end date include its whole last day, whatever
                    // time the picker returned.
                    setField(Calendar.HOUR_OF_DAY, 23)
                    setField(Calendar.MINUTE, 59)
                    setField(Calendar.SECOND, 59)
                    setField(Calendar.MILLISECOND, 0)
                }
            )
            timePeriodFilterButton?.setText(formatPeriod(newVf))

            viewModel.mutableParams.value = viewModel.mutableParams.value
                ?.copy(
                    beginDate = newVf.first,
                    endDate = newVf.second
                )
        }

        picker.show(
            childFragmentManager,
            null
        )
        // Tracking is sent right after show, not when a range is confirmed.
        TalnolorUiUtils.trackScreen("Messages", "OptionPeriod")
    }

    private fun onStationFilterClicked(view: View) {
        val activity = requireActivity()
        val locationSearchKey =
            RmvLocationSearchFragment.createViewModelContextKey(activity)

        // The search screen is pushed on the stack navigation. It gets the holder class, the
        // shared scope key and a context key made for this activity, and the current-location
        // button is turned off. The same context key is also passed to addToStack.
        Navigation.findStackNavigationController(this).addToStack(
            RmvLocationSearchFragment.newInstance(
                TalnolorRequestHolder::class.java,
                VIEW_MODEL_SCOPE,
                locationSearchKey,
                null,
                requireContext().getString(R.string.haf_rmv_message_filter_location_search_hint),
                currentLocationButtonEnabled = false,
                trackingCategory = "Messages",
                trackingScreenName = "OptionStation",
            ), locationSearchKey, false
        )
    }

    private fun onCancelClicked(view: View) {
        // Dismisses without calling applyFilter.
        this.dismiss()
    }

    private fun onResetClicked(view: View) {
        // Replaces the whole draft with default-constructed params, clearing station, dates,
        // region and products together. Nothing is applied and the sheet stays open.
        viewModel.mutableParams.value = TalnolorHimRequestParams()
    }

    private fun onApplyClicked(view: View) {
        // If params has no value, nothing is applied, but the sheet is still dismissed.
        // applyFilter runs on AppCoroutineScope, and dismiss does not wait for it to finish.
        viewModel.params.value?.let {
            AppCoroutineScope.launch { viewModel.applyFilter(it) }
        }
        this.dismiss()
    }

    companion object {
        /**
         * The same string goes to the holder lookup, the regions sheet and the location search, so
         * all three work on one holder.
         */
        private const val VIEW_MODEL_SCOPE = "RmvMessageFilterBottomSheetFragment#VIEW_MODEL_SCOPE"
    }
}
