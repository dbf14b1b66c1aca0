/*
 * Shows a height-limited list of floors with a checked row for the selection. When there are more
 * floors than rows that fit, it adds an extra first row whose clicks go to onMoreClick. The owner
 * sets floors, selectedFloor and availableHeight, then calls updateVisibleFloors, which copies a
 * window of floors around the selection into visibleFloors and notifies the view. getItemCount and
 * getItemViewType derive from the same visible count, and onBindViewHolder maps rows back into
 * visibleFloors.
 */
package de.talnolor.maps.floorchooser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.DataView;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RecyclerView.Adapter} displaying a limited number of floors to choose from.
 * If more floor entries exist, an option to view all entries is displayed.
 */
public final class FloorChooserAdapter extends RecyclerView.Adapter {

    /**
     * Read once per adapter from MainConfig with a default of 4; it caps the total number of rows,
     * the 'more' row included.
     */
    public final int maxEntryCount = MainConfig.getInstance().getInt("FLOOR_CHOOSER_MAX_ENTRY_COUNT", 4);

    @NonNull
    public List<DataView> floors = new ArrayList<>();

    @Nullable
    public final FloorClickListener onFloorClick;

    @Nullable
    public final MoreClickListener onMoreClick;

    public final int entryHeight;
    /**
     * Zero until the owner sets it; a value of zero or below means only maxEntryCount limits the
     * rows.
     */
    public int availableHeight;

    @Nullable
    public DataView selectedFloor;
    /**
     * onBindViewHolder reads only this list, so updateVisibleFloors must run after any change to
     * floors, selectedFloor or availableHeight.
     */
    public final ArrayList<DataView> visibleFloors = new ArrayList<>();

    public FloorChooserAdapter(
            int entryHeight,
            @Nullable FloorClickListener onFloorClick,
            @Nullable MoreClickListener onMoreClick
    ) {
        this.onFloorClick = onFloorClick;
        this.onMoreClick = onMoreClick;
        this.entryHeight = entryHeight;
    }

    /**
     * Divides availableHeight by entryHeight and caps the result at maxEntryCount. For example,
     * 250 px at 60 px per entry gives 4, 130 px gives 2, and an unset height gives maxEntryCount.
     * entryHeight must be positive once availableHeight is.
     */
    public int getVisibleCount() {
        if(availableHeight > 0) {
            int possibleCount = availableHeight / entryHeight;
            if (possibleCount <= maxEntryCount) {
                return possibleCount;
            }
        }

        return maxEntryCount;
    }

