/*
 * Shows the connection history in a pager, three connections per page, with a text on the single
 * page when the history is empty. observeConnections ties a ConnectionsObserver to the activity's
 * lifecycle. Each history change creates a new HistoryAdapter, which reads the history items once,
 * and refresh installs it again. In right-to-left layouts the pages are bound in reverse and the
 * pager jumps to the last index. Tapping a connection opens its details screen.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.app.TalnolorViewNavigation;
import de.talnolor.app.menu.navigationactions.Home;
import de.talnolor.data.Connection;
import de.talnolor.data.history.ConnectionHistoryItem;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.ui.planner.screen.ConnectionDetailsScreen;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.Bindable;
import de.talnolor.utils.StringUtils;
import de.talnolor.utils.ViewUtils;

import talnolor.RssRefreshable;

import java.util.List;

public class HomeModulePlannedConnectionsView extends HomeModulePagerView implements RssRefreshable {

    public ComponentActivity activity;
    public TalnolorViewNavigation navigation;
    public HistoryAdapter historyAdapter;
    public ConnectionsObserver connectionsObserver;

    public HomeModulePlannedConnectionsView(@NonNull FragmentActivity activity, int moduleId) {
        super(activity);
        initView();
    }

    @Override
    public final void refresh() {
        setPagerAdapter(historyAdapter);
        // Because pages are reversed in right-to-left layouts, page 0 sits at the last index, so
        // this shows the first connections first.
        if (AppUtils.isRtl(getContext()) && (null != historyAdapter) && (null != pager)) {
            pager.setCurrentItem(historyAdapter.getItemCount() - 1);
        }
    }

    /**
     * Shows the connection history and follows its changes, while {@link #activity} lives.
     */
    public final void observeConnections(ConnectionsObserver observer) {
        // LiveData delivers the current list once the activity is started and stops when the
        // activity is destroyed. activity must be set before this call.
        History.getConnectionHistory().getLiveItems().observe(activity, observer);
    }

    public final void initView() {
        initPager(R.layout.haf_view_home_module_plannedconnections, R.id.home_module_plannedconnections_pager, R.id.home_module_plannedconnections_page_indicator);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // HistoryAdapter
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public final class HistoryAdapter extends RecyclerView.Adapter {
        /**
         * The history list is taken once, when the adapter is created, which is why each change
         * builds a new adapter.
         */
        public final List connections = History.getConnectionHistory().getItems();
        public final boolean rtl = AppUtils.isRtl(getContext());

        @Override
        public final int getItemCount() {
            // 3 connections on each page
            return Math.max((int) Math.ceil((float) connections.size() / 3), 1);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is one vertical HistoryItemsView holding up to three rows.
            return new HistoryPageViewHolder(new HistoryItemsView(getContext()));
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // flip position for rtl
            position = (rtl) ? getItemCount() - position - 1 : position;
            ((HistoryPageViewHolder) holder).bind(position);
        }

        public final class HistoryPageViewHolder extends RecyclerView.ViewHolder implements Bindable {
            public final HistoryItemsView itemsView;

            public HistoryPageViewHolder(@NonNull HistoryItemsView itemView) {
                super(itemView);
                itemsView = itemView;
            }

            @Override
            public final void bind(@NonNull Object paramsObj) {
                // The object passed in is the page index as a boxed int.
                int page = (int) paramsObj;

                int start = page * 3;
                // This is the number of items on the page, not an end index. Example: 7
                // connections, page 2 gives start 6 and min(3, 1) = 1 item. An empty history gives
                // 0 items on page 0.
                int end = Math.min(3, connections.size() - start);
                ConnectionHistoryItem[] pageData = new ConnectionHistoryItem[end];
                for (int i = 0; i < pageData.length; i++) {
                    pageData[i] = (ConnectionHistoryItem) connections.get(start + i);
                }
                itemsView.showItems(pageData);
            }
        }
    }

    /**
     * A changed connection history gets a new adapter, which takes the new list, and the pages are shown again.
     */
    public final class ConnectionsObserver implements Observer<List<HistoryItem<Connection>>> {
        @Override
        public void onChanged(List<HistoryItem<Connection>> items) {
            // The list passed in is not used, because the new adapter reads the history itself.
            historyAdapter = new HistoryAdapter();
            refresh();
        }
    }

    public final class HistoryItemsView extends LinearLayout {
        /**
         * One shared set of params is used for every item row on the page.
         */
        public final ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        public final LayoutInflater inflater;

        public HistoryItemsView(@NonNull Context context) {
            super(context);
            setOrientation(VERTICAL);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            inflater = LayoutInflater.from(context);
        }

        public final void showItems(ConnectionHistoryItem[] items) {
            removeAllViews();
            // An empty array, from an empty history, shows one centred text in place of rows.
            if (0 == items.length) {
                TextView emptyText = new TextView(getContext());
                emptyText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                emptyText.setGravity(Gravity.CENTER);
                // The padding is in raw pixels.
                emptyText.setPadding(0, 8, 0, 8);
                emptyText.setText(R.string.haf_history_no_favorites);
                addView(emptyText, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                for (HistoryItem item : items) {
                    // Laufvariable mit finalem Wert für Lambda
                    View itemView = inflater.inflate(R.layout.haf_view_plannedconnection_item, this, false);
                    final Connection itemData = (Connection) item.getData();
                    ViewUtils.setTextAndVisibility((TextView) itemView.findViewById(R.id.text_history_item_from_time),
                            StringUtils.getStopTime(getContext(), itemData.getDepartureStop().getDepartureTime(), true));
                    ViewUtils.setTextAndVisibility((TextView) itemView.findViewById(R.id.text_history_item_from),
                            itemData.getDepartureStop().getLocation().getName());
                    ViewUtils.setTextAndVisibility((TextView) itemView.findViewById(R.id.text_history_item_to_time),
                            StringUtils.getStopTime(getContext(), itemData.getArrivalStop().getArrivalTime(), true));
                    ViewUtils.setTextAndVisibility((TextView) itemView.findViewById(R.id.text_history_item_to),
                            itemData.getArrivalStop().getLocation().getName());
                    ViewUtils.setTextAndVisibility((TextView) itemView.findViewById(R.id.text_history_item_time),
                            StringUtils.getNiceDate(getContext(), itemData.getDate()));

                    addView(itemView, itemLayoutParams);
                    // Each row's listener captures its own connection.
                    itemView.setOnClickListener(v -> onItemClick(itemData, v));
                }
            }
        }

        /**
         * Opens a details screen for the connection, marked as an offline connection through the
         * bundle flag. The connection is set only when both activity and itemData are non-null,
         * but navigation happens either way.
         */
        public final void onItemClick(Connection itemData, View v) {
            trackModulePressed();
            ComponentActivity activity1 = activity;
            Bundle argv = new Bundle();
            argv.putBoolean("de.talnolor.arguments.details.forOfflineconnection",
                    true);
            ConnectionDetailsScreen details = new ConnectionDetailsScreen();
            details.setArguments(argv);
            if (activity1 != null && itemData != null) {
                details.setCurrentConnection(itemData);
            }
            navigation.navigate(details, Home.INSTANCE, 7);
        }
    }
}
