/*
 * Edits one push subscription held in a view model that is fetched by a scope name, then saves it
 * through PushAboUpdater or deletes it through PushSyncManager. onCreate reads the scope name and
 * an optional trigger name from the arguments, obtains the PushAboViewModel2 and loads the
 * lead-time and delay arrays, so onCreateView and every click handler depend on it having run
 * first. onCreateView shows or hides each section according to AppConfig2 flags and the
 * subscription type, and binds buttons and summaries to the view model's LiveData. Saving passes
 * through TalnolorSubscriptionRequest.runIfUserHasAgreed with the permission launcher, and the
 * permission result then builds and sends the subscription. The sub-screens for flags, weekdays
 * and channels receive the same scope name.
 */
package talnolor

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.ui.view.ComplexButton
import de.talnolor.utils.AppUtils
import de.talnolor.utils.PermissionUtils
import de.talnolor.utils.TrackingUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.BindingUtils
import java.util.Collections

/**
 * Screen for editing single push subscriptions and their flags.
 */
open class PushSubscribeFragment : TalnolorViewFragment() {
    /**
     * Set in onCreate, so any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PushAboViewModel2
    /**
     * Assigned by showLoadingDialog; cancelling that dialog cancels the current subscriber's
     * runner.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * The code indexes leadTimeTexts and leadTimeMinutes with the same position, so both arrays
     * must have equal length and matching order.
     */
    private lateinit var leadTimeTexts: Array<String>
    private lateinit var leadTimeMinutes: IntArray
    /**
     * Paired with delayMinutes by position, the same way as the lead-time arrays.
     */
    private lateinit var delayTexts: Array<String>
    private lateinit var delayMinutes: IntArray
    /**
     * onCreate throws if the arguments lack this value, so it is non-null from then on.
     */
    private var scopeName: String? = null
    /**
     * Optional result key; after a successful delete an empty Bundle is dispatched under this
     * name.
     */
    var triggerName: String? = null
    /**
     * Created on the first permitted save and reused for later saves.
     */
    private var subscriber: PushAboUpdater? = null
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private lateinit var permissionLauncher: PermissionLauncher

    /**
     * Only starts the agreement and permission flow; the subscription is built and sent later, in
     * onPermissionResult.
     */
    private fun onSaveClicked(view: View) {
        TalnolorSubscriptionRequest.runIfUserHasAgreed(
            requireContext(),
            viewLifecycleOwner,
            permissionLauncher
        )
    }

    /**
     * Callback of permissionLauncher, receiving a map from permission name to granted state.
     */
    private fun onPermissionResult(resultMap: Map<String, Boolean>) {
        if (PermissionUtils.hasNotificationPermission(resultMap)) {
            // When buildPushAbo returns null, nothing is sent and no event is tracked.
            val abo = viewModel.buildPushAbo()

            if (abo != null) {
                // Keeping one updater lets the loading dialog's cancel listener reach the runner
                // of the save in progress.
                if (subscriber == null) {
                    subscriber = PushAboUpdater(requireContext(), this)
                }

                subscriber?.update(
                    abo,
                    PushSubscribeCompletionAction(this)
                )

                // Event code 1 is sent for a new subscription and 2 for an existing one, along
                // with the current source value.
                TrackingUtils.trackPushEvent(
                    if (viewModel.isNew) 1 else 2,
                    viewModel.aboSource.value
                )
            }
        } else {
            // Without notification permission nothing is saved; the user only sees a snackbar.
            PushAboViewUtils.showPermissionSnackbar(view)
        }
    }

