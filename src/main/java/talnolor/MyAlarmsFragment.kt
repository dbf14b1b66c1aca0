/*
 * Shows the user's push alarms in a list, or an empty-state view when there are none, and turns
 * the alarm view model's results into loading dialogs, toasts and an undo snackbar. onCreate gets
 * both view models from a scope looked up through the activity-wide LifecycleScopeRegistry and
 * registers the listener for the options dialog's result. onViewCreated wires the adapter, scroll
 * handling and the observers. A click on an alarm opens AlarmOptionsDialog in the child fragment
 * manager, whose result comes back through onOptionsResult and is applied with handleAbo. Every
 * event observer except the load one calls showResultToast or reloads the list, and they share one
 * loadingDialog reference so a newer dialog replaces an older one.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import de.talnolor.android.R
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.json.talnolorJson
import de.talnolor.rmv.ui.RmvToast
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.livedata.observeEvent

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class MyAlarmsFragment : Fragment() {

    /**
     * Shows the undo snackbar after a delete; its action re-creates the deleted alarm.
     */
    private val undoBarHelper = UndoSnackbarHelper()
    /**
     * Nullable because it is created in onViewCreated and dropped in onDestroyView, so it never
     * outlives the view.
     */
    private var adapter: MyAlarmsAdapter? = null

    /**
     * Set in onCreate before any view callback reads it, so onViewCreated, onResume and the
     * handlers can use it freely.
     */
    private lateinit var viewModel: AlarmsViewModel
    private lateinit var messageCenterViewModel: MessageCenterViewModel

    // Views
    private var emptyStateView: NestedScrollView? = null
    private var tutorialButton: MaterialButton? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The most recent loading dialog; showLoadingDialogNow dismisses it before replacing it, and
     * the result handlers hide it once a non-loading state arrives.
     */
    private var loadingDialog: LoadingDialog2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = requireArguments()
        // The `!!` makes onCreate throw if the argument is missing, so the caller must always pass
        // a scope id.
        val sharedScopeId = args.getString(
            "de.talnolor.rmv.messaging.myalarms.RmvMyAlarmsFragment#ARG_MESSAGE_CENTER_VIEW_MODEL_SCOPE"
        )!!
        val hostActivity = requireActivity()
        val sharedScope = ViewModelProvider(hostActivity)[LifecycleScopeRegistry::class.java]
            .getScope(this, sharedScopeId)

        messageCenterViewModel = ViewModelProvider(
            sharedScope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(hostActivity.application)
        )[MessageCenterViewModel::class.java]

        // Reads the same argument key as above, so AlarmsViewModel ends up in the same scope's
        // ViewModelStore as MessageCenterViewModel.
        val alarmsScopeId = args.getString(
            "de.talnolor.rmv.messaging.myalarms.RmvMyAlarmsFragment#ARG_MESSAGE_CENTER_VIEW_MODEL_SCOPE"
        )!!
        val alarmsActivity = requireActivity()
        val alarmsScope = ViewModelProvider(alarmsActivity)[LifecycleScopeRegistry::class.java]
            .getScope(this, alarmsScopeId)

        viewModel = ViewModelProvider(
            alarmsScope.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(alarmsActivity.application)
        )[AlarmsViewModel::class.java]

        // Ergebnis der Optionen empfangen
        childFragmentManager.setFragmentResultListener(
            "RMV_ALARM_OPTIONS_REQUEST_KEY",
            this,
            { requestKey, result -> onOptionsResult(requestKey, result) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.haf_rmv_fragment_my_alarms, container, false)
    }

    override fun onDestroyView() {
        // Views are released here, but the view models survive in the shared scope and are reused
        // when the view is created again.
        super.onDestroyView()
        emptyStateView = null
        tutorialButton = null
        recyclerView = null
        adapter = null
    }

    override fun onResume() {
        super.onResume()
        // Alarme neu laden, sofern nicht gerade geladen wird
        val state = viewModel.loadEvents.value?.peek()?.state
        if (state != Resource2.ResourceState.LOADING) viewModel.loadAlarms(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views referenzieren
        emptyStateView = view.findViewById(R.id.my_alarms_empty_state)
        tutorialButton = view.findViewById(R.id.my_alarms_tutorial_button)
        recyclerView = view.findViewById(R.id.my_alarms_recycler_view)

        // Adapter initialisieren
        adapter = MyAlarmsAdapter(this, viewModel).also { adapterP ->

            // Klick auf Alarm -> Optionen anzeigen
            adapterP.clickListener = { alarm ->
                val abo = (alarm as AboWithEvents).getPushAbo()
                val optionsArgs = AlarmOptionsArgs(abo.id, abo.isPaused, abo is IntervalPushAbo)
                val dialog = AlarmOptionsDialog()
                val dialogArguments = Bundle()
                dialogArguments.putParcelable(
                    "ARG_KEY",
                    JsonParcel(JsonParcel.Payload.FromSerializableX(optionsArgs, AlarmOptionsArgs.serializer()))
                )
                dialog.arguments = dialogArguments
                dialog.show(childFragmentManager, null)
            }
        }

        // RecyclerView konfigurieren
        recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MyAlarmsFragment.adapter
            // Unqualified calls inside run resolve on the RecyclerView first, so these helpers act
            // on the list.
            hideViewsWhenScrolling()
            addItemDecoration(SectionSpacingDecoration2())
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A direction of -1 asks whether the list can still scroll toward its top,
                    // meaning it is not at the first item.
                    val canScrollUp = recyclerView.canScrollVertically(-1)
                    // The value is posted only when it changes, so the other observers of
                    // canScrollUp are not notified on every scroll frame.
                    if (messageCenterViewModel.canScrollUp.value != canScrollUp) {
                        messageCenterViewModel.canScrollUp.postValue(canScrollUp)
                    }
                    // A positive dy is a downward scroll; moving more than 2 pixels hides the
                    // keyboard, and smaller moves are ignored.
                    if (dy > 2) recyclerView.hideKeyboard()
                }
            })
        }

        // Leerer Zustand
        emptyStateView?.let {
            // Scrolling in the empty state feeds the same menu scroll handling as the list, with
            // no toggle callback.
            addScrollListener(
                nestedScrollView = it,
                menuScrollListener = MenuScrollListener2(onToggle = null)
            )
        }
        tutorialButton?.setOnClickListener(::onTutorialButtonClick)

        // ViewModel beobachten
        observeViewModel()
    }

    private fun observeViewModel() {
        // Exactly one of the list and the empty state is visible; for example, 3 items show the
        // list and 0 items show the empty state.
        viewModel.alarmListLiveData.observe(viewLifecycleOwner) { items ->
            recyclerView?.setVisible(items.isNotEmpty())
            emptyStateView?.setVisible(items.isEmpty())

            // The adapter is refilled only for a non-empty list; on an empty list it keeps its old
            // items, but the list is hidden then.
            if (items.isNotEmpty()) {
                adapter?.apply {
                    this.items.clear()
                    this.items.addAll(items)
                    // The whole list is replaced, so notifyDataSetChanged redraws every row and no
                    // per-item change is computed.
                    notifyDataSetChanged()
                }
            }
        }

        // Each event stream has its own handler; results of the load stream are deliberately
        // ignored here.
        viewModel.alarmEvents.observeEvent(viewLifecycleOwner, onEventUnhandled = ::onUndoDeleteResult)
        viewModel.routeEvents.observeEvent(viewLifecycleOwner, onEventUnhandled = ::onDeleteResult)
        viewModel.refreshEvents.observeEvent(viewLifecycleOwner, onEventUnhandled = ::onAlarmPauseChanged)
        viewModel.detailEvents.observeEvent(viewLifecycleOwner, onEventUnhandled = ::onAllAlarmsPauseChanged)
        viewModel.loadEvents.observeEvent(viewLifecycleOwner, onEventUnhandled = ::onNoOp)
    }

    // Hilfsfunktion für alle Ergebnis-Toasts
    private fun showResultToast(
        state: Resource2.ResourceState,
        @StringRes loadingRes: Int,
        @StringRes successHeaderRes: Int,
        @StringRes successParagraphRes: Int,
        @StringRes errorHeaderRes: Int,
        @StringRes errorParagraphRes: Int
    ) {
        // The toast is shown on recyclerView, so while the view is gone no toast appears, but the
        // loading dialog is still hidden.
        val toast = RmvToast(requireContext())
        when (state) {
            Resource2.ResourceState.LOADING -> showLoadingMessage(getString(loadingRes))
            Resource2.ResourceState.SUCCESS -> {
                recyclerView?.let {
                    toast.show(
                        root = it,
                        title = getString(successHeaderRes),
                        message = if (successParagraphRes != 0) getString(successParagraphRes) else "",
                        iconId = R.drawable.haf_rmv_icon_24_checkmark_circle,
                        lightModeIconColorId = R.color.haf_rmv_icon_banner_success
                    )
                }
                loadingDialog?.hideLoading()
            }
            Resource2.ResourceState.ERROR -> {
                recyclerView?.let {
                    toast.show(
                        root = it,
                        title = getString(errorHeaderRes),
                        message = getString(errorParagraphRes),
                        iconId = R.drawable.haf_rmv_icon_24_warning_round
                    )
                }
                loadingDialog?.hideLoading()
            }
            else -> loadingDialog?.hideLoading()
        }
    }

    // Ladedialog mit Text anzeigen
    private fun showLoadingMessage(message: String) {
        // Posting to the RecyclerView queue defers the dialog until after the current layout pass;
        // without a view nothing is posted.
        recyclerView?.post { showLoadingDialogNow(message) }
    }

    private fun showLoadingDialogNow(message: String) {
        val previous = loadingDialog

        // The previous dialog is dismissed only if it is still attached, so two loading dialogs
        // are never shown at once.
        if (previous != null && previous.isAdded) previous.dismiss()

        val dialog = LoadingDialog2.newInstance(message)
        // The dialog is shown with a 500 ms delay under a fixed tag.
        dialog.showDelayed(childFragmentManager, "rmv_undo_deleting_my_alarms_loading_dialog", 500L)
        loadingDialog = dialog
    }

    // Tutorial-Dialog anzeigen
    private fun onTutorialButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        TutorialDialog().show(childFragmentManager, null)
    }

    // Ergebnisse der Alarm-Optionen behandeln
    private fun onOptionsResult(@Suppress("UNUSED_PARAMETER") requestKey: String, result: Bundle) {
        // Launched in lifecycleScope, so the work is cancelled when the fragment is destroyed and
        // requireContext below is not reached after detach.
        lifecycleScope.launch {
            val serializer = RmvAlarmOptionsResult.serializer()
            val parcel = result.getParcelable<JsonParcel>("RMV_ALARM_OPTIONS_RESULT_KEY")
            val optionsResult: RmvAlarmOptionsResult? = if (parcel != null) {
                // Two payload kinds already hold the object and are cast; the bundle kind holds a
                // JSON string that is decoded with the result serializer, and a null string gives
                // a null result.
                when (val content = parcel.content) {
                    is JsonParcel.Payload.FromGsonable -> content.data as RmvAlarmOptionsResult?
                    is JsonParcel.Payload.FromSerializableX<*> -> content.data as RmvAlarmOptionsResult?
                    is JsonParcel.Payload.FromBundle ->
                        content.json?.let { talnolorJson().decodeFromString(serializer, it) }
                }
            } else {
                null
            }
            // A missing or null result does nothing; otherwise the result itself decides how to
            // update the alarm through the view model.
            optionsResult?.handleAbo(requireContext(), viewModel)
        }
    }

    // Ergebnisse des Pausierens bzw. Reaktivierens eines Alarms
    private fun onAlarmPauseChanged(resource: Resource2<Boolean>?) {
        if (resource == null) return
        // Only data equal to true counts as paused; false or null data picks the reactivation
        // strings.
        val isPaused = resource.data == true

        // A paragraph id of 0 gives a title-only success toast for a single alarm.
        showResultToast(
            state = resource.state,
            loadingRes =
                if (isPaused) R.string.haf_rmv_alarm_paused_loading
                else R.string.haf_rmv_alarm_reactivated_loading,
            successHeaderRes = if (isPaused) R.string.haf_rmv_alarm_paused_success_header
            else R.string.haf_rmv_alarm_reactivated_success_header,
            successParagraphRes = 0,
            errorHeaderRes = if (isPaused) R.string.haf_rmv_alarm_paused_failed_header
            else R.string.haf_rmv_alarm_reactivated_failed_header,
            errorParagraphRes = if (isPaused) R.string.haf_rmv_alarm_paused_failed_paragraph
            else R.string.haf_rmv_alarm_reactivated_failed_paragraph
        )

        // Tracking happens only for pause outcomes, not for reactivation; a successful change of
        // either kind forces a reload so the list shows the new state.
        when (resource.state) {
            Resource2.ResourceState.SUCCESS -> {
                if (isPaused) {
                    TalnolorUiUtils.trackEvent(
                        "Alarm",
                        "12_E_AlarmPaused",
                        "Alarm Paused"
                    )
                }

                viewModel.loadAlarms(force = true)
            }
            Resource2.ResourceState.ERROR -> {
                if (isPaused) {
                    TalnolorUiUtils.trackEvent(
                        "Alarm",
                        "13_E_AlarmNotPaused",
                        "Alarm Not Successfully Paused"
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * Same flow as onAlarmPauseChanged but for all alarms at once: the success toast has a
     * paragraph and no tracking event is sent.
     */
    private fun onAllAlarmsPauseChanged(resource: Resource2<Boolean>?) {
        if (resource == null) return
        val isPaused = resource.data == true
        showResultToast(
            state = resource.state,
            loadingRes =
                if (isPaused) R.string.haf_rmv_alarm_paused_loading
                else R.string.haf_rmv_alarm_reactivated_loading,
            successHeaderRes =
                if (isPaused) R.string.haf_rmv_all_alarms_paused_success_header
                else R.string.haf_rmv_all_alarms_reactivated_success_header,
            successParagraphRes =
                if (isPaused) R.string.haf_rmv_all_alarms_paused_success_paragraph
                else R.string.haf_rmv_all_alarms_reactivated_success_paragraph,
            errorHeaderRes =
                if (isPaused) R.string.haf_rmv_all_alarms_paused_failed_header
                else R.string.haf_rmv_all_alarms_reactivated_failed_header,
            errorParagraphRes =
                if (isPaused) R.string.haf_rmv_all_alarms_paused_failed_paragraph
                else R.string.haf_rmv_all_alarms_reactivated_failed_paragraph
        )
        if (resource.state == Resource2.ResourceState.SUCCESS) {
            viewModel.loadAlarms(force = true)
        }
    }

    private fun onUndoDeleteResult(resource: Resource2<PushAbo?>?) {
        // A null resource has a null state and falls into the empty else branch.
        when (resource?.state) {
            Resource2.ResourceState.ERROR -> {
                loadingDialog?.hideLoading()

                recyclerView?.run {
                    RmvToast(requireContext()).show(
                        root = this,
                        title = getString(R.string.haf_rmv_my_alarms_undo_delete_alarm_failed_title),
                        message = getString(R.string.haf_rmv_my_alarms_undo_delete_alarm_failed_paragraph),
                        iconId = R.drawable.haf_rmv_icon_24_warning_round
                    )
                }
            }

            Resource2.ResourceState.LOADING -> {
                // The loading text is shown through the posted, delayed loading dialog.
                showLoadingMessage(requireContext().getString(R.string.haf_rmv_my_alarms_undo_delete_alarms_loading_state_message))
            }

            Resource2.ResourceState.SUCCESS -> {
                loadingDialog?.hideLoading()
                // A successful undo forces a reload so the restored alarm shows up in the list.
                viewModel.loadAlarms(true)
            }

            else -> {}
        }
    }

    private fun onDeleteResult(resource: Resource2<PushAbo?>?) {
        if (resource == null) return
        when {
            // Loading shows the dialog; every other state first hides it and then shows either the
            // undo snackbar or a failure toast.
            resource.state == Resource2.ResourceState.LOADING ->
                showLoadingMessage(requireContext().getString(R.string.haf_rmv_my_alarms_delete_alarms_loading_state_message))

            else -> {
                loadingDialog?.hideLoading()

                recyclerView?.also {
                    when {
                        // The undo snackbar appears only when the delete succeeded and returned
                        // the deleted alarm, since that object is needed to re-create it; success
                        // without data is treated like a failure.
                        resource.state == Resource2.ResourceState.SUCCESS && resource.data != null -> {
                            val deletedAbo = resource.data!!
                            undoBarHelper.show(
                                root = it,
                                title = getString(R.string.haf_rmv_my_alarms_delete_alarm_success),
                                actionText = getString(R.string.haf_rmv_undo),
                                iconId = R.drawable.haf_rmv_icon_24_undo
                            ) {
                                // The restore runs only while the fragment is still attached to an
                                // activity; the application value itself is not used.
                                activity?.application?.let {
                                    // Gelöschten Alarm wiederherstellen
                                    viewModel.alarmTrigger.run {
                                        // Replaces the source of alarmTrigger with a flow that
                                        // syncs the deleted alarm back with create = true, turned
                                        // into LiveData running in the view model's coroutine
                                        // context.
                                        setSource(
                                            flow(
                                                PushAboSync(
                                                    create = true,
                                                    source = viewModel.alarmRepository,
                                                    pushAbo = deletedAbo
                                                )
                                            ).asLiveData(viewModel.viewModelScope.coroutineContext),
                                            true
                                        )
                                    }
                                }
                            }
                        }

                        else ->
                            RmvToast(requireContext()).show(
                                root = it,
                                title = getString(R.string.haf_rmv_my_alarms_delete_alarm_failed_title),
                                message = getString(R.string.haf_rmv_my_alarms_delete_alarm_failed_paragraph),
                                iconId = R.drawable.haf_rmv_icon_24_warning_round
                            )
                    }
                }
            }
        }
    }

    /**
     * Required by observeEvent for the load stream; results arriving there cause no UI change.
     */
    private fun onNoOp(@Suppress("UNUSED_PARAMETER") resource: Resource2<*>?) {
        // Leere Implementierung - keine Aktion notwendig
    }
}
