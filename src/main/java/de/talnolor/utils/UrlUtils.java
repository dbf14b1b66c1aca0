/*
 * Collects URL helpers. They read the VH key from a link's query, add client statistics
 * parameters, drop one query parameter from a URL string, and fill in placeholder tokens for the
 * model, system version, app version, environment flavor and package name. The placeholder
 * constants are the literal tokens that replaceSystemParams searches for in a URL.
 */
package de.talnolor.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import de.talnolor.app.MainConfig;

import talnolor.UrlBuilder;

public class UrlUtils {

    public static final String PARAM_APP_ID = "<PARAM_APP_ID>";

    public static final String PARAM_MODEL = "<PARAM_MODEL>";

    public static final String PARAM_SYST_VER = "<PARAM_SYST_VER>";

    public static final String PARAM_APP_VER = "<PARAM_APP_VER>";

    public static final String PARAM_ENV = "<PARAM_ENV>";

    public static String getReconstructionKeyFromUrl(Uri url) {
        String keyVar = null;
        String params[] = ByteArrayTools.toArray(url.getEncodedQuery(), "&");
        // The loop does not stop at the first hit, so if VH= occurs several times the last one
        // wins; without it, null is returned.
        for (int i = 0; i < params.length; i++) {
            if (params[i].startsWith("VH=")) {
                keyVar = params[i].substring(3);
            }
        }
        // Example: VH=a%2Bb+c becomes "a%2Bb c" and then "a+b c" after decoding.
        String hafCode = keyVar;
        if (hafCode == null) {
            return hafCode;
        }
        // Uri.decode leaves '+' as it is, so it is turned into a space before decoding.
        return Uri.decode(hafCode.replace("+", " "));
    }

    public static void addSystemStatistics(Context context, UrlBuilder url) {
        // Every parameter depends on the microedition.platform system property; when it is unset,
        // nothing is added.
        if ((System.getProperty("microedition.platform")) != null) {
            url.addParameter("htype", System.getProperty("microedition.platform"));
            if (MainConfig.mainInstance.containsKey("CLIENTLAYOUT")) {
                url.addParameter("clientLayout", MainConfig.mainInstance.getString("CLIENTLAYOUT"));
            }
            url.addParameter("clientType", "ANDROID");
            url.addParameter("clientDevice", System.getProperty("microedition.platform"));
            url.addParameter("clientSystem", "Android" + Build.VERSION.SDK_INT);
        }
    }

    /**
     * Removes a parameter from a url.
     *
     * @param url   The url containing the parameter to remove.
     * @param param The parameter to search for in the given url.
     *
     * @return An url without the given parameter.
     */
    public static String removeParameter(String url, String param) {
        if (url != null && param != null) {
            int searchIndex = url.indexOf("?");
            int parameterBeginIndex = url.indexOf(param + "=", searchIndex);
            // Skips matches that do not start a parameter. For example, removing x from
            // "?ax=1&x=2" passes over the x inside ax= and stops at the one after '&'.
            while (parameterBeginIndex > 0 && url.charAt(parameterBeginIndex - 1) != '?'
                    && url.charAt(parameterBeginIndex - 1) != '&') {
                parameterBeginIndex = url.indexOf(param + "=", parameterBeginIndex + 1);
            }
            // Only a match after '?' is removed, so a URL without '?' keeps all its parameters.
            if (searchIndex > -1 && parameterBeginIndex > -1 && parameterBeginIndex > searchIndex) {
                int nextIndex = url.indexOf("&", parameterBeginIndex);
                if (nextIndex == -1) {
                    url = url.substring(0, parameterBeginIndex);
                } else {
                    // Example: removing x from "a?x=1&y=2" cuts through the following '&' and
                    // gives "a?y=2". Removing y finds no later '&', keeps "a?x=1&", and the
                    // trailing '&' is stripped below.
                    url = url.substring(0, parameterBeginIndex)
                            + url.substring(nextIndex + 1, url.length());
                }
            }
            if (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1); // remove last "&"
            }
        }
        return url;
    }

    public static String replaceSystemParams(Context context, String url) {
        // The URL is resolved first, then every occurrence of each placeholder is replaced. Model
        // and app version are URI-encoded, while the SDK level, flavor and package name are
        // inserted as they are.
        url = UrlBuilder.resolveUrl(context, url);
        url = url.replace(PARAM_MODEL, Uri.encode(AppInfoFormatter.getModelName()));
        url = url.replace(PARAM_SYST_VER, String.valueOf(Build.VERSION.SDK_INT));
        url = url.replace(PARAM_APP_VER, Uri.encode(AppUtils.getAppVersionName(false)));
        url = url.replace(PARAM_ENV, AppUtils.getFlavor());
        url = url.replace(PARAM_APP_ID, context.getPackageName());

        return url;
    }

}