    /**
     * Deletes by the id of the subscription built from the current view model state, with a
     * loading dialog while the request runs.
     */
    private fun onDeleteClicked(view: View) {
        // Tracked before the request starts, so it is recorded even if the delete later fails or
        // is cancelled.
        TrackingUtils.trackPushEvent(4, viewModel.aboSource.value)

        val manager = PushSyncManager(requireContext(), this)
        val dialog = LoadingDialog(requireContext())

        // Cancelling the dialog cancels the manager's runner.
        dialog.setOnCancelListener { manager.subscribeRunner.cancel() }
        manager.unsubscribe(
            viewModel.buildPushAbo()!!.id,
            object : PushAboCallback {
                // The dialog is shown only once the manager reports that the request has started.
                override fun onStart() {
                    AppUtils.runOnUiThread {
                        dialog.messageView!!.text = getString(R.string.haf_pushdialog_delete_connection_alert)
                        dialog.show()
                    }
                }

                override fun onSuccess() {
                    AppUtils.runOnUiThread {
                        dialog.dismiss()
                        // The screen is closed first, then any listener registered under
                        // triggerName receives an empty Bundle.
                        navigateBackToList()

                        triggerName?.let {
                            FragmentResultManager.dispatchResult(
                                it,
                                Bundle()
                            )
                        }
                    }
                }

                // On failure the screen stays open and the manager's feedback text is shown as a
                // toast.
                override fun onError(feedback: CharSequence) {
                    AppUtils.runOnUiThread {
                        dialog.dismiss()
                        UiUtils.showToast(context, feedback)
                    }
                }
            })
    }

    /**
     * Passes the same scope name, so the flag sub-screen works on this screen's view model.
     */
    private fun onTypeClicked(view: View) {
        val scope = scopeName!!
        val fragment = MonitorFlagsFragment()
        val typeParams = Bundle().apply { putString("ScopedViewModels.scopeName", scope) }
        fragment.arguments = typeParams
        createAppScope().navigate(fragment, null, 7)
    }

    /**
     * Passes the same scope name, so the weekday sub-screen works on this screen's view model.
     */
    private fun onWeekdaysClicked(view: View) {
        val scope = scopeName!!
        val fragment = PushRepeatFragment()
        val repeatParams = Bundle().apply { putString("ScopedViewModels.scopeName", scope) }
        fragment.arguments = repeatParams
        createAppScope().navigate(fragment, null, 7)
    }

    /**
     * Here scopeName is passed without a non-null assertion; after onCreate it is non-null anyway.
     */
    private fun onChannelClicked(view: View) {
        val fragment = PushChannelsFragment()
        val channelParams = Bundle().apply { putString("ScopedViewModels.scopeName", scopeName) }
        fragment.arguments = channelParams
        createAppScope().navigate(fragment, null, 7)
    }

