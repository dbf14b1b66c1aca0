/*
 * Shows a route options dialog whose buttons are enabled from the state of two view models shared
 * with the connection overview. onCreate must run first: it reads the scope key from the arguments
 * and assigns both lateinit view models, which DialogContent then observes as Compose state. Each
 * button tracks or posts an event on the planner view model and then dismisses the dialog.
 */
package talnolor

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelProvider
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.utils.TalnolorProductsUtils
import de.talnolor.utils.livedata.postEvent

class RmvRouteOptionsDialog : BaseDialogFragment() {

    private lateinit var overviewViewModel: ConnectionOverviewViewModel;
    private lateinit var plannerViewModel: ViaPlannerViewModel;

    /**
     * Runs at construction, so the default dialog setup is applied before any lifecycle callback.
     */
    init {
        setup(DialogSetup.DEFAULT.build());
    }

    @Composable
    override fun DialogContent() {

        // observeAsState makes the content recompose whenever any of these three LiveData values
        // changes.
        val resultLiveData = overviewViewModel.connections.observeAsState();
        val updateHasWarnings = overviewViewModel.requestParamsLive.observeAsState();
        val requestLiveData = plannerViewModel.requestParams.observeAsState();
        val requestParams: TalnolorConnectionRequestParams? = requestLiveData.value?.data;
        val paramsHolder: ConnectionHolder? = resultLiveData.value?.data;
        // True when there are no request params or every via slot is filled; e.g. viaCount 2 with
        // vias [A, null] gives 1 != 2, so the add-via button can show.
        val isComplete = requestParams == null || requestParams.vias.filterNotNull().size == requestParams.viaCount;
        // The alarm action is enabled only when a result holder exists and reports a non-zero
        // connection count.
        val isNotEmpty = paramsHolder != null && paramsHolder.connectionCount != 0;
        val isSuccess = requestLiveData.value?.status == Resource2.ResourceState.SUCCESS;
        val filterParams: TalnolorConnectionRequestParams? = updateHasWarnings.value?.data;
        val filterChanged = filterParams != null && shouldInvalidateFilterButton(filterParams);

        // Shows the add-via button only for an incomplete via list whose planner request loaded
        // successfully.
        val showViaButton = !isComplete && requestLiveData.value?.status == Resource2.ResourceState.SUCCESS;

        // Each callback posts its event before dismiss(), so the planner view model receives it as
        // the dialog closes; the set-alarm callback posts resetOptionsEvent and sends no tracking
        // event.
        OptionsDialogContent(
            alarmEnabled = isNotEmpty,
            optionsEnabled = isSuccess,
            filterActive = filterChanged,
            addViaEnabled = showViaButton,
            onAddViaClick = {
                TalnolorUiUtils.trackEvent("RouteList", "57_E_MenuAddStop", "Click \"Stopp hinzufügen\"");

                plannerViewModel.addStopEvent.postEvent();

                dismiss();

            },
            onOptionsClick = {
                TalnolorUiUtils.trackEvent("RouteList", "58_E_RouteOptions", "Click \"Routenoptionen\"");

                plannerViewModel.routeOptionsEvent.postEvent();

                dismiss();

            },
            onSetAlarmClick = {
                plannerViewModel.resetOptionsEvent.postEvent();
                dismiss();
            }
        );

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState);

        TalnolorUiUtils.trackScreen("Routes", "RoutesMenu");
        // requireArguments throws if the dialog was created without arguments.
        val arguments = requireArguments();

        // Both view models are taken from the scope shared with the connection overview.
        val viewModelScopeKey = arguments.getString("de.talnolor.rmv.planner.options.RmvRouteOptionsDialog#ARG_CONNECTION_OVERVIEW_VIEW_MODEL_SCOPE", "");
        val overviewActivity = requireActivity();
        val overviewScope = ViewModelProvider(overviewActivity).get(LifecycleScopeRegistry::class.java)
                .getScope(this, viewModelScopeKey);
        overviewViewModel = ViewModelProvider(
                overviewScope.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(overviewActivity.application)
        ).get(ConnectionOverviewViewModel::class.java);

        // Reads the same argument key as the overview scope above, so both lookups use one key.
        val plannerScopeKey = arguments.getString("de.talnolor.rmv.planner.options.RmvRouteOptionsDialog#ARG_CONNECTION_OVERVIEW_VIEW_MODEL_SCOPE", "");
        val plannerActivity = requireActivity();
        val plannerScope = ViewModelProvider(plannerActivity).get(LifecycleScopeRegistry::class.java)
                .getScope(this, plannerScopeKey);
        plannerViewModel = ViewModelProvider(
                plannerScope.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(plannerActivity.application)
        ).get(ViaPlannerViewModel::class.java);
    }

    private fun shouldInvalidateFilterButton(
            currentParams: TalnolorConnectionRequestParams
    ): Boolean  {
        // True if the product selection differs from the full product set or any option is set.
        val hasOption = currentParams.optionMap.keys.any { key -> currentParams.getOptionValue(key, false) != null };

        return currentParams.products != TalnolorProductsUtils.getProductSetAsString(currentParams.productMask) || hasOption;
    }
}
