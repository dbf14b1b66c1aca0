/*
 * Edits an interval push subscription held in a PushViewModel that is looked up by the scope name
 * given in the arguments. The same name is passed on to the weekday and monitor-flag sub-screens
 * opened from here. onCreate resolves the view model, and onCreateView then binds the begin, end,
 * repeat and flag controls to its live data. Picking a begin or end time may reset the other edge
 * to 5 minutes or PUSH_MAX_INTERVALL_MINUTES from the picked time. Saving waits for the
 * notification permission launcher before PushAboUpdater is called, while deleting goes straight
 * to PushSyncManager; both show a LoadingDialog through LoadDialogCallback subclasses.
 */
package talnolor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.ui.view.ComplexButton
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.ConnectionOptionDescriptionProvider
import de.talnolor.utils.PermissionUtils
import de.talnolor.utils.StringUtils
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.livedata.BindingUtils

/**
 * Ein SubScreen um Push-Abonnements für Zeiträume anzulegen.
 */
open class PushIntervalFragment : BaseFragment2() {

    /**
     * Set in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PushViewModel
    /**
     * Read from the arguments and required in onCreate, then forwarded unchanged to each
     * sub-screen.
     */
    var scopeName: String? = null

    /**
     * Result key taken from the arguments; when it is null, a successful save or delete notifies
     * nobody.
     */
    var subscriptionTrigger: String? = null


    /**
     * Helfer der benutzt wird um Push-Abos zu melden.
     */
    var subscribeHelper: PushAboUpdater? = null

    /**
     * Helfer der benutzt wird um Push-Abos zu löschen.
     */
    var deleteHelper: PushSyncManager? = null

    /**
     * Permission-Anfrage für Benachrichtigungen
     */
    var permissionLauncher: PermissionLauncher? = null

