package de.talnolor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import de.talnolor.app.MainConfig;

public class UserAgentUtils {

    /**
     * Gets the String of the user-agent used by the app
     *
     * @param context activity context
     * @return user-agent String of the app
     */
    public static String getUserAgent(Context context) {
        // Uses the http.agent system property if set, otherwise the app's default user agent.
        String systemUserAgent = System.getProperty("http.agent", AppUtils.getDefaultUserAgent());
        String userAgentPrefix = null;

        // Example: "App" configured, versionCode 42 and release "13" give "App/42 (Android_13) "
        // in front of the system agent.
        if (MainConfig.mainInstance.containsKey("UAVERSIONSTRING")) {

            // Get version
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();

            int packageCode;

            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Die kann nicht auftreten, da wir unser eignes Package abfragen...
            }

            // Without package info no prefix is added, and only the system agent is returned.
            if (packageInfo != null) {
                packageCode = packageInfo.versionCode;

                userAgentPrefix = MainConfig.mainInstance.getString("UAVERSIONSTRING") + "/" + packageCode + " (Android_" + Build.VERSION.RELEASE + ") ";
            }
        }

        String userAgent = "";
        if (userAgentPrefix != null) {
            userAgent += userAgentPrefix;
        }
        userAgent += systemUserAgent;
        return userAgent;
    }
}
