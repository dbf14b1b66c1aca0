/*
 * Launches another installed app by package name, and opens its Play Store page when asked and
 * launching fails.
 */
package de.talnolor.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;


public class IntentUtils {

    public static boolean openAppById(Context context, String appId, boolean openPlayStore) {

        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(appId);
        // Without a launch intent from the package manager, a MAIN/LAUNCHER intent limited to that
        // package is tried instead.
        if (launchIntent == null) {
            launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setPackage(appId);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        if (startActivityIfAvailable(context, launchIntent)) {
            return true;
        }

        // The store page opens only after launching failed, and the method still returns false
        // then.
        if (openPlayStore) {
            AppUtils.openPlayStoreForApp(context, appId);
        }

        return false;
    }

    public static boolean startActivityIfAvailable(Context context, Intent launchIntent) {
        try {
            context.startActivity(launchIntent);
            return true;
        } catch (ActivityNotFoundException ex) {
            return false;
        }
    }
}