    /**
     * The permission launcher is registered here because registerForActivityResult must be called
     * before the fragment is started; registering it later throws IllegalStateException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments both fields stay null, and the requireNotNull below then throws
        // IllegalArgumentException.
        arguments?.let {
            scopeName = it.getString("ScopedViewModels.scopeName")

            subscriptionTrigger = it.getString("PushIntervalScreen.SubscriptionTrigger")
        }

        requireNotNull(scopeName) { "viewmodelscope needs to be provided" }
        viewModel = ViewModelProviderHelper.scopedProvider(requireActivity(), this,
            scopeName
        ).get(
            PushViewModel::class.java
        )
        setTitle(R.string.haf_pushdialog_iv_title)

        defaultMenuActionsAdded = true

        // Ergebnis der Benachrichtigungs-Berechtigung auswerten
        permissionLauncher = registerForActivityResult(PermissionRequestContract()) { permissions: Map<String, Boolean> ->
            onPermissionResult(permissions)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.haf_screen_push_interval, container, false) as ViewGroup

        val title = view.findViewById<TextView>(R.id.push_interval_header)
        // With no request parameters, the header keeps the layout's own text.
        viewModel.reqParams?.let { reqParams ->
            val from = reqParams.startLocation.name
            val to = reqParams.targetLocation.name

            title.text = getString(R.string.haf_push_interval_header, from, to)
            title.contentDescription = getString(R.string.haf_descr_from_to, from, to)
        }

        // The notice is filled with the configured maximum in minutes (120 when unset), the same
        // limit the pickers enforce.
        view.findViewById<TextView>(R.id.push_interval_notice).text =
            String.format(
                resources.getString(R.string.haf_pushdialog_iv_description),
                AppConfig2.instance.getInt(
                    "PUSH_MAX_INTERVALL_MINUTES",
                    120
                )
            )

        // Weekday checkboxes are shown inline only when PUSH_WEEKDAYS_ON_SUBSCREEN is false; by
        // default a summary button opens PushRepeatFragment instead.
        if (!AppConfig2.instance.getBoolean("PUSH_WEEKDAYS_ON_SUBSCREEN", true)) {
            val repeatButton = view.findViewById<LinearLayout>(R.id.weekday_checkboxes_container)
            repeatButton.visibility = View.VISIBLE
            val header = repeatButton.findViewById<TextView>(R.id.checkboxes_header_text)
            header.text = resources.getString(R.string.haf_push_repeat_description)
            PushAboViewUtils.bindWeekdayCheckboxes(requireContext(), this, repeatButton, viewModel)
        } else {
            val repeatButton = view.findViewById<ComplexButton>(R.id.push_interval_repeat)
            repeatButton.visibility = View.VISIBLE
            val repeatLiveData = PushAboViewUtils.PushRepeatLiveData(requireContext(), viewModel)
            // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so
            // a view recreated after a sub-screen does not stack observers.
            repeatLiveData.observe(viewLifecycleOwner) { repeatText ->
                repeatButton.setSummaryText(repeatText)
            }
            repeatButton.setOnClickListener { v -> openWeekdayScreen(v) }
        }


        val beginButton = view.findViewById<ComplexButton>(R.id.push_interval_begin)
        // Every change of the begin value, including a change to null, refreshes the button
        // summary.
        viewModel.intervalBeginLive.observe(viewLifecycleOwner) { begin ->
            setBeginSummary(
                beginButton,
                begin
            )
        }
        beginButton.setOnClickListener { v -> onBeginClicked(v) }

        val endButton = view.findViewById<ComplexButton>(R.id.push_interval_end)
        viewModel.intervalEndLive.observe(viewLifecycleOwner) { end -> setEndSummary(endButton, end) }
        endButton.setOnClickListener { v -> onEndClicked(v) }

        val flagsButton = view.findViewById<ComplexButton>(R.id.push_interval_type)

        val typeFlags = view.findViewById<LinearLayout>(R.id.type_checkboxes_container)

        // With an empty flags array, both flag controls stay hidden and the save-button binding is
        // skipped, so the save button keeps its layout state.
        val flagsText: Array<String> =
            resources.getStringArray(R.array.haf_push_monitorflags_text_interval_array)
        if (flagsText.isNotEmpty()) {
            // Works like the weekday choice but with a false default: inline checkboxes are shown
            // unless PUSH_MONITORFLAGS_ON_SUBSCREEN is true.
            if (AppConfig2.instance.getBoolean("PUSH_MONITORFLAGS_ON_SUBSCREEN", false)) {
                flagsButton.visibility = View.VISIBLE
                flagsButton.setOnClickListener { v -> openMonitorFlagsScreen(v) }
            } else {
                typeFlags.visibility = View.VISIBLE
                typeFlags.findViewById<TextView>(R.id.checkboxes_header_text).text =
                    resources.getString(R.string.haf_push_monitorflags_description)
                PushAboViewUtils.bindFlagCheckboxes(requireContext(), typeFlags, viewModel)
            }

            // Speichern-Button aktivieren
            BindingUtils.bindEnabled(
                view.findViewById(R.id.push_interval_save),
                viewLifecycleOwner,
                viewModel.hasMonitorFlags
            )
        }

        view.findViewById<View>(R.id.push_interval_save).setOnClickListener { v -> onSaveClicked(v) }

        val deleteButton = view.findViewById<Button>(R.id.push_interval_delete)
        // Delete is offered only for a subscription that already exists.
        if (!viewModel.isNew) {
            deleteButton.visibility = View.VISIBLE
            deleteButton.setOnClickListener { v -> onDeleteClicked(v) }
        }

        // The options description uses the same request parameters as the header, and the provider
        // decides whether it is visible.
        val description = view.findViewById<OptionDescriptionView>(R.id.options_description)
        val descriptionProvider =
            ConnectionOptionDescriptionProvider(context, viewModel.reqParams)
        description.setDescriptionText(OptionDescriptionView.getDisplayDescription(descriptionProvider, resources))
        description.visibility = OptionDescriptionView.getDescriptionVisibility(descriptionProvider)

        return view
    }

    /**
     * The end is adjusted only when the source is an IntervalPushAbo; the begin is posted in every
     * case. Example with the default maximum of 120 and a picked begin of 10:00: if
     * end.minutesDifference(calendar) comes out above 120, the end becomes 12:00, and if it is
     * below 5, the end becomes 10:05.
     */
    fun onBeginPicked(calendar: MyCalendar, fromPicker: Boolean) {
        val periodicPushAbo = viewModel.aboSource.value
        if (periodicPushAbo is IntervalPushAbo) {
            val maxInterval = AppConfig2.instance.getInt(
                "PUSH_MAX_INTERVALL_MINUTES",
                120
            )

            // When no end is set yet, the picked time serves as the starting point.
            val end = MyCalendar(viewModel.intervalEndLive.value ?: calendar)  // ggf. initialisieren

            if (end.isAtOrAfter(
                    calendar
                )
            ) {
                end.addHours(24)
            }

            // Both limits test the same difference, so at most one end update is posted.
            if (end.minutesDifference(calendar) > maxInterval) {
                viewModel.intervalEnd.postValue(MyCalendar(calendar).addMinutes(maxInterval))
            } else if (end.minutesDifference(calendar) < 5) {
                viewModel.intervalEnd.postValue(
                    MyCalendar(calendar).addMinutes(
                        5
                    )
                )
            }
        }
        // postValue hands the value to the main thread later, so intervalBeginLive does not yet
        // hold the new begin when this method returns.
        viewModel.intervalBegin.postValue(calendar)
    }


