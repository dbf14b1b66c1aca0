/*
 * Lists every floor as a checkable row, with no height limit and no 'more' row. Callers replace
 * floors or selectedFloor directly and must notify the adapter themselves. Each bind checks the
 * row whose key equals the selection and forwards clicks to the listener.
 */
package de.talnolor.maps.floorchooser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.data.DataView;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RecyclerView.Adapter} for the floors to choose from.
 */
public final class FloorListAdapter extends RecyclerView.Adapter {

    /**
     * The field is not final, and assigning a new list takes effect only after the caller notifies
     * the adapter.
     */
    public List<DataView> floors = new ArrayList<>();

    @Nullable
    public DataView selectedFloor;

    @Nullable
    public final FloorClickListener listener;

    public FloorListAdapter(@Nullable FloorClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DataView floor = floors.get(position);
        // Compares toKey values, so a null selection checks no row, and several floors with equal
        // keys would each be checked.
        boolean isSelected = selectedFloor != null && floor.toKey().equals(selectedFloor.toKey());
        ((FloorViewHolder) viewHolder).bind(floor, isSelected, listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row uses the one bottom-sheet entry layout, so viewType is ignored.
        View view = inflater.inflate(R.layout.haf_view_floor_chooser_bottom_sheet_entry, parent, false);
        CheckedTextView textView = view.findViewById(R.id.text_map_floor_chooser_entry);
        return new FloorViewHolder(textView);
    }

    public static final class FloorViewHolder extends RecyclerView.ViewHolder {

        public final CheckedTextView textView;

        public FloorViewHolder(CheckedTextView textView) {
            super(textView);
            this.textView = textView;
        }

        public final void bind(DataView floor, boolean isSelected, @Nullable FloorClickListener bspClickListener) {
            this.textView.setText(floor.getName());
            this.textView.setChecked(isSelected);
            // The lambda captures the bound floor; with a null listener the row stays clickable
            // but nothing happens.
            this.textView.setOnClickListener(view -> {
                if (bspClickListener == null) return;
                bspClickListener.onFloorClick(floor);
            });
        }

    }

    public interface FloorClickListener {

        void onFloorClick(DataView clickedFloor);

    }

}
