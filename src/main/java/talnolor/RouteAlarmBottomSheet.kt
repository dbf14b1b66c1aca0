/*
 * Runs a bottom sheet over a dimmed planner screen where the user edits a push subscription for
 * one connection (start time, date, end of alarm, repeat and weekdays) and then stores it.
 * onViewCreated looks up the views, wires their handlers and then calls observeViewModel, which
 * binds the view model's live values to the buttons. Each edit changes the subscription taken from
 * pushAboSource and writes it back through pushAboState or applyIfPresent. Saving passes
 * storePushAbo's result to eventTrigger, and a SUCCESS on resultLive closes the sheet. The
 * end-of-alarm choice comes back as a fragment result keyed "endOfAlarm", and init registers the
 * listener for it.
 */
package talnolor

import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat

import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.map.flyout.RmvBottomSheet
import de.talnolor.rmv.ui.RmvConnectionView
import de.talnolor.rmv.ui.RmvSwipeableSwitch
import de.talnolor.utils.livedata.observeEvent

import java.util.Calendar

/**
 * The fragment supplies the view lifecycle owner for the base sheet and the child fragment manager
 * for every dialog and picker. The dimmer view is faded in when the sheet opens and faded out when
 * it hides.
 */
class RouteAlarmBottomSheet(
    container: CoordinatorLayout,
    topOnPlannerDimmerView: View,
    private val viewModel: IntervalPushAboViewModel,
    private val fragment: Fragment
) : RmvBottomSheet(container, fragment.viewLifecycleOwner, RmvBottomSheet.SizeMode.SELF_DEFINED) {
    private lateinit var scrollView: NestedScrollView
    private lateinit var filterButtonContainer: FlexboxLayout

    /**
     * Stays null until the first save, and each save replaces it with a new dialog.
     */
    private var loadingDialog: LoadingDialog2? = null
    /**
     * Nullable so that onDestroyView can drop the reference to the view.
     */
    private var title: TextView? = null
    /**
     * Taken from the dimmer's background in onViewCreated, so hide needs onViewCreated to have run
     * first.
     */
    private lateinit var dimmerTransition: TransitionDrawable
    private lateinit var connectionView: RmvConnectionView
    private lateinit var timeSpanStartButton: MaterialButton
    private lateinit var timeSpanEndButton: MaterialButton
    private lateinit var dateButton: MaterialButton
    private lateinit var repeatSwitch: RmvSwipeableSwitch
    private lateinit var cancelButton: MaterialButton
    private lateinit var saveButton: MaterialButton
    private lateinit var cardOptionHeader: MaterialCardView

    private val dimmerView: View = topOnPlannerDimmerView
    /**
     * In milliseconds. The same value times both the fade and the delayed GONE in hide, so the
     * dimmer disappears only once the fade is done.
     */
    private val animationDuration = 200
    /**
     * Holds only the MaterialButton children of the weekday container, in layout order. A button's
     * position here is also its tag, its dayToggles index and its selectedWeekdays index.
     */
    private val weekdayButtons = arrayListOf<View>()
    private val checkedChangeListener =
        MaterialButton.OnCheckedChangeListener { button, isChecked ->
            onWeekdayChecked(button, isChecked)
        }

    init {
        // The key "endOfAlarm" must match the key the end-of-alarm sheet sets. That sheet is shown
        // on the same childFragmentManager this listener is registered on.
        fragment.childFragmentManager.setFragmentResultListener(
            "endOfAlarm",
            this
        ) { requestKey: String, result: Bundle ->
            onTimespanSelected(requestKey, result)
        }
    }

    override fun createView(inflater: LayoutInflater, container: CoordinatorLayout): View {
        return inflater.inflate(R.layout.haf_rmv_route_alarm_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        trackScreen("Routes", "SetAlarm")
        TalnolorLibraryDelegates.menuDelegate?.closeMenu(true)
        // The dimmer becomes visible before its background transition starts, so the fade-in can
        // be seen.
        dimmerView.setVisibleOrGone(true)

        title = view.findViewById(R.id.bottom_sheet_title)
        cardOptionHeader = view.findViewById(R.id.bottom_sheet_title_card)
        scrollView = view.findViewById(R.id.nested_scroll_view)
        connectionView = view.findViewById(R.id.connection_item)
        timeSpanStartButton = view.findViewById(R.id.time_span_start_button)
        timeSpanEndButton = view.findViewById(R.id.time_span_end_button)
        dateButton = view.findViewById(R.id.date_button)
        repeatSwitch = view.findViewById(R.id.repeat_switch)
        cancelButton = view.findViewById(R.id.cancel_button)
        saveButton = view.findViewById(R.id.apply_button)

        filterButtonContainer = view.findViewById(R.id.weekday_checkboxes_container)

        // Throws ClassCastException if the dimmer's background is not a TransitionDrawable.
        dimmerTransition = dimmerView.background as TransitionDrawable
        dimmerTransition.startTransition(animationDuration)

        title?.text = title?.context?.getString(R.string.haf_rmv_route_alarm_title)

        scrollView.addElevationOnScroll(dpToPxInt(16), { _ -> }, cardOptionHeader)

        // each weekday button carries its weekday index as tag
        filterButtonContainer.children.forEach {
            // Children that are not buttons are skipped and do not use up an index. For example, a
            // label followed by seven buttons gives the buttons tags 0 to 6.
            if (it is MaterialButton) {
                val idx = weekdayButtons.size
                weekdayButtons.add(it.apply {
                    addOnCheckedChangeListener(checkedChangeListener)
                    tag = idx
                })
            }
        }

        timeSpanStartButton.also {
            it.setOnClickListener(::showTimePicker)
        }
        timeSpanEndButton.setOnClickListener(::showEndOfAlarmSheet)
        dateButton.setOnClickListener(::showDatePicker)
        saveButton.text = saveButton.resources.getString(R.string.haf_rmv_route_alarm_save)
        saveButton.setOnClickListener(::onSaveClicked)
        cancelButton.setOnClickListener(::onCancelClicked)
        repeatSwitch.setOnCheckedChangeListener(::onRepeatChanged)

        // Must come after the views and weekdayButtons are set up. The dayToggles loop binds only
        // indices below weekdayButtons.size, and the lateinit views would throw if accessed
        // earlier.
        observeViewModel()
    }

    override fun configureBehavior(bottomSheetBehavior: BottomSheetBehavior<*>) {
        super.configureBehavior(bottomSheetBehavior)
        // Drag is turned off, so the sheet closes only through hide, called from cancel or after a
        // successful save.
        bottomSheetBehavior.setSkipCollapsed(false)
        bottomSheetBehavior.setDraggable(false)
        bottomSheetBehavior.setUpdateImportantForAccessibilityOnSiblings(true)
        // Expanded, the sheet is as high as its content and lies at the bottom, over the dimmer.
        bottomSheetBehavior.setFitToContents(true)
    }

    /**
     * Reverses the dimmer fade and sets the dimmer to GONE on the main looper once the fade has
     * had time to finish. It also reopens the menu that onViewCreated closed.
     */
    override fun hide() {
        super.hide()
        dimmerTransition.reverseTransition(animationDuration)
        Handler(Looper.getMainLooper()).postDelayed(
            { dimmerView.visibility = View.GONE },
            animationDuration.toLong()
        )
        TalnolorLibraryDelegates.menuDelegate?.openMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        title = null
    }

    private fun observeViewModel() {
        // A single value drives both the time button and the date button, because the date picker
        // and the time picker each change parts of the same intervalBegin.
        viewModel.intervalBeginLive.observe(this) { intervalBegin ->
            timeSpanStartButton.text = intervalBegin.formatTimeOfDay(timeSpanStartButton.context, false)
            dateButton.text = intervalBegin.formatNiceDate(dateButton.context, true)
        }
        viewModel.intervalEndLive.observe(this) { intervalEnd ->
            timeSpanEndButton.text = intervalEnd.formatTimeOfDay(timeSpanEndButton.context, false)
        }
        viewModel.pushAboSource.observe(this) { pushAbo ->
            connectionView.setRequestParams(pushAbo.reqParams)
        }
        // Setting isChecked calls onRepeatChanged only when the state actually changes. That
        // method writes repeatLive only when it differs, which keeps the two from feeding each
        // other in a loop.
        viewModel.anyDayLive.observe(this) { anyDay ->
            filterButtonContainer.setVisibleOrGone(anyDay)
            repeatSwitch.isChecked = anyDay
        }
        viewModel.dayToggles.forEachIndexed { idx, value ->
            if (idx < weekdayButtons.size) {
                // Setting isChecked here fires onWeekdayChecked. That method writes back only if
                // the stored weekday differs, so mirroring the state does not trigger another
                // update.
                value.observe(this) { isDayOn ->
                    (weekdayButtons[idx] as MaterialButton).isChecked = isDayOn
                }
            }
        }
        // Null and in-progress states are ignored. On ERROR the loading dialog is finished and
        // dismissed, but the sheet stays open so the user can try again.
        viewModel.resultLive.observeEvent(this) { result ->
            if (result != null && (result.state == Resource2.ResourceState.SUCCESS || result.state == Resource2.ResourceState.ERROR)) {
                loadingDialog?.onLoadingFinished()
                postAfterLayout {
                    if (result.state == Resource2.ResourceState.SUCCESS) {
                        hide()
                    }
                }
            }
        }
    }


    private fun onCancelClicked(view: View) {
        hide()
    }

    /**
     * Posting to the container's message queue delays the work until the current pass has
     * finished. The dialog is dismissed only if it has already been added, because showDelayed
     * waits 500 ms and a fast result can arrive before the dialog is shown.
     */
    private fun postAfterLayout(aa: Function0<Unit>?) {
        filterButtonContainer.post {
            loadingDialog?.takeIf { it.isAdded }?.dismiss()
            aa?.invoke()
        }
    }

    private fun onSaveClicked(view: View) {
        // When offline, only NoConnectionDialog is shown and nothing is stored.
        if (ConnectivityCheck.get(fragment.requireContext()).isConnected()) {
            // Disables the save button for 1000 ms so that a second tap in that time cannot start
            // another store.
            view.disableForDelay(1000)
            loadingDialog = LoadingDialog2.newInstance(view.context.getString(R.string.haf_rmv_route_alarm_loading))
            loadingDialog?.showDelayed(fragment.childFragmentManager, "rmv_loading_dialog", 500L)
            // Throws if no subscription has been loaded yet.
            val pushAbo = viewModel.pushAboSource.value!!
            // Only an explicit false clears the weekdays to seven false entries; a null anyDay
            // leaves them unchanged.
            if (viewModel.anyDayLive.value == false)
                pushAbo.selectedWeekdays = booleanArrayOf(false, false, false, false, false, false, false)
            viewModel.eventTrigger.track(
                viewModel.pushAboRepository.storePushAbo(pushAbo)
                    .asLiveData(viewModel.viewModelScope.coroutineContext),
                true
            )
        } else {
            NoConnectionDialog().show(fragment.childFragmentManager, null)
        }
    }

    private fun showDatePicker(view: View) {
        // Does nothing while intervalBegin has no value.
        viewModel.intervalBeginLive.value?.let { intervalBegin ->
            val datePicker = MaterialDatePicker.Builder.datePicker()
                .setSelection(intervalBegin.timeMillis)
                .setTitleText("")
                .setTheme(R.style.HafRmvTheme_MaterialDatePicker)
                .build()

            // Replaces only year, month and day and keeps the time of day. For example, a start of
            // 14 March 08:30 with 2 April picked becomes 2 April 08:30.
            datePicker.addOnPositiveButtonClickListener { dateInMillis ->
                val selectedDate = datePicker.selection
                selectedDate?.let {
                    val pickedDate = MyCalendar(selectedDate)
                    val year = pickedDate.getField(Calendar.YEAR)
                    val month = pickedDate.getField(Calendar.MONTH)
                    val day = pickedDate.getField(Calendar.DAY_OF_MONTH)
                    // The subscription is changed in place and then assigned again to pushAboState
                    // so that its observers run.
                    viewModel.pushAboState.value = viewModel.pushAboSource.value?.apply {
                        intervalBegin.setField(Calendar.YEAR, year)
                        intervalBegin.setField(Calendar.MONTH, month)
                        intervalBegin.setField(Calendar.DAY_OF_MONTH, day)
                    }
                }
            }
            datePicker.show(fragment.childFragmentManager, null)
        }
    }

    private fun showTimePicker(view: View) {
        // The clock format follows the device's 24-hour setting.
        val timePickerBuilder = MaterialTimePicker.Builder()
            .setTimeFormat(if (DateFormat.is24HourFormat(fragment.requireContext())) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setTheme(R.style.HafRmvTheme_MaterialTimePicker)
            .setTitleText(" ")
        // The picker opens at the current start hour and minute when a start is known.
        viewModel.intervalBeginLive.value?.let {
            timePickerBuilder.setHour(it.getField(Calendar.HOUR_OF_DAY))
        }
        viewModel.intervalBeginLive.value?.let {
            timePickerBuilder.setMinute(it.getField(Calendar.MINUTE))
        }
        with(timePickerBuilder.build()) {
            addOnPositiveButtonClickListener { onTimeSelected(this, it) }
            show(fragment.childFragmentManager, null)
        }
    }


    /**
     * Only hour and minute change and the date is kept. For example, 14 March 08:30 with 17:05
     * picked becomes 14 March 17:05.
     */
    private fun onTimeSelected(picker: MaterialTimePicker, view: View) {
        val hour = picker.hour
        val minute = picker.minute
        viewModel.pushAboState.value = viewModel.pushAboSource.value?.apply {
            intervalBegin.setField(Calendar.HOUR_OF_DAY, hour)
            intervalBegin.setField(Calendar.MINUTE, minute)
        }
    }

    /**
     * The default of -1 marks a missing key, so the result is ignored. A value of 0 minutes is
     * still accepted.
     */
    private fun onTimespanSelected(requestKey: String, result: Bundle) {
        val minutes =
            result.getInt("selectedTimespanInMinutes", -1)
        if (minutes >= 0) {
            viewModel.pushAboState.value = viewModel.pushAboSource.value?.apply {
                reqParams.endOfAlarmInMinutes = minutes
            }
        }
    }

    /**
     * Throws if intervalBegin or intervalEnd has no value. Both are passed to the end-of-alarm
     * sheet as epoch milliseconds.
     */
    private fun showEndOfAlarmSheet(view: View) {

        val intervalBegin = viewModel.intervalBeginLive.value!!
        val intervalEnd = viewModel.intervalEndLive.value!!

        EndOfAlarmBottomSheetFragment().also {
            val arguments = Bundle()
            arguments.putLong(
                "de.talnolor.rmv.planner.alarm.RmvEndOfAlarmBottomSheetFragment#ARG_START_DATE_TIME",
                intervalBegin.timeMillis
            )
            arguments.putLong(
                "de.talnolor.rmv.planner.alarm.RmvEndOfAlarmBottomSheetFragment#ARG_END_DATE_TIME",
                intervalEnd.timeMillis
            )
            it.arguments = arguments
        }.show(fragment.childFragmentManager, null)
    }

    /**
     * Turning the switch on applies WeekdaysModifier to the subscription and turning it off
     * applies WeekdayClearModifier. Both go through applyIfPresent.
     */
    private fun onRepeatChanged(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            viewModel.pushAboState.applyIfPresent(WeekdaysModifier(viewModel))
        } else {
            viewModel.pushAboState.applyIfPresent(WeekdayClearModifier)
        }
        if (viewModel.repeatLive.value != isChecked) {
            viewModel.repeatLive.value = isChecked
        }
    }

    private fun onWeekdayChecked(button: MaterialButton, isChecked: Boolean) {
        // Checked buttons are raised by 16 dp, unchecked ones lie flat; this happens even for
        // buttons whose tag is not an Int.
        button.elevation = if (isChecked) dpToPx(16f) else 0f

        // Tags set in onViewCreated are Ints, and any other tag makes the method return early.
        val selectedIdx = (button.tag.takeIf { it is Int } ?: return) as Int
        val currentAboSchedule = viewModel.pushAboSource.value
        // Writes only when the stored flag differs from the button. If no subscription is loaded,
        // the comparison is true and the write is left to applyIfPresent.
        if (currentAboSchedule?.selectedWeekdays?.get(selectedIdx) != isChecked) {

            viewModel.pushAboState.applyIfPresent { pushAbo ->
                pushAbo.selectedWeekdays[selectedIdx] = isChecked
            }
        }
    }
}