    /**
     * Mirrors onBeginPicked but moves the begin. With a maximum of 120 and a picked end of 18:00,
     * a begin more than 120 minutes away becomes 16:00, and one less than 5 minutes away becomes
     * 17:55.
     */
    fun onEndPicked(calendar: MyCalendar, fromPicker: Boolean) {
        val pushAbo = viewModel.aboSource.value
        if (pushAbo is IntervalPushAbo) {
            val maxInterval = AppConfig2.instance.getInt(
                "PUSH_MAX_INTERVALL_MINUTES",
                120
            )

            // When no begin is set yet, the picked end serves as the starting point.
            val begin = MyCalendar(viewModel.intervalBeginLive.value ?: calendar)  // ggf. initialisieren
            if (calendar.isAtOrAfter(begin)) {
                begin.addHours(-24)
            }
            if (calendar.minutesDifference(begin) > maxInterval) {
                viewModel.intervalBegin.postValue(MyCalendar(calendar).addMinutes(-maxInterval))
            } else if (calendar.minutesDifference(begin) < 5) {
                viewModel.intervalBegin.postValue(
                    MyCalendar(calendar).addMinutes(
                        -5
                    )
                )
            }
        }
        viewModel.intervalEnd.postValue(calendar)
    }

    private fun onDeleteClicked(view: View) {
        deleteSubscription()
    }

    /**
     * The launcher is registered in onCreate; its result, handled in onPermissionResult, decides
     * whether saveSubscription runs.
     */
    private fun onSaveClicked(view: View) {
        TalnolorSubscriptionRequest.runIfUserHasAgreed(
            requireContext(), viewLifecycleOwner, permissionLauncher!!
        )
    }

