/*
 * Receives nearby POI results for a HomeModuleNearbyPoiView and always stores the list on the
 * view. When auto-update is on, it also rebuilds the view's grid adapter on the UI thread through
 * showPois.
 */
package de.talnolor.home.view;

import de.talnolor.data.Location;
import de.talnolor.data.request.RequestError;
import de.talnolor.utils.AppUtils;

import talnolor.LocationGridAdapter;
import talnolor.ResultListCallback;

import java.util.List;

public final class HomeModuleNearbyPoiCallback implements ResultListCallback {

    public final HomeModuleNearbyPoiView view;

    public HomeModuleNearbyPoiCallback(HomeModuleNearbyPoiView view) {
        this.view = view;
    }

    @Override
    public void onError(RequestError error) {
        // no implementation necessary
    }

    @Override
    public void onResultList(final List list) {
        if (view.autoUpdate) {
            // The adapter and view updates are posted to the UI thread rather than run in this
            // callback directly.
            AppUtils.runOnUiThread(() -> showPois(list));
        }
        view.locations = list;
    }

    @Override
    public void onFinished() {
        // no implementation necessary
    }

    public final void showPois(List list) {
        LocationGridAdapter adapter = view.adapter;
        HomeModuleNearbyPoiView.LocationClickListener clickListener = view.clickListener;

        // Both adapter lists are cleared and refilled in step, with one null view model per
        // location, so their indices stay aligned; a null list leaves the grid empty.
        adapter.locations.clear();
        adapter.viewModels.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                adapter.locations.add((Location) list.get(i));
                adapter.viewModels.add(null);
            }
        }

        adapter.itemClickListener = clickListener;

        adapter.notifyDataSetChanged();
        view.setPagerVisible(true);
        // The second argument is true when the list is null or empty, so the empty state follows
        // the result.
        view.showState(false, list == null || list.isEmpty());
    }

    @Override
    public void onCancel() {
        // no implementation necessary
    }

}
