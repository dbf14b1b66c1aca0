package talnolor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.viewmodels.EmptyListTextHistoryViewModel;
import de.talnolor.data.history.viewmodels.HeaderHistoryViewModel;
import de.talnolor.data.history.viewmodels.HistoryItemHistoryViewModel;
import de.talnolor.data.history.viewmodels.HistoryViewModel;
import de.talnolor.ui.history.view.ConnectionHistoryItemView;
import de.talnolor.ui.history.view.ConnectionRequestHistoryItemView;
import de.talnolor.ui.history.view.HistoryItemView;
import de.talnolor.ui.history.view.LocationHistoryItemView;
import de.talnolor.ui.history.view.NearbyFavoriteItemView;
import de.talnolor.ui.takemethere.view.TakeMeThereItemView;
import de.talnolor.ui.takemethere.view.TakeMeThereView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the history list. Each row type comes from HistoryViewModel.getType(), and each
 * row's stable id comes from the view model's getItemId().
 */
public final class HistoryAdapter extends RecyclerView.Adapter {

    public final ArrayList<HistoryViewModel> items = new ArrayList<>();

    @Nullable
    public TakeMeThereView.ItemSelectedListener takeMeThereListener;
    @Nullable
    public TakeMeThereItemView.EditItemClickListener takeMeThereItemListener;
    @Nullable
    public OnHistoryItemClickListener historyItemClickListener;
    @Nullable
    public View.OnClickListener onClickListener;
    /**
     * This stays null unless the adapter is attached to a RecyclerView whose layout manager is a
     * LinearLayoutManager. While it is null, scroll restoration is skipped.
     */
    public LinearLayoutManager layoutManager = null;

    public interface OnHistoryItemClickListener {
        void onHistoryItemClick(HistoryItem historyItem);
    }

    public HistoryAdapter() {
        // With stable ids on, getItemId must return a distinct, unchanging id for each view model.
        // The diff callback also treats equal ids as the same item.
        setHasStableIds(true);
    }

    public final void setHistoryItemClickListener(@Nullable OnHistoryItemClickListener historyItemClickListener) {
        this.historyItemClickListener = historyItemClickListener;
    }

    /**
     * Replaces the whole list and sends fine-grained change events. A null list is treated as
     * empty, so every current row is removed.
     */
    public final void setItems(@Nullable List<HistoryViewModel> items) {
        // Remember the first visible item and its offset so the scroll position can be restored on moves
        int firstVisibleItemPosition = -1;
        int offset;
        if (layoutManager != null) {
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        }
        if (firstVisibleItemPosition != -1 && layoutManager != null) {
            View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
            if (firstVisibleView != null) {
                offset = layoutManager.getDecoratedTop(firstVisibleView) - layoutManager.getPaddingTop();
            }
            else {
                // If the first visible position has no attached view, the position is kept with a
                // zero offset.
                offset = 0;
            }
        }
        else {
            offset = 0;
        }
        // The diff must run before this.items is cleared. The callback holds a reference to
        // this.items as its old list, so clearing it first would diff against an empty list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new HistoryItemDiffCallback(this.items, items == null ? new ArrayList<>() : items));
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Change events are sent only after this.items holds the new contents, so any rebind reads
        // the new data.
        result.dispatchUpdatesTo(new ScrollPreservingUpdateCallback(firstVisibleItemPosition, offset));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These cases must match the values returned by HistoryViewModel.getType(). Types 0, 1, 2
        // and 6 share HistoryItemViewHolder, and only the layout differs.
        switch (viewType) {
            case 0: {
                LocationHistoryItemView view = (LocationHistoryItemView) ViewInflater.inflate(parent, R.layout.haf_view_history_item_location, parent, false);
                return new HistoryItemViewHolder(view);
            }
            case 1: {
                ConnectionHistoryItemView view = (ConnectionHistoryItemView) ViewInflater.inflate(parent, R.layout.haf_view_history_item_connection, parent, false);
                return new HistoryItemViewHolder(view);
            }
            case 2: {
                ConnectionRequestHistoryItemView view = (ConnectionRequestHistoryItemView) ViewInflater.inflate(parent, R.layout.haf_view_history_item_connection_request, parent, false);
                return new HistoryItemViewHolder(view);
            }
            case 6: {
                NearbyFavoriteItemView view = (NearbyFavoriteItemView) ViewInflater.inflate(parent, R.layout.haf_view_history_item_nearby_favorite, parent, false);
                return new HistoryItemViewHolder(view);
            }
            case 3: {
                View view = ViewInflater.inflate(parent, R.layout.haf_take_me_there_with_divider, parent, false);
                return new TakeMeThereViewHolder(view);
            }
            case 4: {
                View view = ViewInflater.inflate(parent, R.layout.haf_view_history_item_empty_list, parent, false);
                return new EmptyListViewHolder(view);
            }
            case 5: {
                View view = ViewInflater.inflate(parent, R.layout.haf_history_section_header, parent, false);
                return new HeaderViewHolder(view);
            }
        }
        // Reached for any type without a case here, so a new view model type needs a matching
        // branch.
        throw new IllegalStateException("Unknown view type");
    }

