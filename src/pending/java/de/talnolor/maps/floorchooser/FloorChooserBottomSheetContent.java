/*
 * Vertical layout holding the full floor list shown in the bottom sheet. The constructor inflates
 * the layout and finds the RecyclerView, and setup must follow. setup stores the view model,
 * attaches a new FloorListAdapter and observes floors and selectedFloor, which push reversed floor
 * lists and the current selection into the adapter.
 */
package de.talnolor.maps.floorchooser;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.data.DataView;

import talnolor.FloorChooserViewModel;
import talnolor.LifecycleProvider;
import talnolor.ListItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloorChooserBottomSheetContent extends LinearLayout {

    @Nullable
    public RecyclerView recyclerView;

    @Nullable
    public FloorChooserViewModel viewModel;

    public FloorListAdapter adapter;

    public FloorChooserBottomSheetContent(Context context) {
        super(context);
        inflateContent();
    }

    public final void inflateContent() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.haf_view_floor_chooser_bottom_sheet, this);
        recyclerView = findViewById(R.id.view_map_floor_chooser_bottom_sheet_content);
        recyclerView.j(new ListItemDecoration(getContext()));
    }

    /**
     * Ignores its argument and reads the selection from viewModel, so setup must already have run.
     */
    public final void setSelectedFloor(DataView selectedFloor) {
        FloorListAdapter adapter = this.adapter;
        adapter.selectedFloor = (DataView) viewModel.selectedFloor.getValue();
        adapter.notifyDataSetChanged();
    }

    public final void observeData(LifecycleProvider lifeCycleOwner) {
        if (viewModel == null) return;

        viewModel.floors.observe(lifeCycleOwner, value -> updateFloors((List) value));
        viewModel.selectedFloor.observe(lifeCycleOwner, value -> setSelectedFloor((DataView) value));
    }

    public final void updateFloors(List<DataView> floors) {
        if (adapter == null) return;
        // A null list clears the rows rather than keeping the previous ones.
        if (floors == null) {
            adapter.floors = new ArrayList<>();
            adapter.notifyDataSetChanged();
            return;
        }
        // Display the floors in reverse order.
        floors = new ArrayList<>(floors);
        // The copy leaves the view model's list in its own order; floors A, B, C show as C, B, A.
        Collections.reverse(floors);
        adapter.floors = floors;
        adapter.notifyDataSetChanged();
    }

    public void setup(
            FloorChooserViewModel viewModel,
            LifecycleProvider lifeCycleOwner,
            FloorListAdapter.FloorClickListener floorClickListener
    ) {
        this.viewModel = viewModel;
        adapter = new FloorListAdapter(floorClickListener);
        // The adapter is attached before observing because updateFloors returns early while
        // adapter is null.
        recyclerView.setAdapter(adapter);
        observeData(lifeCycleOwner);
    }

}
