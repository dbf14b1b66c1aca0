/*
 * Shows favourite connections in a pager that follows the device position. onAttachedToWindow
 * builds the adapter from navigation and connectionStore, so both fields must be set before the
 * view is attached. Position results go to the adapter's updatePosition, and its result decides
 * between showing the pages and showing a message. While the user swipes, the adapter's position
 * updater is switched off. When swiping ends, the update runs again with the last positioning
 * received.
 */
package de.talnolor.home.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import de.talnolor.android.R;
import de.talnolor.app.TalnolorViewNavigation;
import de.talnolor.positioning.GeoPositioning;
import de.talnolor.utils.AppUtils;

import talnolor.FavoriteConnectionFragment;
import talnolor.FavoriteConnectionsAdapter;
import talnolor.HomeScreenFragment;

public class HomeModuleFavoriteConnectionsView extends HomeModulePagerView implements GeoPositionListener {

    public TalnolorViewNavigation navigation;
    public HomeScreenFragment connectionStore;

    public FrameLayout contentContainer;
    public TextView errorText;

    public FavoriteConnectionsAdapter controller;
    public GeoPositioning positioning;

    public HomeModuleFavoriteConnectionsView(@NonNull FragmentActivity activity, int moduleId) {
        super(activity);
        initView();
    }

    @Override
    public final void onPositionResult(GeoPositioning positioning, PositioningResult positioningResult, boolean isFirstResult) {
        // Kept so onUserScrolling can repeat the update later. controller must already exist,
        // which it does only after the view is attached.
        this.positioning = positioning;
        if (positioningResult == PositioningResult.FOUND) {
            if (controller.updatePosition(positioning, false)) {
                showMessage("", true);
            } else {
                showMessage(getContext().getString(R.string.haf_favorite_connections_no), false);
            }
        } else {
            // The result at ordinal 1 gets the hint that positioning is off. Every other result
            // that is not FOUND gets the not-found text.
            int messageText = positioningResult.ordinal() != 1 ? R.string.haf_gps_not_found : R.string.haf_gps_off_hint;
            showMessage(getContext().getResources().getString(messageText), false);
        }
    }

    @Override
    public final void onUserScrolling(boolean userScrolling) {
        // Position updates are held while the user swipes, so the pages do not change under their
        // finger.
        controller.positionUpdater.enabled = !userScrolling;
        if (!userScrolling) {
            controller.updatePosition(positioning, true);
        }
    }

    public final void showMessage(String text, boolean listVisible) {
        if (listVisible) {
            if (errorText != null) {
                errorText.setVisibility(View.GONE);
            }
            setPagerVisible(true);
        } else {
            if (errorText != null) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(text);
            }
            setPagerVisible(false);
        }
        // Each call returns to item 0. In right-to-left layouts it then moves to item
        // connections.size() - 1, for example item 4 for five connections.
        scrollToStart(false);
        if (AppUtils.isRtl(getContext())) {
            pager.setCurrentItem(controller.connections.size() - 1);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new adapter is built each time the view is attached to a window.
        controller = new FavoriteConnectionsAdapter(navigation, connectionStore, this::trackModulePressed);
        setPagerAdapter(controller);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The container height is set only on the first non-zero width (oldw is 0), to the height
        // of one item measured for that width.
        if (contentContainer != null && w != 0 && oldw == 0) {
            ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
            params.height = FavoriteConnectionFragment.measureItemHeight(w, getContext());
            contentContainer.setLayoutParams(params);
        }
    }

    public final void initView() {
        initPager(R.layout.haf_view_home_module_favorite_connections, R.id.home_module_favorite_connections_pager, R.id.home_module_favorite_connections_page_indicator);

        contentContainer = (FrameLayout) findViewById(R.id.home_module_favorite_connections_content);
        errorText = (TextView) findViewById(R.id.home_module_error_text);
    }
}