    public final class TakeMeThereViewHolder extends RecyclerView.ViewHolder {

        /**
         * The listeners are read once, when the holder is built. Assigning them later does not
         * reach holders that already exist.
         */
        public TakeMeThereViewHolder(View itemView) {
            super(itemView);
            TakeMeThereView takeMeThereBar = itemView.findViewById(R.id.takemethere_bar);
            takeMeThereBar.setListener(takeMeThereListener, takeMeThereItemListener,
                    "tripplanner");
        }

    }

    public final class HistoryItemViewHolder extends RecyclerView.ViewHolder {

        public final HistoryItemView historyItemView;

        public HistoryItemViewHolder(HistoryItemView historyItemView) {
            super(historyItemView);
            this.historyItemView = historyItemView;
            historyItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (historyItemClickListener != null
                        && historyItemView.historyItem != null) {
                        historyItemClickListener.onHistoryItemClick(historyItemView.historyItem);
                    }
                }
            });
        }

    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
        }

    }

    public final class EmptyListViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;
        public final Button buttonView;

        public EmptyListViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_history_empty_list);
            buttonView = itemView.findViewById(R.id.button_history_empty_list_add);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewModel item = items.get(position);
        // An item is bound only when its view model class matches the holder class. A mismatched
        // pair leaves the holder showing whatever it held before.
        if (item instanceof HistoryItemHistoryViewModel && holder instanceof HistoryItemViewHolder) {
            HistoryItemViewHolder historyItemHolder = (HistoryItemViewHolder) holder;
            HistoryItemHistoryViewModel historyItemViewModel = (HistoryItemHistoryViewModel) item;
            historyItemHolder.historyItemView.setHistoryItem(historyItemViewModel.getHistoryItem());
        }
        else if (item instanceof HeaderHistoryViewModel && holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            HeaderHistoryViewModel headerViewModel = (HeaderHistoryViewModel) item;
            // A title resource of 0 clears the text, so a recycled header does not keep its
            // previous title.
            if (headerViewModel.getTitleRes() != 0) {
                headerHolder.titleView.setText(headerViewModel.getTitleRes());
            }
            else {
                headerHolder.titleView.setText(null);
            }
        }
        else if (item instanceof EmptyListTextHistoryViewModel && holder instanceof EmptyListViewHolder) {
            EmptyListViewHolder emptyListHolder = (EmptyListViewHolder) holder;
            EmptyListTextHistoryViewModel emptyListViewModel = (EmptyListTextHistoryViewModel) item;
            emptyListHolder.textView.setText(emptyListViewModel.getTextRes());
            // A button resource of 0 hides the button. The click listener is only attached when
            // the button is shown.
            if (emptyListViewModel.getButtonRes() == 0) {
                emptyListHolder.buttonView.setVisibility(View.GONE);
            }
            else {
                emptyListHolder.buttonView.setVisibility(View.VISIBLE);
                emptyListHolder.buttonView.setText(emptyListViewModel.getButtonRes());
                emptyListHolder.buttonView.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Compares the current list with the incoming one. Items are matched by getItemId and then
     * compared with areContentsTheSame.
     */
    public static final class HistoryItemDiffCallback extends DiffUtil.Callback {

        public final List<HistoryViewModel> oldItems;
        public final List<HistoryViewModel> newItems;

        public HistoryItemDiffCallback(ArrayList<HistoryViewModel> oldItems, List<HistoryViewModel> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            HistoryViewModel oldItem = oldItems.get(oldItemPosition);
            HistoryViewModel newItem = newItems.get(newItemPosition);
            return oldItem.areContentsTheSame(newItem);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            HistoryViewModel oldItem = oldItems.get(oldItemPosition);
            HistoryViewModel newItem = newItems.get(newItemPosition);
            return oldItem.getItemId() == newItem.getItemId();
        }

    }

    /**
     * Forwards each diff event to the adapter. Only moves also restore the saved first visible
     * position and offset.
     */
    public final class ScrollPreservingUpdateCallback implements ListUpdateCallback {

        public final int scrollPosition;
        public final int scrollOffset;

        public ScrollPreservingUpdateCallback(int scrollPosition, int scrollOffset) {
            this.scrollPosition = scrollPosition;
            this.scrollOffset = scrollOffset;
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
            if (layoutManager != null && scrollPosition != -1) {
                layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset);
            }
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            notifyItemRangeChanged(position, count, payload);
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Any other layout manager disables scroll restoration in setItems.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        else {
            layoutManager = null;
        }
    }

}
