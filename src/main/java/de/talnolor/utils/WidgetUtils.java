/*
 * Reads an app widget's current size from its AppWidgetManager options and converts it from dp to
 * pixels. It also decides whether a foreground service is needed and starts one with the
 * notification from IdGenerator.
 */
package de.talnolor.utils;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Build;

import talnolor.IdGenerator;

public class WidgetUtils {

    public static int getAppWidgetHeightInPixel(Context context, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Configuration configuration = context.getResources().getConfiguration();
        // Portrait takes the maximum height and landscape the minimum. The width method below does
        // the reverse, taking the minimum width in portrait and the maximum in landscape.
        String optionDimension = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                ? AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT
                : AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT;

        // Bundle.getInt yields 0 when the option is absent, and that 0 then goes through the dp
        // conversion.
        int dpHeight = manager.getAppWidgetOptions(appWidgetId)
                .getInt(optionDimension);
        return AppUtils.dpToPx(context, dpHeight);
    }

    public static int getAppWidgetWidthInPixel(Context context, int appWidgetId) {

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Configuration configuration = context.getResources().getConfiguration();
        String optionDimension = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                ? AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH
                : AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH;

        int dpWidth = manager.getAppWidgetOptions(appWidgetId)
                .getInt(optionDimension);
        return AppUtils.dpToPx(context, dpWidth);
    }

    public static boolean isForegroundServiceNecessary(
            Context context, boolean updateWhenOff, boolean startForeground) {

        // A requested foreground start always returns true. Otherwise only an update-when-off
        // request with data saver enabled needs one, and every other case returns false.
        if (startForeground) {
            return true;
        } else if (updateWhenOff) {
            return AppUtils.isDataSaverEnabled(context);
        }
        return false;
    }

    public static void startForeground(Service service) {
        // From API 34 the service is started with the location foreground service type passed
        // explicitly; earlier releases use the two-argument call.
        if (Build.VERSION.SDK_INT >= 34) {
            service.startForeground(
                    IdGenerator.getNotificationId(),
                    IdGenerator.createNotification(service),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            );
        } else {
            service.startForeground(
                    IdGenerator.getNotificationId(),
                    IdGenerator.createNotification(service)
            );
        }
    }
}
