/*
 * RecyclerView that shows a separate empty view while its adapter has no items. An observer
 * registered on the current adapter recomputes the empty state on full changes, inserts and
 * removes. It toggles the empty view and, when hideRecyclerViewWhenEmpty is set, hides the list
 * itself. setEmptyViewEnabled reapplies the stored state without asking the adapter again.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewWithEmptyView extends RecyclerView {

    public View emptyView;

    public boolean hideRecyclerViewWhenEmpty = true;
    public boolean isEmpty;
    public boolean emptyViewEnabled = true;

    /**
     * onChanged and the item-range insert and remove callbacks update the empty state; the other
     * item-range callbacks keep their empty defaults, as they do not change the item count.
     */
    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            // Does nothing until both an adapter and an empty view are set; until then isEmpty
            // keeps its last value. Example: with 0 items and default flags, the empty view is
            // shown and the list becomes GONE.
            RecyclerView.Adapter<?> adapter = getAdapter();
            if (adapter != null && emptyView != null) {

                isEmpty = adapter.getItemCount() == 0;
                if (emptyViewEnabled && isEmpty) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (hideRecyclerViewWhenEmpty) {
                        setVisibility(GONE);
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    /**
     * Remembers which adapter holds the observer, so it can be unregistered when the adapter is
     * replaced.
     */
    private Adapter<?> observedAdapter;

    public RecyclerViewWithEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The superclass call comes first so getAdapter inside onChanged already returns the new
        // adapter.
        super.setAdapter(adapter);

        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }

        // Syncs the empty state at once, since the observer only fires on later changes.
        adapterDataObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEmptyViewEnabled(boolean enabled) {
        if (emptyViewEnabled != enabled) {
            this.emptyViewEnabled = enabled;
            // Uses the cached isEmpty, so it reflects the item count seen by the last onChanged.
            if (enabled && isEmpty) {
                emptyView.setVisibility(View.VISIBLE);
                if (hideRecyclerViewWhenEmpty) {
                    setVisibility(GONE);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                setVisibility(VISIBLE);
            }
        }
    }

    public void setHideRecyclerViewWhenEmpty(boolean hide) {
        hideRecyclerViewWhenEmpty = hide;
    }
}
