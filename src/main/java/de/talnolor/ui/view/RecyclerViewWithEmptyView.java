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
     * Only onChanged is handled; the item-range callbacks keep their empty defaults, so range
     * notifications leave the empty state unchanged.
     */
    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public final void onChanged() {
            RecyclerView.Adapter<?> adapter = getAdapter();
            // Without an adapter or empty view, isEmpty and both visibilities keep their previous
            // values.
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
    };

    public RecyclerViewWithEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }

        // Runs once right away so the empty state matches the new adapter's current count without
        // waiting for a notification.
        adapterDataObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEmptyViewEnabled(boolean enabled) {
        if (emptyViewEnabled != enabled) {
            this.emptyViewEnabled = enabled;
            // Uses isEmpty from the last onChanged. emptyView must be set before the flag changes.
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

    /**
     * Takes effect at the next onChanged or setEmptyViewEnabled call.
     */
    public void setHideRecyclerViewWhenEmpty(boolean hide) {
        hideRecyclerViewWhenEmpty = hide;
    }
}
