/*
 * Runs navigation as a foreground service: it builds a NavigationController2 from the active
 * connection in history and gives bound clients that controller through LocalBinder. onCreate
 * builds the controller, registers a route listener and the navigation listener, and prepares an
 * ongoing notification builder. A STARTED event starts the service as a foreground service, which
 * leads to onStartCommand posting the notification. Progress events rewrite the notification text
 * and post it again. STOPPED or FINISHED removes the notification and stops the service, and
 * onDestroy unregisters the navigation listener.
 */
package de.talnolor.navigation;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import de.talnolor.android.R;
import de.talnolor.data.Connection;
import de.talnolor.data.history.ActiveConnectionRepository;
import de.talnolor.data.history.ConnectionHistoryItem;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

import talnolor.AppConfig2;
import talnolor.ConnectionEvent;
import talnolor.DrawableUtils;
import talnolor.IdGenerator;
import talnolor.NavigationController2;
import talnolor.NavigationEventListener2;
import talnolor.NavigationRouteHolder;
import talnolor.NavigationTextFactory;
import talnolor.NotificationChannelHelper;
import androidx.core.app.NotificationCompat;

public final class NavigationService extends Service {
    /**
     * The ID is drawn once, when the class loads, and every startForeground call reuses it, so
     * each new post replaces the same notification.
     */
    public static final int NOTIFICATION_ID = IdGenerator.nextId();
    public NotificationCompat.Builder notificationBuilder;
    public NavigationController2 navigationController;

    /**
     * A single instance is kept so onDestroy can remove exactly the object that onCreate
     * registered.
     */
    public final NavigationServiceListener navigationListener = new NavigationServiceListener();

    public final class LocalBinder extends Binder {
        public NavigationController2 getNavigationController() {
            // This reads the outer service's field, so every bound client gets the same live
            // controller.
            return navigationController;
        }
    }

    public final class NavigationServiceListener implements NavigationEventListener2 {
        @Override
        public final boolean onEvent(ConnectionEvent event) {
            // STARTED starts the service in the foreground, STOPPED and FINISHED end it
            if (event != ConnectionEvent.STARTED) {
                // Events other than STARTED, STOPPED and FINISHED change nothing here.
                if (event == ConnectionEvent.STOPPED || event == ConnectionEvent.FINISHED) {
                    // Passing true removes the ongoing notification along with the foreground
                    // state.
                    stopForeground(true);
                    stopSelf();
                }
            } else {
                Intent i = new Intent(getApplicationContext(), NavigationService.class);
                // Starting the service again with an intent triggers onStartCommand, which
                // promotes it to the foreground with the notification.
                DrawableUtils.startForegroundService(getApplicationContext(), i);
            }

            // The method returns false for every event.
            return false;
        }

        @Override
        public final void onProgressChanged(int first, int second) {
            Connection connection = navigationController.connection;
            // Without a connection the progress numbers are ignored and the notification keeps its
            // old text.
            if (connection != null) {
                String a = NavigationTextFactory.createText(NavigationService.this, connection, first, second);
                NavigationService.this.notificationBuilder.setContentText(a);
                startForegroundNotification();
            }
        }
    }

    public final void startForegroundNotification() {
        // From API 34 a foreground service type must be passed, and 8 is
        // ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION.
        if (Build.VERSION.SDK_INT >= 34) {
            startForeground(NOTIFICATION_ID, notificationBuilder.build(), 8);
        } else {
            startForeground(NOTIFICATION_ID, notificationBuilder.build());
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ActiveConnectionRepository activeConnectionRepository = History.getActiveConnectionRepository();
        // With no active item, both the connection and the request parameters end up null.
        Connection connection = activeConnectionRepository.getItem() != null ? activeConnectionRepository.getItem().getData() : null;

        HistoryItem<Connection> activeConnectionHistoryItem = activeConnectionRepository.getItem();

        // Request parameters exist only when the active item is a ConnectionHistoryItem; any other
        // item type gives null.
        TalnolorConnectionRequestParams requestParams = activeConnectionHistoryItem instanceof ConnectionHistoryItem ?
                ((ConnectionHistoryItem) activeConnectionHistoryItem).getRequest():
                null;

        navigationController = new NavigationController2(this, connection, requestParams);
        navigationController.addRouteListener(new NavigationRouteHolder.RouteListener() {
            @Override
            public final void onRouteChanged() {
                // Route changes lead to updateRoute only when the configured navigation mode is 2;
                // any other mode ignores them.
                if (AppConfig2.instance.getNavigationMode() != 2) {
                    return;
                }
                navigationController.updateRoute();
            }
        });
        navigationController.addListener(navigationListener);

        // The flags combine FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP, so tapping the
        // notification brings the existing app task forward and clears the activities above the
        // target.
        Intent j = new Intent("de.talnolor.android.action.SHOW_NAVIGATION")
                .setClassName(NavigationService.this, "de.talnolor.main.TalnolorApp")
                .setFlags(0x24000000);
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions; request code 10
        // tells this intent apart from others.
        PendingIntent pendingIntent = PendingIntent.getActivity(NavigationService.this, 10, j, PendingIntent.FLAG_IMMUTABLE);
        NotificationChannelHelper notificationChannelHelper = new NotificationChannelHelper(NavigationService.this);
        String string = getString(R.string.haf_navigation);
        notificationChannelHelper.createChannel("talnolor-navigate-channel", 4, string);

        // Behavior 1 is FOREGROUND_SERVICE_IMMEDIATE and priority 2 is PRIORITY_MAX.
        // setOnlyAlertOnce keeps the frequent progress re-posts from sounding an alert each time.
        notificationBuilder = new NotificationCompat.Builder(this, "talnolor-navigate-channel").setOngoing(true).setForegroundServiceBehavior(1).setColor(DrawableUtils.getColor(NavigationService.this, R.color.haf_primary)).setContentTitle(getText(R.string.haf_navigation)).setPriority(2).setShowWhen(false).setContentIntent(pendingIntent).setSmallIcon(R.drawable.haf_push_info_icon).setOnlyAlertOnce(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        NavigationRouteHolder routeHolder = navigationController;
        NavigationServiceListener listener = navigationListener;
        // The removal locks the controller's listeners collection; the route listener added in
        // onCreate stays registered.
        synchronized (routeHolder.listeners) {
            routeHolder.listeners.remove(listener);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;

    }
}
