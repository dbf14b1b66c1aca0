package de.talnolor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import de.talnolor.android.R;
import de.talnolor.data.Location;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Helper class for creating INTER-APP Urls and checking for other apps' presence
 */
public class InterappUtils {

    public static final String CALLABIKE_PACKAGE_NAME = "de.bahn.callabike";
    public static final String FLINKSTER_PACKAGE_NAME = "de.bahn.flinkster";

    /**
     * checks if CallABike is installed in this device
     *
     * @return true if installed, false otherwise
     */
    public static boolean isCallABikeInstalled(Context context) {
        return isAppInstalled(context, CALLABIKE_PACKAGE_NAME);
    }

    /**
     * checks if the specified package is installed in this device
     *
     * @param context     the context to query with
     * @param packageName the package name of the app to check
     * @return true if installed, false otherwise
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // A null package name counts as not installed. NameNotFoundException from the package
        // manager also means not installed.
        if (packageName != null) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }
        return false;
    }

    /**
     * checks if Flinkster is installed in this device
     *
     * @return true if installed, false otherwise
     */
    public static boolean isFlinksterInstalled(Context context) {
        return isAppInstalled(context, FLINKSTER_PACKAGE_NAME);
    }

    /**
     * opens CallABike within the Google Play Store
     */
    public static void openCallABikeInGooglePlay(Context context) {
        AppUtils.openPlayStoreForApp(context, CALLABIKE_PACKAGE_NAME);
    }

    /**
     * opens Flinkster within the Google Play Store
     */
    public static void openFlinksterInGooglePlay(Context context) {
        AppUtils.openPlayStoreForApp(context, FLINKSTER_PACKAGE_NAME);
    }

    /**
     * a variant of the interappUrl creation which appends the start parameter if requested
     */
    public static String createInterAppUrlFromRequestParams(Context context, TalnolorRequestParams requestParams, boolean significantMotion) {
        // create base of INTER-APP Url
        String interAppURL = createInterAppUrlFromRequestParams(context, requestParams);
        // if requested and the interAppURL itself is not null or empty append the extension parameter to the URL
        if (significantMotion && !TextUtils.isEmpty(interAppURL)) {
            // Appended only to a non-empty URL, so a null result for unsupported parameters stays
            // null.
            interAppURL += "&start";
        }
        return interAppURL;
    }

