/*
 * Receives the results of a nearby-departures list request and writes them into the public fields
 * of the owning HomeModuleNearbyDeparturesView. On an error or a cancel, it leaves a text for the
 * view's no-result state.
 */
package de.talnolor.home.view;

import de.talnolor.android.R;
import de.talnolor.data.request.RequestError;
import de.talnolor.utils.ErrorMessageFormatter;

import talnolor.ResultListCallback;

import java.util.List;

public final class HomeModuleNearbyDeparturesCallback implements ResultListCallback {

    public final HomeModuleNearbyDeparturesView view;

    public HomeModuleNearbyDeparturesCallback(HomeModuleNearbyDeparturesView view) {
        this.view = view;
    }

    @Override
    public void onError(RequestError error) {
        view.noResultText = ErrorMessageFormatter.formatErrorForOutput(view.getContext(), error);
    }

    @Override
    public void onResultList(List list) {
        // While the view is inactive, the list is only stored and the pending-refresh flag is
        // dropped; the list is stored in either case.
        if (view.active) {
            if (!view.setLocations(list)) {
                view.updateStatusText();
            }
        } else {
            view.refreshPending = false;
        }
        view.locations = list;
    }

    @Override
    public void onFinished() {
        // no implementation necessary
    }

    @Override
    public void onCancel() {
        view.noResultText = view.getContext().getString(R.string.haf_search_cancelled);
    }

}
