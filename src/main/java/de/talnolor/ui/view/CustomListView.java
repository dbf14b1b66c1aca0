package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import talnolor.ListViewAdapter;

/**
 * A short, non-scrolling list (messages, stops, buttons) inside another scrolling view: a vertical LinearLayout that
 * holds one child per row of its {@link ListViewAdapter}, below the adapter's header view, or the adapter's empty view
 * when it has no rows. The rows are built again whenever the adapter is set or reports a change.
 */
public class CustomListView extends LinearLayout {

    /** Told which row was clicked. */
    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View item, int position);
    }

    private ListViewAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final Runnable dataSetObserver = this::buildRows;

    public CustomListView(Context context) {
        this(context, null);
    }

    public CustomListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ListViewAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@Nullable ListViewAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        buildRows();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /** Rows answer clicks only while a listener is set. */
    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        buildRows();
    }

    private void buildRows() {
        removeAllViews();
        ListViewAdapter adapter = this.adapter;
        if (adapter == null) {
            return;
        }
        View header = adapter.getHeaderView(this);
        if (header != null) {
            addView(header);
        }
        int count = adapter.getCount();
        if (count == 0) {
            View empty = adapter.getEmptyView(this);
            if (empty != null) {
                addView(empty);
            }
            return;
        }
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(this, i);
            if (onItemClickListener != null) {
                final int position = i;
                row.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(this, v, position);
                    }
                });
            }
            addView(row);
        }
    }
}
