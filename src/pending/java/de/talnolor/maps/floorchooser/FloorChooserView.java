/*
 * Shows the compact floor chooser and keeps it in step with a FloorChooserViewModel. init builds a
 * FloorChooserAdapter whose floor clicks go to onFloorSelected and whose 'more' clicks open a
 * bottom sheet with the full list; setup must then supply the view model and lifecycle owner.
 * Changes to floors, selection or height all end in updateVisibleFloors. A pick in either place
 * posts to selectedFloor and tells every registered listener.
 */
package de.talnolor.maps.floorchooser;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.talnolor.android.R;
import de.talnolor.data.DataView;
import de.talnolor.utils.ViewUtils;

import talnolor.FloorChooserViewModel;
import talnolor.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * A view to display a list of floors and allows to select a floor.
 * The view also provides a callback if the user selects a floor.
 */
public class FloorChooserView extends RecyclerView {

    @Nullable
    public FloorChooserViewModel viewModel;

    public LifecycleProvider lifecycleOwner;

    public FloorChooserAdapter adapter;

    @Nullable
    public BottomSheetDialog bottomSheet;

    /**
     * Filled by outside code; both the compact list and the sheet notify each listener on every
     * pick.
     */
    public final ArrayList<FloorSelectionListener> listeners = new ArrayList<>();

    public FloorChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setup(FloorChooserViewModel viewModel, LifecycleProvider lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;

        observeData();
    }

    public final void init() {
        int entryHeight = getContext().getResources().getDimensionPixelSize(R.dimen.haf_minheight_normal);
        adapter = new FloorChooserAdapter(entryHeight, this::onFloorSelected, this::showFloorSheet);
        setAdapter(adapter);

        LinearLayoutManager layoutManager = new FloorLayoutManager(getContext());
        layoutManager.O2(true);
        setLayoutManager(layoutManager);
    }

    public final void onFloorSelected(DataView floor) {
        // Dereferences viewModel without a check, so setup must run before any floor row is
        // clicked.
        viewModel.selectedFloor.postValue(floor);
        for (FloorSelectionListener listener : listeners) {
            listener.onFloorSelected(floor);
        }
    }

    public final void observeData() {
        // Without both, nothing is observed and the chooser keeps the adapter's empty list.
        if (viewModel == null || lifecycleOwner == null) return;

        viewModel.floors.observe(lifecycleOwner, value -> {
            updateFloors((List) value);
        });
        viewModel.selectedFloor.observe(lifecycleOwner, value -> {
            updateSelectedFloor((DataView) value);
        });
    }

    private void updateFloors(List<DataView> floors) {
        adapter.floors = floors == null ? new ArrayList<>() : floors;
        adapter.updateVisibleFloors();
        // Reads the view model's current value rather than the argument, and hides the chooser
        // below two floors, for example with one floor or none.
        ViewUtils.setVisible(this, viewModel.floors.getValue() != null && ((List) viewModel.floors.getValue()).size() >= 2);
    }

    public final void updateSelectedFloor(DataView floor) {
        // Ignores the argument and rereads the selection from the view model.
        adapter.selectedFloor = (DataView) viewModel.selectedFloor.getValue();
        adapter.updateVisibleFloors();
    }

    public final void showFloorSheet() {
        // Does nothing until floors have a value; each call builds a new dialog and new content
        // bound to the same view model.
        if (viewModel == null || viewModel.floors.getValue() == null) return;
        bottomSheet = new BottomSheetDialog(getContext());
        FloorChooserBottomSheetContent content = new FloorChooserBottomSheetContent(getContext());
        content.setup(viewModel, lifecycleOwner, this::onBottomSheetFloorSelected);
        bottomSheet.setContentView(content);
        bottomSheet.show();
    }

    public final void onBottomSheetFloorSelected(DataView floor) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
            bottomSheet = null;
        }

        if (viewModel != null) {
            viewModel.selectedFloor.postValue(floor);
        }

        for (FloorSelectionListener listener : listeners) {
            listener.onFloorSelected(floor);
        }
    }

    private void updateMaxHeight(int height) {
        // Subtracts padding so only the inner height counts: 300 px with 10 px of top and bottom
        // padding gives 280.
        adapter.availableHeight = height - getPaddingBottom() - getPaddingTop();
        adapter.updateVisibleFloors();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // An unchanged height skips the refresh; post runs it after the current layout pass rather
        // than during it.
        if (h == oldH) return;
        post(() -> updateMaxHeight(h));
    }

    public interface FloorSelectionListener {

        void onFloorSelected(DataView floor);
    }

}