    /**
     * creates a valid TALNOLOR INTER-APP Url from the given request parameters
     *
     * @return the url, or null for unsupported request parameters
     */
    public static String createInterAppUrlFromRequestParams(Context context, TalnolorRequestParams requestParams) {
        // Variable for returning the assembled url
        StringBuilder query = null;

        // Builds the part of this url which explains the kind of method that should be executed ('stboard' or 'query')
        StringBuilder request = new StringBuilder();
        request.append(context.getResources().getString(R.string.haf_interapp_intent_filter_scheme));
        request.append("://");

        // First check if it is a connection request param set
        if (requestParams instanceof TalnolorConnectionRequestParams) {
            TalnolorConnectionRequestParams params = (TalnolorConnectionRequestParams) requestParams;
            query = new StringBuilder();
            // query type method
            query.append("query?");

            // Order matters: index 0 gets no leading '&'. The two arrays pair target with Z, start
            // with S, and the first via with V. Only the first via is sent.
            Location[] loc = new Location[]{params.getTargetLocation(),
                    params.getStartLocation(), params.getVia(0)};

            String[] urlParams = new String[]{"Z", "S", "V"};

            for (int lIdx = 0; lIdx < loc.length; lIdx++) {
                if (loc[lIdx] != null) {
                    if (lIdx > 0) {
                        query.append("&");
                    }
                    query.append(urlParams[lIdx]).append("=").append(Uri.encode(loc[lIdx].getName()));
                    // Type 2 adds the ADR flag and type 3 the POI flag for this location.
                    if (loc[lIdx].getType() == 2) {
                        query.append("&").append(urlParams[lIdx]).append("ADR") .append("=").append("1");
                    } else if (loc[lIdx].getType() == 3) {
                        query.append("&").append(urlParams[lIdx]).append("POI") .append("=").append("1");
                    }
                    if (loc[lIdx].getGeoPoint() != null) {
                        // X carries the longitude and Y the latitude, both in E6 units.
                        query.append("&").append(urlParams[lIdx]).append("X") .append("=").append(loc[lIdx].requireGeoPoint().getLongitudeE6());
                        query.append("&").append(urlParams[lIdx]).append("Y") .append("=").append(loc[lIdx].requireGeoPoint().getLatitudeE6());
                    }
                    // A station number of 0 means none, so no ID parameter is sent.
                    if (loc[lIdx].getStationNumber() != 0) {
                        query.append("&").append(urlParams[lIdx]).append("ID").append("=") .append(loc[lIdx].getStationNumber());
                    }
                }
            }
            // Always sent, so a connection URL carries timeSel even when no location is set.
            query.append("&timeSel=").append(params.isDeparture() ? "depart" : "arrive");
        } else if (requestParams instanceof TalnolorStationTableRequestParams) {
            query = new StringBuilder();
            query.append("stboard?");
            // if there's a start station location available then add it to the query
            Location loc = requestParams.getStartLocation();
            if (loc != null) {
                query.append("input=");
                query.append(Uri.encode(loc.getName()));
                if (loc.getStationNumber() != 0) {
                    query.append("&inputID=").append(loc.getStationNumber());
                }
            }

            query.append("&boardType=");
            // this parameter is always present, either dep or arr
            query.append(requestParams.isDeparture() ? "dep" : "arr");
        }

        // if the query was assembled successfully extend it with date and time information
        if (query != null) {
            // add date and time information if date is present
            MyCalendar date = requestParams.getDate();
            if (date != null) {
                query.append("&date=");
                // Date and time use the fixed patterns dd.MM.yy and HH:mm with Locale.GERMAN,
                // independent of the device locale.
                query.append(date.format2("dd.MM.yy", Locale.GERMAN));
                query.append("&time=");
                query.append(date.format2("HH:mm", Locale.GERMAN));
            }
            // append query to base string
            request.append(query);
            // The scheme prefix comes from a string resource. Parameter types other than
            // connection and station table return null.
            return request.toString();
        } else {
            // return null for unsupported parameters
            return null;
        }
    }

    /**
     * starts an activity for the given inter-app url
     *
     * @param context       the context to use
     * @param packageName   optional package name of the app to direct the intent to
     * @param targetAppName optional class name of the activity to direct the intent to
     * @param interAppUrl   Uri as a string which should be passed to the target activity
     */
    public static boolean makeInterappCall(Context context, String packageName, String targetAppName, String interAppUrl) {
        try {
            // Any failure is caught and reported as false. This includes a null URL (Uri.parse
            // throws) or no activity able to handle the intent.
            Intent interAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(interAppUrl));
            if (!TextUtils.isEmpty(targetAppName)) {
                // The class is resolved inside the given package, or this app's own package if none is given.
                interAppIntent.setClassName(TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName, targetAppName);
            }
            if (!TextUtils.isEmpty(packageName)) {
                interAppIntent.setPackage(packageName);
            }
            // NEW_TASK allows starting from a non-Activity context; together with CLEAR_TASK, the
            // target's existing task is cleared first.
            interAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(interAppIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Uri createInterAppUriForReconstruction(Context context, String connectionReference) {
        // Uses a different scheme resource than createInterAppUrlFromRequestParams.
        String requestBaseUrl = context.getString(R.string.haf_inter_app_scheme) + "://";
        requestBaseUrl += "query?method=recon&ctx=";
        try {
            // Encoding keeps the reference a single ctx value; a null reference throws
            // NullPointerException. UTF-8 is required on every Java platform, so the null return
            // is not expected in practice.
            requestBaseUrl += URLEncoder.encode(connectionReference, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return Uri.parse(requestBaseUrl);
    }
}
