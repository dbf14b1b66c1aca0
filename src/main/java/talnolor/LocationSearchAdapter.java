/*
 * Supplies the rows of a location-search RecyclerView in a fixed order: notices first, then local
 * action rows (current position, nearby, POI nearby, camera), then the suggestion list. A visible
 * error message replaces the whole list with a single error row. setSuggestions rebuilds the local
 * actions from the current query and settings, so query should be assigned before calling it. The
 * view holders bind view models and send clicks to the listener, which is cast to the search
 * fragment's permission-resolver callback; that callback cancels the running search, hides the
 * keyboard, records a tracking event and receives the selection. Closing a notice removes it from
 * the shared notices list and refreshes the first-entry flags.
 */
package talnolor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.notice.NoticeView;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.data.history.History;
import de.talnolor.tracking.Webbug;
import de.talnolor.ui.view.LocationView;
import de.talnolor.utils.AppUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class LocationSearchAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final LocationSearchConfig settings;
    /**
     * Stays null until setSuggestions runs; while it is null and no error row is shown,
     * getItemCount returns 0.
     */
    public SuggestionList suggestions;
    /**
     * Passed to every suggestion view model through setPosition at bind time.
     */
    public GeoPoint referencePoint;
    /**
     * Clicks are ignored while this is null; otherwise it must be a
     * LocationSearchFragment2.PermissionResolverCallback, or the casts in the click handlers throw
     * ClassCastException.
     */
    public SelectionListener listener;

    /**
     * Holds LocationSearchAction entries; setSuggestions clears and rebuilds it on each call.
     */
    public final ArrayList localItems = new ArrayList<>();
    /**
     * Notice objects shown at the top of the list; a notice is removed when its close button is
     * clicked.
     */
    public final ArrayList notices = new ArrayList<>();

    /**
     * A null or empty value is what enables the local action rows; the value is also handed to
     * each suggestion view model.
     */
    public String query;
    public CharSequence errorMessage;
    /**
     * Together with a non-null errorMessage, this switches the adapter to a single error row.
     */
    public boolean errorVisible = true;

    public LocationSearchAdapter(Context context, LocationSearchConfig settings) {
        Pattern.compile("(\\w*)");
        this.context = context;
        this.settings = settings;
    }

    /**
     * Only index 0 gets the first-entry flag; running this after a removal moves the flag to the
     * new top notice.
     */
    public final void updateFirstNoticeFlag() {
        for (int i = 0; i < notices.size(); i++) {
            Notice notice = (Notice) notices.get(i);
            notice.setFirstEntry(i == 0);
        }
    }

    /**
     * Stores the entries in a new SuggestionList instance rather than keeping the passed object.
     */
    public final void setSuggestions(SuggestionList suggestions) {
        this.suggestions = new SuggestionList();
        localItems.clear();

        // The order of these checks sets the row order: current position, then nearby, then POI
        // nearby, then camera. Each row also needs an empty query and its setting or AppConfig
        // flag; the AppConfig defaults are true for the nearby flag and false for the POI and
        // camera flags.
        if ((query == null || query.isEmpty()) && settings.allowCurrentLocation) {
            localItems.add(new LocationSearchAction(LocationSearchAction.Type.CURRENT_POS, context.getString(R.string.haf_current_position), R.drawable.haf_ic_currpos));
        }
        if ((query == null || query.isEmpty()) && settings.showNearby && AppConfig.instance.getBoolean("SLV_NEARBY_IN_LIST", true)) {
            localItems.add(new LocationSearchAction(LocationSearchAction.Type.SEARCH_NEARBY, context.getString(R.string.haf_locationadapter_nearby_location), R.drawable.haf_ic_nearby));
        }
        if ((query == null || query.isEmpty()) && settings.showPoiNearby && AppConfig.instance.getBoolean("LOCATION_SEARCH_POI_NEARBY", false)) {
            localItems.add(new LocationSearchAction(LocationSearchAction.Type.POI_NEARBY, context.getString(R.string.haf_location_poi_nearby), R.drawable.haf_loc_poi));
        }
        if ((query == null || query.isEmpty()) && AppConfig.instance.getBoolean("LOCATION_SEARCH_VIA_CAMERA", false)) {
            localItems.add(new LocationSearchAction(LocationSearchAction.Type.CAMERA, context.getString(R.string.haf_locationadapter_camera_location), R.drawable.haf_ic_camera));
        }

        this.suggestions.addAll(suggestions);
        notifyDataSetChanged();
    }

    /**
     * Passing null removes the error row and brings back the normal rows.
     */
    public final void setErrorMessage(CharSequence errorMessage) {
        this.errorMessage = errorMessage;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: with 2 notices, 1 local action and 5 suggestions the count is 2 + 1 + 5 = 8;
        // with errorVisible true and an error message set, the count is 1 whatever the other lists
        // hold.
        int i = 0;
        if (errorVisible && errorMessage != null) {
            i = 1;
        } else if (suggestions == null) {
            i = 0;
        } else {
            int size = localItems.size();
            int size2 = suggestions.size() + size;
            i = notices.size() + size2;
        }
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The error row has no suggestion behind it, so it gets the fixed id -1.
        if (getItemViewType(i) == 2) {
            return -1L;
        }
        return suggestions.get(i).location.getName().hashCode();
    }

    // View types: 1 = suggestion, 2 = error, 3 = notice, 4 = local action
    @Override
    public int getItemViewType(int i) {
        // Example with 2 notices and 1 local action: positions 0 and 1 give 3, position 2 gives 4,
        // and positions from 3 up give 1.
        if (errorVisible && errorMessage != null) {
            return 2;
        } else if (i < notices.size()) {
            return 3;
        } else if (i < notices.size() + localItems.size()) {
            return 4;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LocationViewHolder) {
            // Converts the adapter position to list indexes. Example with 2 notices and 1 local
            // action: position 4 gives index 2, which is not below 1, so it is suggestion index2 =
            // 1; position 2 gives index 0, which is action 0.
            int index = position - notices.size();
            if (index >= localItems.size()) {
                int index2 = index - localItems.size();
                LocationSuggestion locationItem = null;
                if (index2 < suggestions.size()) {
                    locationItem = suggestions.get(index2);
                }
                // Reached when the position lies beyond the end of the suggestion list.
                if (locationItem == null) {
                    throw new RuntimeException("Illegal adapter contents! Received LocationViewHolder, but did not find suggestion.");
                }

                LocationSuggestionItem viewModel = new LocationSuggestionItem(
                        locationItem.location,
                        context,
                        settings.showDetails
                );
                viewModel.setQuery(query);
                viewModel.suggestion.setValue(locationItem);
                viewModel.setPosition(referencePoint);
                // Uses the darker divider under the last history entry whose next suggestion does
                // not come from history, separating history from fresh results.
                viewModel.setDividerColor(
                        locationItem.fromHistory && index2 < suggestions.size() - 1 && !suggestions.get(index2 + 1).fromHistory
                                ? R.color.haf_divider_dark
                                : R.color.haf_divider);
                ((LocationViewHolder) holder).bindSuggestion(index2, viewModel);

            } else {
                LocationActionViewModel viewModel2 = new LocationActionViewModel(context, (LocationSearchAction) localItems.get(index));
                ((LocationViewHolder) holder).bindAction(viewModel2);
            }
            return;
        } else if (holder instanceof ErrorViewHolder) {
            CharSequence message = errorMessage;
            ((ErrorViewHolder) holder).errorTextView.setText(message);
            return;
        } else if (holder instanceof NoticeViewHolder) {
            // Positions beyond the notices list are left unbound.
            if (position >= notices.size()) {
                return;
            }
            Notice notice = (Notice) notices.get(position);
            ((NoticeViewHolder) holder).bind(notice);
            return;
        } else {
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 1 and 4 both fall through to the shared LocationView inflation at the end;
        // type 2 inflates the error layout, type 3 builds a NoticeView in code, and any other type
        // throws.
        if (viewType != 1) {
            if (viewType == 2) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.haf_view_locationsearch_error, parent, false);
                itemView.setTag("errorview");
                return new ErrorViewHolder(itemView);
            } else if (viewType == 3) {
                Context context = this.context;
                NoticeView noticeView = new NoticeView(context);
                return new NoticeViewHolder(noticeView);
            } else if (viewType != 4) {
                String message = "Unsupported viewType " + viewType;
                throw new IllegalArgumentException(message);
            }
        }
        LocationView locationView = (LocationView) LayoutInflater.from(parent.getContext()).inflate(R.layout.haf_view_location, parent, false);
        return new LocationViewHolder(locationView);
    }

    public interface SelectionListener {
        void onCurrentPositionClick(int pendingNewEntryIndex);
    }

    public final class LocationViewHolder extends RecyclerView.ViewHolder {
        public final LocationView locationView;

        public LocationViewHolder(LocationView locationView) {
            super(locationView);
            this.locationView = locationView;
        }

        /**
         * The click closure captures suggestionIndex, which indexes the suggestion list and not
         * the adapter position.
         */
        public final void bindSuggestion(final int suggestionIndex, final LocationSuggestionItem viewModel) {
            locationView.setViewModel(viewModel);
            locationView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    onLocationClicked(viewModel, suggestionIndex, v);
                }
            });
        }

        /**
         * Cancelling the search and hiding the keyboard happen before the name check, so a
         * location with an empty name still triggers both but is neither tracked nor selected.
         * Tracking checks favorites first, then history, and otherwise uses the result event.
         */
        public final void onLocationClicked(LocationSuggestionItem viewModel, int suggestionIndex, View view) {
            Location location = viewModel.getLocation();
            if (listener != null) {
                LocationSearchFragment2.PermissionResolverCallback callback = (LocationSearchFragment2.PermissionResolverCallback) listener;
                callback.owner.viewModel.cancel();
                AppUtils.hideKeyboard(callback.owner.requireContext(), callback.owner.rootView);
                if (location.getName().length() > 0) {
                    if (History.isFavorite(location)) {
                        Webbug.trackEvent("locationsearch-favorite-selected");
                    } else {
                        LocationSearchAdapter adapter = callback.owner.adapter;
                        LocationSuggestion currentLocationSuggestion = null;
                        // The index is checked against the owner's adapter suggestions, which may
                        // have changed since this row was bound.
                        if (suggestionIndex < adapter.suggestions.size()) {
                            currentLocationSuggestion = adapter.suggestions.get(suggestionIndex);
                        }
                        if (currentLocationSuggestion != null && currentLocationSuggestion.fromHistory) {
                            Webbug.trackEvent("locationsearch-history-selected");
                        } else {
                            Webbug.trackEvent("locationsearch-result-selected");
                        }
                    }
                    callback.owner.onLocationSelected(location);
                }
            }
        }

        public final void bindAction(LocationActionViewModel viewModel) {
            locationView.setViewModel(viewModel);
            locationView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    onItemClicked(viewModel, v);
                }
            });
        }

        /**
         * Each action type takes its own path: current position builds a Location labelled with
         * the current-position string and selects it at once; nearby and POI nearby ask the
         * callback to resolve a permission with request codes 2 and 4; camera opens a
         * CameraInputFragment whose arguments name where the camera result should be delivered.
         */
        public final void onItemClicked(LocationActionViewModel viewModel, View v) {
            if (listener != null) {
                LocationSearchAction locationItem = viewModel.action;
                LocationSearchFragment2.PermissionResolverCallback callback = (LocationSearchFragment2.PermissionResolverCallback) listener;
                callback.owner.viewModel.cancel();
                AppUtils.hideKeyboard(callback.owner.requireContext(), callback.owner.rootView);
                // Dispatch on the action type
                switch (locationItem.type) {
                    case CURRENT_POS: {
                        Webbug.trackEvent("locationsearch-currentposition-selected");
                        Context ctx = callback.owner.requireContext();
                        Location location = new Location(ctx.getString(R.string.haf_current_position), 98);
                        callback.owner.onLocationSelected(location);
                        break;
                    }
                    case SEARCH_NEARBY: {
                        Webbug.trackEvent("locationsearch-stationsnearby-pressed");
                        callback.resolvePermission(2);
                        break;
                    }
                    case POI_NEARBY: {
                        callback.resolvePermission(4);
                        break;
                    }
                    case CAMERA: {
                        LocationSearchFragment2 baseFragment2 = callback.owner;
                        TalnolorViewFragment fragment = new CameraInputFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("LocationCameraInputScreen.LocationResultTarget", "LocationSearchScreen.locationCameraInput");
                        fragment.setArguments(bundle);
                        baseFragment2.createAppScope().navigate(fragment, null, 7);
                        break;
                    }
                }
            }
        }
    }

    public final class NoticeViewHolder extends RecyclerView.ViewHolder {

        public final NoticeView noticeView;

        public NoticeViewHolder(NoticeView noticeView) {
            super(noticeView);
            this.noticeView = noticeView;
        }

        /**
         * Wraps the notice's existing close listener so that it still runs first, and then the
         * notice is removed from this adapter.
         */
        public final void bind(final Notice notice) {
            final android.view.View.OnClickListener previousOnCloseClickListener = notice.getOnCloseButtonClickListener();
            notice.setOnCloseButtonClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    onNoticeClosed(previousOnCloseClickListener, notice, v);
                }
            });
            noticeView.setNotice(notice);
        }

        /**
         * Removing the notice changes the positions of every later row, so the first-entry flags
         * are recomputed and the whole data set is refreshed.
         */
        public final void onNoticeClosed(android.view.View.OnClickListener listener, Notice notice, View v) {
            if (listener != null) {
                listener.onClick(v);
            }
            notices.remove(notice);
            updateFirstNoticeFlag();
            LocationSearchAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Expects the inflated error layout to contain a TextView with id text_error_message.
     */
    public static final class ErrorViewHolder extends RecyclerView.ViewHolder {
        public final TextView errorTextView;

        public ErrorViewHolder(View view) {
            super(view);
            this.errorTextView = (TextView) view.findViewById(R.id.text_error_message);
        }
    }

}
