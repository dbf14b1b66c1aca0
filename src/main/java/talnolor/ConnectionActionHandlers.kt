/*
 * Connects an ExportViewModel's events to a fragment's UI for exporting a connection and setting
 * an alarm on it. setupObservers registers one fragment-result listener and three event observers.
 * The options dialog's choice comes back under "selectedOption", and onSelectionResult turns it
 * into a calendar export, a mail export or an alarm event. errorEvents opens that options dialog,
 * exportResult drives a loading dialog and runs the finished export, and exportTriggerLive opens
 * the alarm bottom sheet, whose outcome is reported with a toast and a tracked event. All
 * observers use the view lifecycle owner, so setupObservers must run once the fragment's view
 * exists.
 */
package talnolor

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.ExportMode
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.ui.RmvToast
import de.talnolor.utils.livedata.observeEvent
import de.talnolor.utils.livedata.postEvent
import talnolor.Resource2.ResourceState

abstract class ConnectionActionHandlers {

    companion object {
        /**
         * Call this once per fragment view, because each call adds another set of observers, and
         * the result listener replaces any earlier one for the same key. The listener is
         * registered on childFragmentManager, the same manager showOptionsDialog shows the dialog
         * on, so the dialog's result reaches onSelectionResult.
         */
        fun ExportViewModel.setupObservers(
            parentFragment: Fragment,
            alarmBottomSheetContainer: CoordinatorLayout,
            notificationContainer: CoordinatorLayout,
            dimmerView: View,
            isConnectionOverview: Boolean,
            connectionDetailsViewModel: ConnectionDetailsViewModel?,
            requestParamsProvider: () -> TalnolorConnectionRequestParams?
        ) {
            parentFragment.childFragmentManager.setFragmentResultListener(
                "selectedOption",
                parentFragment
            ) { _, bundle: Bundle ->
                onSelectionResult(this@setupObservers, bundle)
            }

            errorEvents.observeEvent(parentFragment.viewLifecycleOwner) { connection ->
                showOptionsDialog(isConnectionOverview, parentFragment, connection = connection)
            }

            // One loading dialog is shared by every export result from this setup. The instance
            // shown on LOADING is therefore the one later dismissed on SUCCESS, ERROR or any other
            // state.
            val exportLoadingDialog =
                LoadingDialog2.create(application.getString(R.string.haf_rmv_share_travel_plan_loading_message))
            exportResult.observeEvent(parentFragment.viewLifecycleOwner) {
                handleExportResult(
                    parentFragment,
                    exportLoadingDialog,
                    it
                )
            }

            exportTriggerLive.observeEvent(parentFragment.viewLifecycleOwner) {
                showAlarmSheet(
                    this@setupObservers,
                    requestParamsProvider,
                    alarmBottomSheetContainer,
                    dimmerView,
                    parentFragment,
                    connectionDetailsViewModel,
                    isConnectionOverview,
                    notificationContainer,
                    connection = it
                )
            }
        }

        private fun showAlarmSheet(
            viewModel: ExportViewModel, requestParamsProvider: () -> TalnolorConnectionRequestParams?,
            alarmBottomSheetContainer: CoordinatorLayout,
            dimmerView: View,
            parentFragment: Fragment,
            connectionDetailsViewModel: ConnectionDetailsViewModel?,
            isConnectionOverview: Boolean,
            notificationContainer: CoordinatorLayout,
            connection: Connection
        ) {
            // Builds a push subscription for the connection with the current request parameters.
            // When PushAboFactory returns null, no sheet opens and the user gets no feedback.
            val connectionPushAbo = PushAboFactory.createConnectionAbo(
                viewModel.application,
                connection,
                requestParamsProvider(),
                false
            )
            if (connectionPushAbo != null) {
                val pushAboViewModel = PushAboViewModel(viewModel.application, connectionPushAbo)
                ConnectionDetailsAlarmSheet(
                    alarmBottomSheetContainer,
                    dimmerView,
                    pushAboViewModel,
                    parentFragment,
                    connectionDetailsViewModel,
                    isConnectionOverview
                ).apply {
                    setState(3)
                    // The sheet itself is passed as owner of the result observer, so each opened
                    // sheet reports its own save result through showAlarmResult.
                    pushAboViewModel.resultFlag.observeEvent(this@apply) { result ->
                        showAlarmResult(
                            parentFragment,
                            isConnectionOverview,
                            notificationContainer,
                            viewModel,
                            result
                        )
                    }
                }

            }
        }

        private fun onSelectionResult(
            viewModel: ExportViewModel,
            bundle: Bundle
        ) {
            // A missing or unknown "result" string does nothing. "alarm" does not open the sheet
            // directly: it posts the view model's current connection to exportTrigger, and when
            // connectionLiveData holds no value nothing is posted.
            when (bundle.getString("result")) {
                "calendar" -> {
                    viewModel.exportConnection(ExportMode.CALENDAR)
                }

                "share" -> {
                    viewModel.exportConnection(ExportMode.MAIL)
                }

                "alarm" -> {
                    viewModel.connectionLiveData.value?.let {
                        viewModel.exportTrigger.postEvent(it)
                    }
                }
            }
        }

        private fun showOptionsDialog(
            isConnectionOverview: Boolean,
            parentFragment: Fragment,
            connection: Connection
        ) {
            // Alarms are only offered for connections that are not walk, bike or car only
            // and that have journey sections.
            val initialPosition: Int =
                if (connection.gisType == TalnolorDataTypes.ConnectionGisType.WALKONLY || connection.gisType == TalnolorDataTypes.ConnectionGisType.BIKEONLY || connection.gisType == TalnolorDataTypes.ConnectionGisType.CARONLY
                ) {
                    1
                } else {
                    0
                }
            // For example, a BIKEONLY connection gives 1, so the alarm flag below is false even
            // when it has journey sections. Any other gisType gives 0, and the flag then depends
            // only on couldStart.
            val couldStart = !TalnolorUiUtils.getJourneySections(
                connection
            ).isEmpty()
            val dialog = RmvConnectionDetailsOptionsDialog()
            dialog.arguments = Bundle().apply {
                putBoolean(
                    "de.talnolor.rmv.connectiondetails.RmvConnectionDetailsOptionsDialog#ARG_ALARM_POSSIBLE",
                    initialPosition == 0 && couldStart
                )
                putBoolean(
                    "de.talnolor.rmv.connectiondetails.RmvConnectionDetailsOptionsDialog#ARG_IS_CONNECTION_OVERVIEW",
                    isConnectionOverview
                )
            }
            // Shown on childFragmentManager with no tag, which is where the "selectedOption"
            // result listener from setupObservers is registered.
            dialog.show(parentFragment.childFragmentManager, null)
        }

        private fun showAlarmResult(
            parentFragment: Fragment,
            isConnectionOverview: Boolean,
            notificationContainer: CoordinatorLayout,
            viewModel: ExportViewModel,
            result: Boolean
        ) {
            // Both outcomes log a tracking event whose category is "RouteOverview" on the
            // connection overview and "Alarm" otherwise. Only the success toast passes an icon
            // tint.
            val toast = RmvToast(parentFragment.requireContext())
            if (result) {
                trackEvent(
                    if (isConnectionOverview) "RouteOverview" else "Alarm",
                    "63_E_ConnectionAlarmSaved",
                    "Connection Alarm Successful"
                )
                toast.show(
                    notificationContainer,
                    viewModel.application.getString(R.string.haf_rmv_route_alarm_set_success_header),
                    viewModel.application.getString(R.string.haf_rmv_route_alarm_set_success_paragraph),
                    icon = R.drawable.haf_rmv_icon_24_checkmark_circle,
                    iconTint = R.color.haf_rmv_icon_banner_success
                )
            } else {
                trackEvent(
                    if (isConnectionOverview) "RouteOverview" else "Alarm",
                    "11_E_AlarmError",
                    "Alarm Not Successful"
                )
                toast.show(
                    notificationContainer,
                    viewModel.application.getString(R.string.haf_rmv_route_alarm_set_error_header),
                    viewModel.application.getString(R.string.haf_rmv_route_alarm_set_error_paragraph),
                    icon = R.drawable.haf_rmv_icon_24_warning_round
                )
            }
        }

        private fun handleExportResult(
            fragment: Fragment,
            loadingDialog: LoadingDialog2,
            result: Resource2<ExportHelper>?
        ) {
            // Without a view, for instance after it was destroyed, the result is dropped entirely,
            // including the dismiss. A dialog shown on LOADING then stays as it is.
            val view = fragment.view ?: return
            when (result?.state) {
                ResourceState.LOADING -> {
                    loadingDialog.show(
                        fragment.parentFragmentManager,
                        null,
                        500L
                    )
                }

                ResourceState.SUCCESS -> {
                    // The export runs before the dialog is dismissed. If data is null, neither the
                    // export nor the counters run, but the dialog is still dismissed.
                    result?.data?.export(fragment.requireContext())
                    if (result?.data?.exportMode() == ExportMode.CALENDAR) {
                        val storeReviewPolicy = StoreReviewPolicy.getInstance()
                        // Every calendar export increments both review counters; other export
                        // modes increment neither.
                        StoreReviewPolicy.incrementCounter(storeReviewPolicy.preferences, "inline_calendar_export_count")
                        StoreReviewPolicy.incrementCounter(storeReviewPolicy.preferences, "overlay_calendar_export_count")
                    }
                    loadingDialog.dismiss()
                }

                ResourceState.ERROR -> {
                    val toast = RmvToast(fragment.requireContext())
                    // The error toast is attached to the fragment's own view, not to a container
                    // passed into setupObservers.
                    toast.show(
                        view,
                        fragment.getString(R.string.haf_rmv_share_travel_plan_error_title),
                        fragment.getString(R.string.haf_rmv_share_travel_plan_error_message),
                        icon = R.drawable.haf_rmv_icon_24_warning_round
                    )
                    loadingDialog.dismiss()
                }

                else -> {
                    // Reached for a null result or any other state; the dialog is dismissed here
                    // too.
                    loadingDialog.dismiss()
                }
            }
        }



        /**
         * A two-line toast ([title] above [message]) with [icon], tinted with the colour resource [iconTint] when
         * given, in the form the alarm and export results show it.
         */
        private fun RmvToast.show(container: View, title: String, message: String, @DrawableRes icon: Int, @ColorRes iconTint: Int? = null) =
            showToast(container, title, message, iconRes = icon, iconTint = iconTint)
    }
}