    public void updateVisibleFloors() {
        visibleFloors.clear();

        if(floors.size() <= getVisibleCount()) {
            for (int i = 0; i < Math.min(floors.size(), getVisibleCount()); i++) {
                visibleFloors.add(floors.get(i));
            }
            notifyDataSetChanged();
            return;
        }

        if(selectedFloor != null) {
            int selIndex = -1;
            for (int i = 0; i < floors.size(); i++) {
                if (selectedFloor.toKey().equals(floors.get(i).toKey())) {
                    selIndex = i;
                    break;
                }
            }
            // One slot goes to the 'more' row, so with 4 visible rows only 3 floors are listed.
            int maxEntriesBeforeShowMore = getVisibleCount() - 1;

            // Selection not found
            if(selIndex == -1) {
                // Falls back to the first floors, the same as having no selection.
                for (int i = 0; i < getVisibleCount() - 1; i++) {
                    visibleFloors.add(floors.get(i));
                }
                notifyDataSetChanged();
                return;
            }

            int remaining = maxEntriesBeforeShowMore - 1; // 1 because of sel floor
            int removeBefore = 0;
            int removeAfter = 0;

            boolean reachedEnd = false;
            boolean reachedBeginning = false;


            // Grows a window around selIndex one floor at a time, first after and then before;
            // once a list end is hit, the other side takes the rest. With 10 floors, 4 rows and
            // selIndex 5, it adds one floor after and one before, giving floors 4 to 6. With
            // selIndex 9 the end is hit at once and two floors are added before, giving 7 to 9.
            while (remaining > 0) {
                if ((removeAfter <= removeBefore && !reachedEnd) || reachedBeginning) {
                    if (selIndex + removeAfter + 1 >= floors.size()) {
                        reachedEnd = true;
                    } else {
                        removeAfter++;
                        remaining--;
                    }
                } else {
                    if (selIndex - removeBefore <= 0) {
                        reachedBeginning = true;
                    } else {
                        removeBefore++;
                        remaining--;
                    }
                }

                if (reachedEnd && reachedBeginning) {
                    break;
                }
            }

            int begin = selIndex - removeBefore;

            // Floors outnumber visible rows here, so the min is always maxEntriesBeforeShowMore
            // and begin plus that count stays within floors.
            for (int i = 0; i < Math.min(maxEntriesBeforeShowMore, floors.size()); i++) {
                visibleFloors.add(floors.get(begin + i));
            }
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < getVisibleCount() - 1; i++) {
                visibleFloors.add(floors.get(i));
            }
            notifyDataSetChanged();
        }

    }


    @Override
    public int getItemCount() {
        // When floors overflow and at least one row fits, one of these rows is the 'more' entry,
        // so the count exceeds visibleFloors by one.
        return Math.min(floors.size(), getVisibleCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0, and only when floors overflow, is type 1, the 'more' entry; every other row
        // is type 0.
        return floors.size() > getVisibleCount() && position == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MoreEntryViewHolder) {
            ((MoreEntryViewHolder) viewHolder).bind(onMoreClick);
        } else if (viewHolder instanceof CheckedEntryViewHolder) {
            // Shift by one when the first row is the "more" entry
            int eventualFloorIndex = visibleFloors.size() != getItemCount() ? position - 1 : position;
            DataView floor = visibleFloors.get(eventualFloorIndex);

            // Matches by toKey equality, so a different DataView object for the same floor still
            // shows as checked.
            boolean isSelected = selectedFloor != null && floor.toKey().equals(selectedFloor.toKey());

            ((CheckedEntryViewHolder) viewHolder).bind(floor, isSelected, onFloorClick);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.haf_view_floor_chooser_entry, parent, false);
                CheckedTextView textView = view.findViewById(R.id.text_map_floor_chooser_entry);
                return new CheckedEntryViewHolder(textView);
            }
            case 1: {
                View view = inflater.inflate(R.layout.haf_view_floor_chooser_more_entry, parent, false);
                TextView textView = view.findViewById(R.id.text_map_floor_chooser_entry);
                return new MoreEntryViewHolder(textView);
            }
            default:
                throw new RuntimeException("Can't create ViewHolder for unknown view type.");
        }
    }

    public static final class CheckedEntryViewHolder extends RecyclerView.ViewHolder {

        public final CheckedTextView textView;

        public CheckedEntryViewHolder(CheckedTextView textView) {
            super(textView);
            this.textView = textView;
        }

        /**
         * The click lambda captures the floor bound last, and a null listener makes clicks do
         * nothing.
         */
        public final void bind(DataView floor, boolean isSelected, @Nullable FloorClickListener bspClickListener) {
            this.textView.setText(floor.getName());
            this.textView.setChecked(isSelected);
            this.textView.setOnClickListener(view -> {
                if (bspClickListener == null) return;
                bspClickListener.onFloorClick(floor);
            });
        }

    }

    public static final class MoreEntryViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;

        public MoreEntryViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }

        public final void bind(@Nullable MoreClickListener bspMoreListener) {
            this.textView.setOnClickListener(view -> {
                if (bspMoreListener == null) return;
                bspMoreListener.onMoreClick();
            });
        }

    }

    public interface FloorClickListener {
        void onFloorClick(DataView clickedFloor);
    }

    public interface MoreClickListener {
        void onMoreClick();
    }

}