    /**
     * Lists the lead-time labels; picking row which posts leadTimeMinutes[which], and the observer
     * set up in onCreateView then refreshes the button summary.
     */
    private fun onLeadTimeClicked(view: View) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(resources.getString(R.string.haf_push_lead_time))

        ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1).let { itemsAdapter ->
            itemsAdapter.addAll(*leadTimeTexts)
            builder.setAdapter(itemsAdapter) { dialog, which ->
                viewModel.notifyLeadTime.postValue(leadTimeMinutes[which])
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Finds the label for a minute value. For example, with minutes [0, 15, 30] and labels [none,
     * 15 min, 30 min], a value of 15 gives position 1 and the summary "15 min".
     */
    private fun updateLeadTimeSummary(leadTimeButton: ComplexButton, leadTimeMinutes: Int?) {
        // A null value leaves the current summary unchanged.
        if (leadTimeMinutes == null) {
            return
        }

        val pos = leadTimeMinutes.let { minutes ->
            this.leadTimeMinutes.indexOfLast { it == minutes }
        }
        // A value that is not in the array also leaves the summary unchanged; if a value appears
        // twice, indexOfLast uses the last match.
        if (pos != -1) {
            leadTimeButton.setSummaryText(leadTimeTexts[pos])
        }
    }

    /**
     * Same flow as the lead-time dialog, posting delayMinutes[which] to notifyInitialDelay.
     */
    private fun onDelayClicked(view: View) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(resources.getString(R.string.haf_push_delay_time))

        ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1).let { itemsAdapter ->
            itemsAdapter.addAll(*delayTexts)
            builder.setAdapter(itemsAdapter) { dialog, which ->
                viewModel.notifyInitialDelay.postValue(delayMinutes[which])
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Finds the label for a delay value the same way as updateLeadTimeSummary: unknown or null
     * values leave the summary as it is.
     */
    private fun updateDelaySummary(delayButton: ComplexButton, initialDelay: Int?) {
        if (initialDelay == null) {
            return
        }

        val pos = initialDelay.let { delay ->
            delayMinutes.indexOfLast { it == delay }
        }
        if (pos != -1) {
            delayButton.setSummaryText(delayTexts[pos])
        }
    }

    /**
     * Replaces any earlier loadingDialog reference; the cancel listener checks for a subscriber
     * and runner only when it fires.
     */
    private fun showLoadingDialog() {
        loadingDialog = LoadingDialog(requireContext()).also { dialog ->
            dialog.setOnCancelListener {
                subscriber?.runner?.cancel()
            }
        }
    }

    /**
     * Posts the dialog creation to the UI thread instead of running it inline.
     */
    private fun showLoadingDialogLater() {
        AppUtils.runOnUiThread { showLoadingDialog() }
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        defaultMenuActionsAdded = true

        arguments?.let {
            scopeName = it.getString("ScopedViewModels.scopeName")
            triggerName = it.getString("PushSubscribeScreen.SubscriptionTrigger")
        }
        // A missing arguments Bundle and a missing key both end here with
        // IllegalArgumentException.
        if (scopeName == null) {
            throw IllegalArgumentException("viewmodelscope needs to be provided")
        }

        // The instance is resolved through the scope named scopeName, the same name that is passed
        // on to the sub-screens.
        viewModel = ViewModelProviderHelper
            .scopedProvider(
                requireActivity(),
                this,
                scopeName!!
            )
            .get(PushAboViewModel2::class.java)

        // The label arrays and minute arrays are read in pairs; the dialogs and the summary
        // lookups index both with one position.
        leadTimeTexts = resources.getStringArray(R.array.haf_push_lead_time_text_array)
        leadTimeMinutes = resources.getIntArray(R.array.haf_push_lead_time_minutes_array)
        delayTexts = resources.getStringArray(R.array.haf_push_delay_text_array)
        delayMinutes = resources.getIntArray(R.array.haf_push_delay_minutes_array)

        // A JourneyPushAbo source gets the journey alarm title; any other value, including null,
        // gets the generic title.
        when (viewModel.aboSource.value) {
            is JourneyPushAbo -> setTitle(getString(R.string.hat_text_push_journey_alarm))
            else -> setTitle(getString(R.string.haf_pushsubs_cap))
        }

        showLoadingDialogLater()

        // Registered during onCreate, as the activity result API requires registration before the
        // fragment is started.
        permissionLauncher = registerForActivityResult(PermissionRequestContract()) { resultMap ->
            onPermissionResult(resultMap)
        }
    }

    /**
     * Builds the form, shows or hides sections by config flags and subscription type, and wires
     * buttons and summaries to the view model.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = (inflater.inflate(
            R.layout.haf_screen_push_subscribe,
            container, false
    ) as ViewGroup).also { fragment ->
        val subscribeButton = fragment.findViewById<Button>(R.id.push_interval_save)
            .apply { setOnClickListener { onSaveClicked(it) } }

        // set up description
        fragment.findViewById<View?>(R.id.push_subscribe_description)
            .apply {
                // The description is hidden unless PUSH_SHOW_DESCRIPTION is true.
                val shouldShowDescription =
                    AppConfig2.instance.getBoolean(
                        "PUSH_SHOW_DESCRIPTION",
                        false
                    )
                ViewUtils.setVisible(this, shouldShowDescription)
            }

        // set up sub-description
        fragment.findViewById<TextView>(R.id.push_subscribe_sub_description)
            .apply {
                // The cast assumes every source value is a PushAbo; each value becomes a subtitle
                // through describeAbo.
                val aboSource: LiveData<String?> = viewModel.aboSource.map { describeAbo(it as PushAbo) }

                BindingUtils.bindText(this, viewLifecycleOwner, aboSource)
            }

        // When PUSH_NO_VORLAUF_INFO is true, the lead-time description is hidden.
        val showLeadTimeInformation =
            AppConfig2.instance.getBoolean(
                "PUSH_NO_VORLAUF_INFO",
                false
            )

        // set up leadtime description
        fragment.findViewById<View?>(R.id.push_subscribe_leadtime_description)
            .apply {
                ViewUtils.setVisible(this, !showLeadTimeInformation)
            }

        // Unless PUSH_NO_VORLAUF is true, the lead-time controls are made visible and wired;
        // otherwise they keep the layout's visibility and get no observer or click handler.
        val showLeadTime =
            !AppConfig2.instance.getBoolean(
                "PUSH_NO_VORLAUF",
                false
            )


        // set up leadtime
        if (showLeadTime) {
            val leadTimeButton = fragment.findViewById<ComplexButton>(R.id.push_subscribe_leadtime)
            val leadTimeContainer = fragment.findViewById<View?>(R.id.push_subscribe_leadtime_container)

            ViewUtils.setVisible(leadTimeContainer, true)
            ViewUtils.setVisible(leadTimeButton, true)

            viewModel.notifyLeadTime
                .observe(viewLifecycleOwner) { updateLeadTimeSummary(leadTimeButton, it) }

            leadTimeButton.setOnClickListener { onLeadTimeClicked(it) }
        }

        // When PUSH_NO_DELAY_INFO is true, the delay description is hidden.
        val showDelayInformation =
            AppConfig2.instance.getBoolean(
                "PUSH_NO_DELAY_INFO",
                false
            )

        // set up delay description
        fragment.findViewById<View?>(R.id.push_subscribe_delay_description)
            .apply {
                ViewUtils.setVisible(this, !showDelayInformation)
            }

        // set up initial delay
        val delayButton = fragment.findViewById<ComplexButton>(R.id.push_subscribe_delay)

        // Unlike lead time, the delay controls are always wired, with no config check.
        viewModel.notifyInitialDelay
            .observe(viewLifecycleOwner) { updateDelaySummary(delayButton, it) }

        delayButton.setOnClickListener { onDelayClicked(it) }

        // set up repeat/weekdays
        val repeatButton = fragment.findViewById<ComplexButton>(R.id.push_subscribe_repeat)
        val skipWeekdaySubScreen = fragment.findViewById<LinearLayout>(R.id.weekday_checkboxes_container)

        // Repeat settings apply only to ConnectionPushAbo and JourneyPushAbo; this check reads
        // aboData, while the title and channel checks read aboSource.
        if ((viewModel.aboData.value is ConnectionPushAbo)
            || (viewModel.aboData.value is JourneyPushAbo)
        ) {
            // Defaults to a weekday sub-screen; when the flag is false, inline checkboxes are
            // shown instead, so only one of the two is visible.
            val useWeekdaySubscreen =
                AppConfig2.instance.getBoolean(
                    "PUSH_WEEKDAYS_ON_SUBSCREEN",
                    true
                )
            ViewUtils.setVisible(repeatButton, useWeekdaySubscreen)
            ViewUtils.setVisible(skipWeekdaySubScreen, !useWeekdaySubscreen)
            if (useWeekdaySubscreen) {
                repeatButton.setOnClickListener { onWeekdaysClicked(it) }
                PushAboViewUtils.PushRepeatLiveData(requireContext(), viewModel)
                    .observe(viewLifecycleOwner) { repeatButton.setSummaryText(it) }
            } else {
                PushAboViewUtils.bindWeekdayCheckboxes(
                    requireContext(),
                    this,
                    skipWeekdaySubScreen,
                    viewModel
                )
            }
        } else {
            ViewUtils.setVisible(repeatButton, false)
            ViewUtils.setVisible(skipWeekdaySubScreen, false)
        }

        // set up type
        val typeButton = fragment.findViewById<ComplexButton>(R.id.push_subscribe_type)
        val skipContainer: LinearLayout = fragment.findViewById(R.id.type_checkboxes_container)
        // The type section is shown only when the view model has at least one monitor flag group.
        val hasMonitorFlags =
            Collections.unmodifiableList(viewModel.monitorFlagGroups).size > 0
        fragment.findViewById<View>(R.id.push_subscribe_type_container)
            .apply {
                ViewUtils.setVisible(this, hasMonitorFlags)
            }
        if (hasMonitorFlags) {
            // Defaults to inline flag checkboxes unless PUSH_MONITORFLAGS_ON_SUBSCREEN is true.
            val hasTypeSubscreen =
                AppConfig2.instance.getBoolean(
                    "PUSH_MONITORFLAGS_ON_SUBSCREEN",
                    false
                )
            ViewUtils.setVisible(typeButton, hasTypeSubscreen)
            ViewUtils.setVisible(skipContainer, !hasTypeSubscreen)
            if (!hasTypeSubscreen) {
                skipContainer.findViewById<TextView>(R.id.checkboxes_header_text)
                    .setText(resources.getString(R.string.haf_push_monitorflags_description))
                PushAboViewUtils.bindFlagCheckboxes(requireContext(), skipContainer, viewModel)
            } else {
                typeButton.setOnClickListener { onTypeClicked(it) }
            }
            // The save button's enabled state follows hasMonitorFlags only when flag groups exist;
            // otherwise it is left untouched.
            BindingUtils.bindEnabled(
                subscribeButton,
                viewLifecycleOwner,
                viewModel.hasMonitorFlags
            )
        }

        // set up channel
        if (AppConfig2.instance.isPushChannelManagementEnabled() && viewModel.aboSource.value is JourneyPushAbo) {
            // The channel section appears only when channel management is enabled and the source
            // is a JourneyPushAbo.
            fragment.findViewById<View>(R.id.push_subscribe_channel_container)
                .apply {
                    ViewUtils.setVisible(this, true)
                }
            val channelButton = fragment.findViewById<ComplexButton>(R.id.push_subscribe_channel)

            viewModel.channelNames.observe(viewLifecycleOwner) { channelButton.setSummaryText(it) }

            channelButton.setOnClickListener { onChannelClicked(it) }
        }

        // set up sound alert
        val checkBox = fragment.findViewById<CheckBox>(R.id.push_acoustic_signal)
        // The layout may not contain this checkbox; without it, the sound container's visibility
        // is not changed.
        if (checkBox != null) {
            BindingUtils.bindCompoundButton(
                checkBox,
                viewLifecycleOwner,
                viewModel.noSound
            )
            // The sound option is shown only when PUSH_SOUND_ITEM is true.
            val showSoundAlarm =
                AppConfig2.instance.getBoolean(
                    "PUSH_SOUND_ITEM",
                    false
                )
            fragment.findViewById<View>(R.id.push_acoustic_signal_container)
                .apply {
                    ViewUtils.setVisible(this, showSoundAlarm)
                }
        }

        // This block and the alarm hint below are shown only when their string resources are
        // non-empty.
        fragment.findViewById<View>(R.id.push_subcribe_important_info)
            .apply {
                ViewUtils.setVisible(
                    this, !TextUtils.isEmpty(getString(R.string.haf_push_important_info))
                )
            }

        fragment.findViewById<View>(R.id.push_subscribe_alarm_hint)
            .apply {
                ViewUtils.setVisible(
                    this, !TextUtils.isEmpty(getString(R.string.haf_push_alarm_hint))
                )
            }

        // set up deletion of a subscription
        fragment.findViewById<Button>(R.id.push_interval_delete)
            .apply {
                // Visible only for an existing subscription; the click listener is attached even
                // while the button is hidden.
                ViewUtils.setVisible(this, !viewModel.isNew)
                setOnClickListener { onDeleteClicked(it) }
            }
    }

    final override fun onResume() = super.onResume()

    /**
     * Goes back to the list of subscriptions this screen was opened from.
     */
    fun navigateBackToList() {
        close()
    }

    /**
     * Inserts the subscription's partDescription into the sub-description string.
     */
    private fun describeAbo(abo: PushAbo): String {
        return getString(R.string.haf_connection_subscription_sub_negative, abo.partDescription)
    }

    final override fun onDestroy() {
        super.onDestroy()
        // The check covers an onCreate that threw before the launcher was registered, such as one
        // with a missing scope name.
        if (this::permissionLauncher.isInitialized) {
            permissionLauncher.unregister()
        }
    }
}
