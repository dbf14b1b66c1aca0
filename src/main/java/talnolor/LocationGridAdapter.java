/*
 * Shows locations in groups of up to three: each RecyclerView item is a vertical LinearLayout that
 * is emptied and refilled with one LocationView per location in its slice on every bind. Each view
 * gets a new LocationOptionDialogModel carrying the holder's geo point, the shared click listener,
 * and its location as tag. Each model is also stored in viewModels at the location's index.
 * geoPoint is read when a holder is created, so holders made before it changes keep the older
 * point.
 */
package talnolor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.ui.view.LocationView;

import java.util.ArrayList;

public final class LocationGridAdapter extends RecyclerView.Adapter {

    public final ArrayList<Location> locations = new ArrayList<>();
    /**
     * Must already hold an entry for every location index, because binding replaces entries with
     * set rather than adding them.
     */
    public final ArrayList<LocationOptionDialogModel> viewModels = new ArrayList<>();
    public GeoPoint geoPoint;
    public View.OnClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // Rounds up to whole groups of three: 7 locations give (7 + 2) / 3 = 3 rows, and 0
        // locations give 0.
        return (locations.size() + 2) / 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        LocationRowHolder holder = (LocationRowHolder) viewHolder;
        // Recycled holders still contain the views from their previous row, so these are cleared
        // first.
        holder.rowLayout.removeAllViews();
        // Row index covers locations l through r inclusive; for example, row 2 covers locations 6,
        // 7 and 8.
        int l = index * 3;
        int r = l + 2;

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, // Width
                ViewGroup.LayoutParams.WRAP_CONTENT // Height
        );

        for (; l <= r; l++) {
            // In the last row, indexes past the end of the list are skipped, so that row may hold
            // fewer than three views.
            if (l < locations.size()) {
                LocationView locationView = (LocationView) holder.inflater.inflate(R.layout.haf_view_location, holder.rowLayout, false);

                LocationOptionDialogModel viewModel = new LocationOptionDialogModel(holder.rowLayout.getContext(), locations.get(l));
                viewModel.setPosition(holder.rowGeoPoint);
                viewModel.setEnabled(l < r);
                locationView.setViewModel(viewModel);
                locationView.setOnClickListener(itemClickListener);
                // Attaches the location to its view, so the single shared click listener can read
                // it from whichever view was clicked.
                locationView.setTag(locations.get(l));
                viewModels.set(l, viewModel);
                holder.rowLayout.addView(locationView, param);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return new LocationRowHolder(layout, geoPoint);
    }

    public final class LocationRowHolder extends RecyclerView.ViewHolder {

        public final LinearLayout rowLayout;
        public final LayoutInflater inflater;
        public final GeoPoint rowGeoPoint;

        public LocationRowHolder(LinearLayout itemView, GeoPoint geoPoint) {
            super(itemView);
            this.rowLayout = itemView;
            this.rowGeoPoint = geoPoint;
            inflater = LayoutInflater.from(itemView.getContext());
        }

    }

}
