/*
 * A bottom sheet that shows one connection and lets the user save an alarm for it, either once or
 * repeating on chosen weekdays. onViewCreated binds the views, fades in a dimmer behind the sheet,
 * wires the buttons and then calls observeViewModel, which copies PushAboViewModel LiveData into
 * the views. Input flows the other way: the repeat switch and weekday buttons send update objects
 * into pushAboData, and save passes the current push abo to the repository, whose result feeds
 * saveState. successEvent then dismisses the loading dialog and, on success, hides the sheet; hide
 * reverses the dimmer fade and calls openMenu.
 */
package talnolor

import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.forEach
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import de.talnolor.android.R
import de.talnolor.data.OperationDays
import de.talnolor.rmv.TalnolorLibraryDelegates
import de.talnolor.rmv.map.flyout.RmvBottomSheet
import de.talnolor.rmv.ui.RmvConnectionPearlView
import de.talnolor.rmv.ui.RmvConnectionView
import de.talnolor.rmv.ui.RmvSwipeableSwitch
import de.talnolor.utils.livedata.observeEvent

class ConnectionDetailsAlarmSheet(
    container: CoordinatorLayout,
    private val topOnConnectionDetailsDimmerView: View,
    private val viewModel: PushAboViewModel,
    private val fragment: Fragment,
    private val detailsViewModel: ConnectionDetailsViewModel?,
    private val fromRouteOverview: Boolean
) : RmvBottomSheet(container, fragment.viewLifecycleOwner, RmvBottomSheet.HeightMode.SELF_DEFINED) {

    /**
     * Milliseconds. It is used for both dimmer fades and for the delay before the dimmer is set
     * GONE, so the view disappears just as the reverse fade ends.
     */
    private val transitionDuration = 200
    private lateinit var scrollView: NestedScrollView
    private lateinit var dimmerTransition: TransitionDrawable

    private lateinit var cardOptionHeader: MaterialCardView
    private lateinit var connectionPearlView: RmvConnectionPearlView
    var titleText: TextView? = null
    private lateinit var connectionView: RmvConnectionView
    private lateinit var dateTextView: TextView
    private lateinit var timeTextView: TextView
    private lateinit var repeatSwitch: RmvSwipeableSwitch
    private lateinit var cancelButton: MaterialButton
    private lateinit var saveButton: MaterialButton
    private lateinit var filterButtonContainer: FlexboxLayout

    private lateinit var messageViewContainer: MaterialCardView
    private lateinit var messageTitle: TextView
    private lateinit var messageMoreButton: TextView

    /**
     * Filled in layout order in onViewCreated. A button's position here is the index used against
     * availableWeekdays, weekdayStates and selectedWeekdays.
     */
    private val weekdayButtons = arrayListOf<MaterialButton>()
    private var loadingDialog: LoadingDialog2? = null

    override fun createView(inflater: LayoutInflater, container: CoordinatorLayout): View {
        return inflater.inflate(R.layout.haf_rmv_connection_details_alarm_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        TalnolorUiUtils.trackScreen(
            if (fromRouteOverview) "RouteOverview" else "RouteDetails",
            "RouteDetailSetAlarm"
        )
        // Stays true while the sheet is shown; hide resets it to false.
        detailsViewModel?.isLoading?.value = true
        TalnolorLibraryDelegates.getMenuDelegate()?.closeMenu(true)
        topOnConnectionDetailsDimmerView.setVisibleOrGone(true)

        connectionPearlView = view.findViewById(R.id.rmv_connection_view)
        titleText = view.findViewById(R.id.bottom_sheet_title)
        cardOptionHeader = view.findViewById(R.id.bottom_sheet_title_card)
        scrollView = view.findViewById(R.id.nested_scroll_view)
        connectionView = view.findViewById(R.id.connection_item)
        dateTextView = view.findViewById(R.id.date_text_view)
        timeTextView = view.findViewById(R.id.time_text_view)
        repeatSwitch = view.findViewById(R.id.repeat_switch)
        cancelButton = view.findViewById(R.id.cancel_button)
        saveButton = view.findViewById(R.id.apply_button)
        filterButtonContainer = view.findViewById(R.id.weekday_checkboxes_container)

        messageViewContainer = view.findViewById(R.id.message_view_container)
        messageTitle = view.findViewById(R.id.him_message_title)
        messageMoreButton = view.findViewById(R.id.button_more)

        // The dimmer's background must be a TransitionDrawable or this cast throws.
        // startTransition fades it from its first to its second layer over transitionDuration.
        dimmerTransition = topOnConnectionDetailsDimmerView.background as TransitionDrawable
        dimmerTransition.startTransition(transitionDuration)

        titleText?.text = titleText?.context?.getString(R.string.haf_rmv_route_alarm_title)
        scrollView.let { view ->
            view.setupDarkModeScrollListener(
                TalnolorUiUtils.dpToPx(16),
                NoOpBooleanCallback,
                cardOptionHeader)
        }

        // each weekday button carries its weekday index as tag
        filterButtonContainer.forEach { potentialMaterialButton ->
            if (potentialMaterialButton is MaterialButton) {
                // The index is taken before the add, so the first MaterialButton gets 0, the next
                // 1, and so on. Children that are not MaterialButtons use up no index.
                // availableWeekdays needs at least as many entries as there are buttons.
                val index = weekdayButtons.size
                weekdayButtons.add(potentialMaterialButton)

                // A weekday that is not available shows as a disabled button but is still counted
                // and tagged.
                potentialMaterialButton.isEnabled = viewModel.availableWeekdays[index]
                potentialMaterialButton.addOnCheckedChangeListener(weekdayToggleListener)
                potentialMaterialButton.tag = index
            }
        }

        messageMoreButton.setOnClickListener {
            onOperationDaysClicked(it)
        }

        messageTitle.text = fragment.getString(R.string.haf_rmv_timetable_info_hint)

        saveButton.apply {
            text = resources.getString(R.string.haf_rmv_route_alarm_save)
            setOnClickListener {
                onSaveClicked(it)
            }
        }
        cancelButton.setOnClickListener {
            onCancelClicked(it)
        }
        repeatSwitch.setOnCheckedChangeListener { button, checked ->
            onRepeatCheckedChanged(button, checked)
        }

        // This must run after the loop above, because observeViewModel only observes weekdayStates
        // entries whose index has a button in weekdayButtons.
        observeViewModel()
    }

    override fun configureBehavior(bottomSheetBehavior: BottomSheetBehavior<*>) {
        super.configureBehavior(bottomSheetBehavior)
        bottomSheetBehavior.apply {
            setSkipCollapsed(false)
            // The user cannot drag the sheet away, so cancel and a successful save are its visible
            // ways to close.
            setDraggable(false)
            setUpdateImportantForAccessibilityOnSiblings(true)
            // Expanded, the sheet is as high as its content and lies at the bottom, over the dimmer.
            setFitToContents(true)
        }
    }

    override fun hide() {
        super.hide()
        detailsViewModel?.isLoading?.value = false
        dimmerTransition.reverseTransition(transitionDuration)
        // The GONE is delayed until the reverse fade has finished. Setting it at once would cut
        // the fade off.
        Handler(Looper.getMainLooper()).postDelayed({
            topOnConnectionDetailsDimmerView.visibility = View.GONE
        }, transitionDuration.toLong())
        TalnolorLibraryDelegates.getMenuDelegate()?.openMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        titleText = null
    }

    private fun onOperationDaysClicked(view: View) {
        val pushAbo = viewModel.pushAboLiveData.value
        // Returns without a dialog when there is no push abo or its connection has no operation
        // days.
        val operationDays = pushAbo?.connection?.operationDays ?: return
        RmvConnectionDetailsAlarmOperationDaysDialog().apply {
                arguments = Bundle().also {
                    it.putString(
                        "de.talnolor.rmv.connectiondetails.alarm.RmvConnectionDetailsAlarmOperationDaysDialog#ARG_CONNECTION_OPERATION_DAYS",
                        JsonFormat.DEFAULT.encodeToString(OperationDays.serializer(), operationDays))
                }
            }.show(fragment.childFragmentManager, null)
    }

    private fun onCancelClicked(view: View) {
        hide()
    }

    private fun onSaveClicked(view: View) {
        if (ConnectivityUtils.getInstance(fragment.requireContext()).isOnline) {
            view.disableForDelay(1000L)
            loadingDialog = LoadingDialog2.newInstance(view.context.getString(R.string.haf_rmv_route_alarm_loading)).also {
                it.show(fragment.childFragmentManager, "rmv_connection_details_loading_dialog", 500L)
            }
            // Throws if pushAboLiveData holds no value yet.
            val pushAbo = viewModel.pushAboLiveData.value!!
            // without repeat the alarm is stored with no weekday selected
            if (viewModel.anyWeekdaySelected.value == false) {
                // pushAbo is the object stored in the LiveData, so any later reader of
                // pushAboLiveData also sees the all-false array.
                pushAbo.selectedWeekdays = BooleanArray(7)
            }
            // savePushAbo returns a Flow; it is turned into LiveData running in the view model's
            // coroutine context.
            val saveResult = viewModel.pushAboRepository.savePushAbo(pushAbo)
                .asLiveData(viewModel.viewModelScope.coroutineContext)
            viewModel.saveState.setSource(saveResult, true)
        } else {
            NoNetworkDialogFragment().show(fragment.childFragmentManager, null)
        }
    }

    private fun onRepeatCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            viewModel.pushAboData.applyIfPresent(RepeatOnUpdate(viewModel))
        } else {
            viewModel.pushAboData.applyIfPresent(RepeatOffUpdate.INSTANCE)
        }
        // LiveData notifies observers even when it is set to an equal value. The check keeps
        // observers of anyWeekdaySelectedData from firing for an unchanged state.
        if (viewModel.anyWeekdaySelectedData.value != checked) {
            viewModel.anyWeekdaySelectedData.value = checked
        }
    }

    /**
     * This property initializer runs at construction, so the listener exists before onViewCreated
     * attaches it to each button.
     */
    private val weekdayToggleListener = MaterialButton.OnCheckedChangeListener { button, checked ->
        onWeekdayToggled(button, checked)
    }

    private fun onWeekdayToggled(button: MaterialButton, checked: Boolean) {
        // A checked button is raised by 16 dp; an unchecked one lies flat.
        button.elevation = if (checked) TalnolorUiUtils.dpToPxFloat(16f) else 0f
        button.tag?.let { tag ->
            if (tag is Int) {
                val selectedWeekdays = viewModel.pushAboLiveData.value?.selectedWeekdays
                // Skips the update when the stored selection already equals the new state. For
                // example, if tag 2 is checked while selectedWeekdays[2] is true, setting
                // isChecked to a value the push abo already holds sends no update back.
                if (selectedWeekdays != null && selectedWeekdays[tag] == checked) {
                    return
                }
                viewModel.pushAboData.applyIfPresent(WeekdaySelectionUpdate(tag, checked))
            }
        }
    }

    private fun dismissLoadingAndInvoke(invoke: (() -> Unit)?) {
        // The dialog is dismissed only while it is added; the callback runs either way.
        if (loadingDialog?.isAdded == true) {
            loadingDialog?.dismiss()
        }
        invoke?.invoke()
    }

    fun observeViewModel() {
        // The sheet itself is the lifecycle owner for all observers registered here.
        viewModel.pushAboLiveData.observe(this) { pushConnection ->
            dateTextView.text = pushConnection.aboStartDate?.let {
                DateFormatter.formatDate(it, fragment.requireContext(), true)
            }

            connectionView.setRequestParams(pushConnection.reqParams)
            connectionPearlView.setConnection(pushConnection.connection)
            timeTextView.text = fragment.getString(
                R.string.haf_rmv_time_span_template,
                DateFormatter.formatStopTime(
                    pushConnection.connection.departureStop,
                    fragment.requireContext(),
                    true
                ), DateFormatter.formatStopTime(
                    pushConnection.connection.arrivalStop,
                    fragment.requireContext(),
                    false
                )
            )
        }

        viewModel.anyWeekdaySelected.observe(this) {
            filterButtonContainer.setVisibleOrGone(it)
            repeatSwitch.isChecked = it
            messageViewContainer.setVisibleOrGone(it)
        }

        // Entry i drives button i. Entries beyond the number of buttons are not observed.
        viewModel.weekdayStates.forEachIndexed { index, liveData ->
            if (index < weekdayButtons.size) {
                liveData.observe(this) { checked ->
                    weekdayButtons[index].isChecked = checked
                }
            }
        }

        viewModel.successEvent.observeEvent(this) { onSetAlarmResult(it) }
    }

    private fun onSetAlarmResult(result: Resource2<*>?) {
        // Any other status, or a null result, is ignored. On ERROR the dialog goes away but the
        // sheet stays open.
        if (result?.status == Resource2.Status.SUCCESS || result?.status == Resource2.Status.ERROR) {
            // dismissLoadingAndInvoke later dismisses the dialog again only if it is still added.
            loadingDialog?.dismissDialog()
            postAfterLayout {
                if (result?.status == Resource2.Status.SUCCESS) {
                    val reviewPolicy = StoreReviewPolicy.getInstance()
                    // On each successful save, both counters are increased before
                    // maybeShowStoreReview is called.
                    StoreReviewPolicy.incrementAndCommit(reviewPolicy.preferences, "inline_alarm_setup_count")
                    StoreReviewPolicy.incrementAndCommit(reviewPolicy.preferences, "overlay_alarm_setup_count")

                    TalnolorUiUtils.maybeShowStoreReview(fragment)
                    hide()
                }
            }
        }
    }

    fun postAfterLayout(callback: (() -> Unit)?) {
        // post queues the work on the view's message queue, so it runs after layout passes that
        // are already pending.
        filterButtonContainer.post {
            dismissLoadingAndInvoke(callback)
        }
    }
}
