/*
 * Shows a compact start/target search form on the home screen that opens a location search and
 * then the connection planner with the picked location filled in. Tapping a field builds fresh
 * request parameters from the stored ones, opens the search fragment and registers a result
 * listener under a fixed key. onLocationResult then writes the picked location into those
 * parameters and launches the planner. The position button and the optional search button skip the
 * search and go straight to the planner. navigation and owner are assigned from outside and must
 * be set before any click.
 */
package de.talnolor.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import de.talnolor.android.R;
import de.talnolor.app.TalnolorViewNavigation;
import de.talnolor.app.dataflow.FragmentResultManager;
import de.talnolor.app.permission.LocationPermissionChecker;
import de.talnolor.data.Location;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.planner.PlannerScreen;
import de.talnolor.utils.LocationUtils;
import de.talnolor.utils.ParcelUtilsKt;
import de.talnolor.utils.PermissionSnackbarUtils;

import talnolor.AppConfig2;
import talnolor.ConnectionRequestStore;
import talnolor.LocationSearchConfig;
import talnolor.LocationSearchFragment2;
import talnolor.LocationSearchArguments;

public class HomeModuleSimpleSearchView extends HomeModuleView
        implements View.OnClickListener {

    public TextView startInput, targetInput;
    public ImageButton currentPositionButton;

    public TalnolorViewNavigation navigation;
    public LocationPermissionChecker permissionChecker;
    public LifecycleOwner owner;

    /**
     * Read from the app config in initViews, with a default of true; it controls both the position
     * button's visibility and whether the start is prefilled with the current position.
     */
    public boolean useCurrentPosition;

    public HomeModuleSimpleSearchView(FragmentActivity context, int variant) {
        super(context, null, 0);
        initViews();
    }

    @Override
    public final void onClick(View v) {
        if (v == startInput || v == targetInput || v == currentPositionButton) {
            trackModulePressed();
        }

        // The target field passes true, so the start can be prefilled with the current position;
        // the start field passes false, so the start stays empty.
        if (v == startInput) {
            startLocationSearch(createRequestParams(false), false);
        } else if (v == targetInput) {
            startLocationSearch(createRequestParams(true), true);
        } else if (v == currentPositionButton) {
            // Passing the permission state as isTarget prefills the start with the current
            // position only when permission is granted and useCurrentPosition is set. Without
            // permission, the planner still opens with an empty start, and a snackbar asks for the
            // permission.
            TalnolorConnectionRequestParams crp = createRequestParams(permissionChecker.areAllPermissionsGranted());
            if (!permissionChecker.areAllPermissionsGranted()) {
                // show snackbar to request location permission
                PermissionSnackbarUtils.showLocationPermissionSnackbar(contentView, getContext());
            }

            PlannerScreen.PlannerScreenLauncher launcher = new PlannerScreen.PlannerScreenLauncher();
            launcher.setConnectionRequestParams(crp);
            launcher.withFlags(200)
                    .showAsNewScreen(navigation);
        }
    }

    /**
     * Wired as the search button's listener; it opens the planner without setting any request
     * parameters.
     */
    private void openPlanner(View v) {
        trackModulePressed();
        new PlannerScreen.PlannerScreenLauncher()
                .showAsNewScreen(navigation);
    }

    public final void initViews() {
        permissionChecker = new LocationPermissionChecker(getContext());
        useCurrentPosition = AppConfig2.instance.getBoolean("REQUEST_START_CURRENT_POS", true);
        inflateLayout(R.layout.haf_view_home_module_simple_search);
        startInput = contentView.findViewById(R.id.input_start);
        targetInput = contentView.findViewById(R.id.input_target);
        currentPositionButton = contentView.findViewById(R.id.button_current_position);
        ImageButton searchButton = contentView.findViewById(R.id.button_search);

        startInput.setOnClickListener(this);
        targetInput.setOnClickListener(this);
        if (!useCurrentPosition) {
            currentPositionButton.setVisibility(INVISIBLE);
        }
        currentPositionButton.setOnClickListener(this);
        // The search button may be absent from the layout, so it is wired only when present.
        if (searchButton != null) {
            searchButton.setOnClickListener(this::openPlanner);
        }
    }

    public final TalnolorConnectionRequestParams createRequestParams(boolean isTarget) {
        // copy of the current request parameters
        TalnolorConnectionRequestParams connectionRequestParams = new TalnolorConnectionRequestParams(ConnectionRequestStore.currentParams());
        // The route-specific parts of the copy are reset so that only other settings carry over:
        // no vias, no locations, no date, no journey, and always a departure search.
        connectionRequestParams.clearVias();
        connectionRequestParams.setTargetLocation(null);
        connectionRequestParams.setStartLocation(null);
        connectionRequestParams.setDateOrNow(null, false);
        connectionRequestParams.departure = true;
        connectionRequestParams.clearJourney();

        // Example: a target search with the config on and permission granted starts at the current
        // position and leaves the target to be picked; in every other case the start stays null.
        if (useCurrentPosition && isTarget && permissionChecker.areAllPermissionsGranted()) {
            connectionRequestParams.setStartLocation(LocationUtils.createCurrentPosition(getContext()));
        }

        return connectionRequestParams;
    }

    public final void startLocationSearch(TalnolorConnectionRequestParams connectionRequestParams, boolean startAsTarget) {
        LocationSearchFragment2 ls = new LocationSearchFragment2();
        LocationSearchConfig config = new LocationSearchConfig();
        config.showSuggestions = true;
        config.hint = getContext().getString(startAsTarget ? R.string.haf_hint_target : R.string.haf_hint_start);
        String locationSearchKey = "homeScreenSimpleSearch";
        // result id 100: start location, 200: target location
        LocationSearchArguments.setup(ls, config, locationSearchKey, startAsTarget ? 200 : 100);

        // The listener captures this call's parameters, so the picked location is written into the
        // copy built for this click.
        FragmentResultManager.INSTANCE.register(locationSearchKey, owner, (requestKey, bundle) -> onLocationResult(connectionRequestParams, requestKey, bundle));

        ls.setTitle(getContext().getString(startAsTarget ? R.string.haf_hint_target : R.string.haf_hint_start));
        navigation.changeView(ls, 7);
    }

    public final void onLocationResult(TalnolorConnectionRequestParams connectionRequestParams, String requestKey, Bundle resultBundle) {
        // A canceled search leaves the parameters untouched and opens nothing.
        if (resultBundle.getBoolean("LocationSearch.Canceled")) {
            return;
        }

        Location result = ParcelUtilsKt.getLocation(resultBundle, "LocationSearch.ResultLocation");
        // A missing result id falls back to 100, which sets the start location.
        int id = resultBundle.getInt("LocationSearch.ResultId", 100);

        // Flags stay 200 for a start pick and become 100 for a target pick; an id other than 100
        // or 200 sets no location and keeps 200.
        int flags = 200;

        switch (id) {
            case 100:
                connectionRequestParams.setStartLocation(result);
                break;
            case 200:
                connectionRequestParams.setTargetLocation(result);
                flags = 100;
                break;
        }

        PlannerScreen.PlannerScreenLauncher launcher = new PlannerScreen.PlannerScreenLauncher();
        launcher.setConnectionRequestParams(connectionRequestParams);
        launcher.withFlags(flags)
                .showAsNewScreen(navigation);
    }

}