    /**
     * Without notification permission nothing is saved; only a snackbar is shown on this
     * fragment's view.
     */
    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        if (PermissionUtils.hasNotificationPermission(permissions)) {
            saveSubscription()
        } else {
            PushAboViewUtils.showPermissionSnackbar(view)
        }
    }

    /**
     * Cancelling the loading dialog cancels the update runner; if no save has started, the helper
     * is null and nothing happens.
     */
    fun onSubscribeCancelled(di: DialogInterface) {
        subscribeHelper?.runner?.cancel()
    }

    /**
     * Same as onSubscribeCancelled, but for deletion, acting on the delete helper's
     * subscribeRunner.
     */
    private fun onDeleteCancelled(di: DialogInterface) {
        deleteHelper?.subscribeRunner?.cancel()
    }

    /**
     * A null begin clears the summary text.
     */
    fun setBeginSummary(beginButton: ComplexButton, begin: MyCalendar?) {
        begin?.let {
            beginButton.setSummaryText(StringUtils.getNiceTime(
                requireContext(),
                begin
            ))
        } ?: beginButton.setSummaryText(null)
    }

    /**
     * Same rule for the end value.
     */
    fun setEndSummary(endButton: ComplexButton, end: MyCalendar?) {
        end?.let {
            endButton.setSummaryText(StringUtils.getNiceTime(
                requireContext(),
                end
            ))
        } ?: endButton.setSummaryText(null)
    }

    /**
     * The picker opens on the current begin value, which may be null, and reports the choice to
     * onBeginPicked.
     */
    private fun onBeginClicked(view: View) {
        val picker = DateTimePicker(
            requireContext(),
            { cal, from -> onBeginPicked(cal, from) },
            viewModel.intervalBeginLive.value, false
        )
        val dialog = picker.build()
        dialog.show()
    }

    private fun onEndClicked(view: View) {
        val picker = DateTimePicker(
            requireContext(),
            { cal, from -> onEndPicked(cal, from) },
            viewModel.intervalEndLive.value, false
        )
        val dialog = picker.build()
        dialog.show()
    }

    /**
     * Replaces this fragment inside its own container and adds the transaction to the back stack,
     * so Back returns to this screen.
     */
    private fun openMonitorFlagsScreen(view: View) {
        val fragment: Fragment = MonitorFlagsFragment()
        val args = Bundle()
        args.putString("ScopedViewModels.scopeName", scopeName)
        fragment.arguments = args
        parentFragmentManager.beginTransaction().replace(id, fragment).addToBackStack(null).commit()
    }

    /**
     * Same navigation as openMonitorFlagsScreen, opening PushRepeatFragment with the same scope
     * name.
     */
    private fun openWeekdayScreen(view: View) {
        val fragment: Fragment = PushRepeatFragment()
        val args = Bundle()
        args.putString("ScopedViewModels.scopeName", scopeName)
        fragment.arguments = args
        parentFragmentManager.beginTransaction().replace(id, fragment).addToBackStack(null).commit()
    }

    /**
     * The helper is created on the first save and then kept, so onSubscribeCancelled reaches the
     * runner of the request in flight.
     */
    fun saveSubscription() {
        subscribeHelper ?: PushAboUpdater(requireContext(), this).also {
            subscribeHelper = it
        }

        // When buildPushAbo returns null, no dialog is shown, no request is sent and nothing is
        // tracked; otherwise the tracking code depends on isNew.
        viewModel.buildPushAbo()?.let { abo ->
            val dialog = LoadingDialog(requireContext())
            dialog.setOnCancelListener { dialog -> this.onSubscribeCancelled(dialog) }
            subscribeHelper?.update(abo, SubscribeCallback(dialog))

            // Tracking für Push-Abo anlegen
            TrackingUtils.trackPushEvent(
                if (viewModel.isNew) 1 else 2,
                abo
            )
        }
    }

    /**
     * Deletion still builds the subscription from the view model because its id is what gets sent;
     * a null build does nothing.
     */
    fun deleteSubscription() {
        deleteHelper ?: PushSyncManager(requireContext(), this).also { deleteHelper = it }

        viewModel.buildPushAbo()?.let { abo ->
            val dialog = LoadingDialog(requireContext())
            dialog.setOnCancelListener { dialog -> this.onDeleteCancelled(dialog) }
            deleteHelper?.unsubscribe(abo.id, DeleteCallback(dialog))

            // Tracking für Push-Abo löschen
            TrackingUtils.trackPushEvent(
                4,
                abo
            )
        }
    }

    /**
     * Allgemeine Callback-Klasse, die den LoadingDialog anzeigt
     * und wieder schließt.
     */
    abstract inner class LoadDialogCallback(val dialog: LoadingDialog) :
        PushAboCallback {
        /**
         * Called when a request starts; the dialog stays open until onFinished dismisses it.
         */
        override fun onStart() {
            dialog.show()
            dialog.setContentView(R.layout.haf_load_view)
        }

        /**
         * Shared ending for success and failure: the dialog is dismissed, a toast appears only
         * when an error message is given, and createAppScope runs afterwards.
         */
        fun onFinished(errorMessage: CharSequence?) {
            dialog.dismiss()
            errorMessage?.let { UiUtils.showToast(context, it) }
            createAppScope()
        }
    }

    /**
     * Saving: on success the screen that asked for the subscription (its subscription trigger) is told.
     */
    inner class SubscribeCallback(dialog: LoadingDialog) : LoadDialogCallback(dialog) {
        /**
         * On success the trigger key, if set, receives an empty Bundle before the dialog closes.
         */
        override fun onSuccess() {
            subscriptionTrigger?.let { FragmentResultManager.dispatchResult(it, Bundle()) }
            onFinished(null)
        }

        /**
         * Errors skip the trigger dispatch and appear only as a toast.
         */
        override fun onError(errormessage: CharSequence) {
            onFinished(errormessage)
        }
    }

    /**
     * Deleting: on success the screen that asked for the subscription is told with an empty result.
     */
    inner class DeleteCallback(dialog: LoadingDialog) : LoadDialogCallback(dialog) {
        override fun onSuccess() {
            subscriptionTrigger?.let { FragmentResultManager.dispatchResult(it, Bundle()) }
            onFinished(null)
        }

        override fun onError(errormessage: CharSequence) {
            onFinished(errormessage)
        }
    }

    /**
     * Unregisters the launcher that was registered in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()

        permissionLauncher?.unregister()
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
