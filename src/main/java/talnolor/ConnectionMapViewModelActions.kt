package talnolor

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Connects the options dialog, export and alarm sheet of [parentFragment]'s connection to this view model
 * ([ConnectionActionHandlers]' `setupObservers`), under the name the connection details call.
 */
fun ConnectionMapViewModel.observeConnectionActions(
    parentFragment: Fragment,
    alarmBottomSheetContainer: CoordinatorLayout,
    notificationContainer: CoordinatorLayout,
    dimmerView: View,
    isConnectionOverview: Boolean,
    connectionDetailsViewModel: ConnectionDetailsViewModel?,
    requestParamsProvider: () -> TalnolorConnectionRequestParams?
) = with(ConnectionActionHandlers) {
    setupObservers(
        parentFragment,
        alarmBottomSheetContainer,
        notificationContainer,
        dimmerView,
        isConnectionOverview,
        connectionDetailsViewModel,
        requestParamsProvider
    )
}

/** The same, in the form the connection overview and its map call it (`ConnectionActionHandlers.observeConnectionActions(viewModel, ...)`). */
fun ConnectionActionHandlers.Companion.observeConnectionActions(
    viewModel: ConnectionMapViewModel,
    parentFragment: Fragment,
    alarmBottomSheetContainer: CoordinatorLayout,
    notificationContainer: CoordinatorLayout,
    dimmerView: View,
    isConnectionOverview: Boolean,
    connectionDetailsViewModel: ConnectionDetailsViewModel?,
    requestParamsProvider: () -> TalnolorConnectionRequestParams?
) = viewModel.observeConnectionActions(
    parentFragment,
    alarmBottomSheetContainer,
    notificationContainer,
    dimmerView,
    isConnectionOverview,
    connectionDetailsViewModel,
    requestParamsProvider
)
