/*
 * Shows nearby locations in a pager and refreshes them as the device moves. A found position first
 * updates the distance on each item, unless the user is swiping. It then starts a new location
 * search on the first result, when there was no earlier position, or after a move of at least 100.
 * Search results go to HomeModuleNearbyPoiCallback. showState switches between progress, pages and
 * error text. While the user swipes, autoUpdate is false. When swiping ends, distances are
 * refreshed and the locations field is copied into the adapter if it differs.
 */
package de.talnolor.home.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import de.talnolor.android.R;
import de.talnolor.app.TalnolorViewNavigation;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.request.location.TalnolorLocationRequestParams;
import de.talnolor.map.viewmodel.MapViewModel;
import de.talnolor.planner.PlannerScreen;
import de.talnolor.positioning.GeoPositioning;
import de.talnolor.ui.view.LocationView;
import de.talnolor.utils.GeoUtils;
import de.talnolor.utils.LocationUtils;
import de.talnolor.utils.ViewUtils;

import talnolor.AppConfig;
import talnolor.TalnolorDataProvider;
import talnolor.LocationGridAdapter;
import talnolor.LocationOptionDialogModel;
import talnolor.LocationSearchTask;
import talnolor.MapPlannerConfiguration;
import talnolor.MapViewModelProvider;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleNearbyPoiView extends HomeModulePagerView implements GeoPositionListener {

    public GeoPositioning positioning;
    public TalnolorViewNavigation navigation;

    public FragmentActivity activity;
    public LocationGridAdapter adapter;
    public LocationClickListener clickListener;
    /**
     * False while the user swipes. It blocks distance updates and the progress indicator.
     */
    public boolean autoUpdate = true;
    /**
     * Applied to the adapter in onUserScrolling, and only when it is non-null and not equal to the
     * adapter's list.
     */
    public List locations;

    public HomeModuleNearbyPoiView(@NonNull FragmentActivity activity, int moduleId) {
        super(activity);
        initView();
    }

    @Override
    public final void onPositionResult(GeoPositioning positioning, PositioningResult result, boolean isFirstResult) {
        if (result == PositioningResult.FOUND) {
            if (autoUpdate) {
                // The chained assignment stores the point both in the adapter and in the local
                // variable.
                GeoPoint point = adapter.geoPoint = positioning.getPoint();
                for (LocationOptionDialogModel item : adapter.viewModels) {
                    // Null entries are placeholders for locations whose view model has not been
                    // built yet, so they are skipped.
                    if (item != null) {
                        item.setPosition(point);
                    }
                }
            }

            // Compares against the previous positioning before it is overwritten below. Example:
            // an earlier point 80 away and not the first result gives no search, while 120 away
            // does.
            boolean shouldRequestLocations = isFirstResult ||
                    ((null == this.positioning) || 100 <= GeoUtils.distance(this.positioning.getPoint(), positioning.getPoint()));

            this.positioning = positioning;
            if (shouldRequestLocations) {
                requestNearbyLocations();
            }
        } else {
            // Clearing the position makes the next found result always start a search, through the
            // null branch above.
            this.positioning = null;
            showState(false, true);
        }
    }

    @Override
    public final void onUserScrolling(boolean userScrolling) {
        autoUpdate = !userScrolling;
        // ohne erneute Standort-Anfrage einfach Distanzen aktualisieren
        if (autoUpdate && null != positioning && null != locations) {
            GeoPoint point = adapter.geoPoint = positioning.getPoint();
            for (LocationOptionDialogModel item : adapter.viewModels) {
                if (item != null) {
                    item.setPosition(point);
                }
            }
            if (!locations.equals(adapter.locations)) {
                adapter.locations.clear();
                adapter.viewModels.clear();
                // Each location gets a null view model at the same index, to be filled in later.
                if (locations != null) {
                    for (int i = 0; i < locations.size(); i++) {
                        adapter.locations.add((Location) locations.get(i));
                        adapter.viewModels.add(null);
                    }
                }
                // The click listener is handed to the adapter together with the new list, and the
                // pager then goes back to its first page.
                adapter.itemClickListener = clickListener;
                adapter.notifyDataSetChanged();
                scrollToStart(true);
            }
        }
    }

    private void requestNearbyLocations() {
        calendar = new MyCalendar();
        TalnolorLocationRequestParams requestParams = new TalnolorLocationRequestParams();
        // Only callers that have just stored a found position reach this method, so the search
        // centres on that position.
        if (null != positioning) {
            Location location = new Location.Builder("current", 98)
                    .setCoordinates(positioning.getLatitude(), positioning.getLongitude()).setWasCurrentPosition(true)
                    .setAccuracyInMeters(LocationUtils.getAccuracyInMeters(positioning)).build();
            requestParams.setLocation(location);
            // Limits the search to a radius of 300 around the current position.
            requestParams.setMaxRadius(300);
            requestParams.setLocatingType(4);
        }
        LocationSearchTask task = new LocationSearchTask(TalnolorDataProvider.get(getContext()), requestParams);
        HomeModuleNearbyPoiCallback callback = new HomeModuleNearbyPoiCallback(this);
        // The callback is added while holding the task's lock, before the search starts.
        synchronized (task) {
            task.callbacks.add(callback);
        }
        task.startSearch();

        // While the user swipes, the current pages stay visible instead of the progress indicator.
        if (autoUpdate) {
            showState(true, false);
        }
    }

    public final void showState(boolean showProgress, boolean showError) {
        // The three states exclude each other. Progress wins over the pager and the error text,
        // and the pager shows only when there is neither progress nor error.
        ViewUtils.setVisible(findViewById(R.id.home_module_progress), showProgress);
        ViewUtils.setVisible(findViewById(R.id.home_module_nearbypoi_result_pager), !showProgress && !showError);
        ViewUtils.setVisible(findViewById(R.id.home_module_error_text), !showProgress && showError);
    }

    public final void initView() {
        initPager(R.layout.haf_view_home_module_nearby_poi, R.id.home_module_nearbypoi_result_pager, R.id.home_module_nearbypoi_result_indicator);

        adapter = new LocationGridAdapter();
        setPagerAdapter(adapter);
        setPagerVisible(true);

        // The content height is three rows of a sample location with a long name and description,
        // measured at most the screen width; a 120 px row gives 360 px.
        View view = findViewById(R.id.home_module_takeme_result_content);

        {
            // The layout must contain this content view, because its layout params are changed
            // here.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            LocationView locationView = new LocationView(getContext());
            Location location = new Location.Builder().setName("a location with a very long name that doesn't fit in only a single line i hope")
                    .setCoordinates(50000000, 12000000).setDescription("a location with a very long name that doesn't fit in only a single line i hope").build();
            locationView.setViewModel(new LocationOptionDialogModel(getContext(), location));
            locationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // AT_MOST the screen width lets the long sample text wrap, so the measured row is as
            // tall as a full entry.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            locationView.measure(widthSpec, heightSpec);
            int height = locationView.getMeasuredHeight() * 3;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Handles a tap on a location view, with the location taken from the view's tag. When the
     * MAP_PLANNER config flag is on, a planner screen is opened showing that location. Otherwise
     * the map view model for activity and navigation selects the location, if such a model exists.
     */
    public final class LocationClickListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            // Taps on any other kind of view are ignored and not tracked.
            if (v instanceof LocationView) {
                Location location = (Location) v.getTag();
                trackModulePressed();
                if (AppConfig.config.getBoolean("MAP_PLANNER", false)) {
                    MapPlannerConfiguration configuration = new MapPlannerConfiguration();
                    configuration.setLocationToShow(location);
                    PlannerScreen.PlannerScreenLauncher launcher = new PlannerScreen.PlannerScreenLauncher(configuration);
                    launcher.showAsNewScreen(navigation);
                } else {
                    MapViewModel viewModel = MapViewModelProvider.getMapViewModel(activity, navigation);
                    if (viewModel != null) {
                        viewModel.selectLocation(location, true);
                    }
                }
            }
        }
    }
}
