/*
 * Horizontal banner that shows the current navigation instruction. Tapping the text opens the
 * navigation map when a navigation host is set, and the stop button ends navigation after a
 * confirmation dialog. Visibility depends on three things: the banner mode read once at inflation,
 * the navigationActivated flag, and connection events passed to NavigationEventListener, which
 * also refreshes the instruction text. Every visibility change is posted to the main thread, so
 * callers may report events from any thread.
 */
package de.talnolor.navigation.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.app.TalnolorViewNavigation;
import de.talnolor.data.Connection;
import de.talnolor.map.screen.MapScreen;
import de.talnolor.tracking.Webbug;
import de.talnolor.ui.planner.screen.ConnectionDetailsScreen;
import de.talnolor.utils.ViewUtils;

import talnolor.AppConfig2;
import talnolor.ConnectionEvent;
import talnolor.ConnectionNavigationScreen;
import talnolor.TalnolorViewFragment;
import talnolor.NavigationEventListener2;
import talnolor.NavigationRouteHolder;
import talnolor.NavigationTextFactory;

public class NavigationBannerView extends LinearLayout {

    /**
     * Lets the owner suppress the banner even while a trip runs. It starts true, and STARTED or
     * CONNECTION_UPDATED events show the banner only while it holds.
     */
    public boolean navigationActivated;

    /**
     * Fixed at inflation from the app configuration; while false, setBannerVisible keeps the view
     * hidden whatever else is requested.
     */
    public boolean showBanner;
    public TextView instructionView;
    public TalnolorViewNavigation navigationView;
    public NavigationEventListener listener;
    /**
     * Running navigation used by the map and stop handlers and by setNavigationActivated; while it
     * is null, those handlers skip their navigation work.
     */
    public NavigationRouteHolder navigationState;

    public NavigationBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        navigationActivated = true;
        initViews();
    }

    public final void initViews() {
        setOrientation(HORIZONTAL);
        // Only banner mode 2 enables the banner; the value is read once, so a later configuration
        // change needs a new view.
        showBanner = AppConfig2.INSTANCE.getNavigationBannerMode() == 2;

        // Inflates with this view as root, so the child ids below are looked up inside the banner.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_navigation_banner, this);

        instructionView = findViewById(R.id.text_instruction);
        // Both views are optional in the layout; a missing one simply gets no click handling.
        if (instructionView != null) {
            instructionView.setOnClickListener(new OpenMapListener());
        }

        View stopNavigationButton = findViewById(R.id.button_stop_navigation);
        if (stopNavigationButton != null) {
            stopNavigationButton.setOnClickListener(new StopClickListener());
        }

    }

    public final class OpenMapListener implements OnClickListener {

        @Override
        public final void onClick(View v) {
            // Tracked even when no navigation host is set and the tap does nothing else.
            Webbug.trackEvent("navigation-banner-pressed");
            if (navigationView != null) {
                TalnolorViewFragment currentView = navigationView.getMainContent();

                boolean navigationStarted = false;
                if (currentView instanceof ConnectionDetailsScreen
                        && navigationState != null) {
                    ConnectionDetailsScreen connectionDetails = (ConnectionDetailsScreen) currentView;
                    // Reference comparison: true only when the screen on display shows the very
                    // connection object being navigated, not an equal copy.
                    navigationStarted = connectionDetails.getCurrentConnection() == navigationState.connection;
                }

                TalnolorViewNavigation navigation = navigationView;
                ConnectionNavigationScreen navScreen = new ConnectionNavigationScreen();

                Bundle args = MapScreen.createArguments("default", 30, true, true, null);
                args.putBoolean("de.talnolor.navigation.map.ARG_HIDE_START_STOP_BUTTON", false);
                // Stored under the details-as-back key; false when the map is opened from any
                // other screen or when no navigation state is set.
                args.putBoolean("de.talnolor.navigation.map.ARG_DETAILS_ACTION_AS_BACK", navigationStarted);
                args.putString("de.talnolor.map.ARG_VIEWMODEL_SCOPE", "NavigationMapScreenScope");

                navScreen.setArguments(args);
                navigation.changeView(navScreen, 7);
            }
        }
    }

    public final class StopClickListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            // Stopping waits for the user's confirmation; dismissing the dialog leaves navigation
            // running and records no tracking event.
            final NavigationTextFactory.ReminderPermissionCallback callback = new NavigationTextFactory.ReminderPermissionCallback() {
                @Override
                public final void onDismissed() {
                    //nothing to do
                }

                @Override
                public final void onConfirmed() {
                    Webbug.trackEvent("navigation-stopped");
                    if (navigationState != null) {
                        // With a null state, confirming only records the tracking event.
                        navigationState.stop(true);
                    }
                }
            };
            NavigationTextFactory.showStopNavigationDialog(getContext(), false, callback);
        }
    }

    /**
     * Bound to one route holder at construction; instruction text comes from that holder's
     * connection, not from navigationState.
     */
    public final class NavigationEventListener implements NavigationEventListener2 {
        public final NavigationRouteHolder holder;

        public NavigationEventListener(NavigationRouteHolder holder) {
            this.holder = holder;
        }

        @Override
        public final boolean onEvent(ConnectionEvent event) {
            // A stopped or finished trip hides the banner, a started or updated one shows it.
            switch (event) {
                case STOPPED:
                case FINISHED:
                    // Hiding ignores navigationActivated; event types not listed leave visibility
                    // as it is.
                    postBannerVisible(false);
                    break;

                case STARTED:
                case CONNECTION_UPDATED:
                    postBannerVisible(navigationActivated);
                    break;

                default:
                    break;
            }
            // Returns true for every event, handled or not.
            return true;
        }

        @Override
        public final void onInstructionChanged(int event, int currentPartIdx) {

            Connection connection = holder.connection;

            // Rebuilt on each change from the event code and the index of the current connection
            // part.
            String textContent = NavigationTextFactory.getInstructionText(getContext(), connection, event, currentPartIdx);
            instructionView.setText(textContent);
        }
    }

    public final void setBannerVisible(boolean show) {
        // Both flags must hold; e.g. showBanner false with show true keeps the banner hidden.
        ViewUtils.setVisible(NavigationBannerView.this, showBanner && show);
    }

    public final void postBannerVisible(final boolean show) {
        // Posting to the main looper lets event callbacks from background threads touch the view;
        // the change is applied later, after work already queued.
        new Handler(Looper.getMainLooper()).post(() -> setBannerVisible(show));
    }

    public void setNavigationActivated(boolean navigationActivated) {
        this.navigationActivated = navigationActivated;
        // Shows only if navigation is activated, the mode allows it, and a route is set and
        // running; e.g. activating with no navigationState still hides the banner.
        boolean show = navigationActivated && showBanner && navigationState != null && navigationState.isRunning();
        postBannerVisible(show);
    }
}
