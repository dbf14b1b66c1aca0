/*
 * Holds settings for one server: protocol, server URL, access id and a table of query parameters.
 * Static helpers URI-encode and decode strings, open connections, and turn a configured URL
 * template into a concrete URL. In localizeUrl the order is resource lookup, then language
 * placeholder substitution, then UrlUtils.processUrl.
 */
package de.talnolor.net;

import android.content.Context;
import android.net.Uri;

import de.talnolor.android.R;
import de.talnolor.utils.TalnolorTextUtils;

import haf.UrlUtils;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * An UrlFactory stores URL parameters and localizes URL strings.<br>
 */

public class UrlFactory {
    public static final String LOC_IDENTIFIER_LANG2 = "<LANG2>";
    /**
     * Defaults to https; the three-argument constructor overrides it after delegating.
     */
    public String protocol = "https";
    public final String serverUrl;
    public final String accessId;

    public final Hashtable<String, String> parameters = new Hashtable<String, String>();

    public UrlFactory(String serverUrl, String accessId) {
        this.serverUrl = serverUrl;
        this.accessId = accessId;
    }

    public UrlFactory(String protocol, String serverUrl, String accessId) {
        this(serverUrl, accessId);
        this.protocol = protocol;
    }


    /**
     * A null value throws with the key in the message, a null key fails in Hashtable.put, and a
     * repeated key replaces the earlier value.
     */
    public final void addParameter(String key, String value) {
        if (value == null) {
            throw new IllegalArgumentException("Incomplete URI parameter: " + key + "=" + value);
        }
        parameters.put(key, value);
    }

    public static String encodeString(String in) {
        return Uri.encode(in);
    }

    public static String decodeString(String in) {
        return Uri.decode(in);
    }

    public static String localizeUrl(Context ctx, String urlString) {

        Uri url = Uri.parse(urlString);
        if ("haf_res_url".equals(url.getScheme())) {
            urlString = TalnolorTextUtils.getResourceStringByName(ctx, url.getHost(), -1);
            if (urlString == null)
                throw new IllegalArgumentException("resource for URL " + url.getHost() + "cannot be found");
        }
        int marker = urlString.indexOf("<LANG>");
        if (marker > -1) {
            String language = ctx.getString(R.string.haf_config_language_key);
            urlString = urlString.substring(0, marker) + language + urlString.substring(marker + 6);
        }
        marker = urlString.indexOf(LOC_IDENTIFIER_LANG2);
        if (marker > -1) {
            String language = ctx.getString(R.string.haf_config_language_key2);
            urlString = urlString.substring(0, marker) + language + urlString.substring(marker + LOC_IDENTIFIER_LANG2.length());
        }
        // URL-encoded form of <LANG2>
        marker = urlString.indexOf("%3cLANG2%3e");
        if (marker > -1) {
            String language = ctx.getString(R.string.haf_config_language_key2);
            urlString = urlString.substring(0, marker) + language + urlString.substring(marker + 11);
        }
        marker = urlString.indexOf("<LANG3>");
        if (marker > -1) {
            String language = ctx.getString(R.string.haf_config_language_key3);
            urlString = urlString.substring(0, marker) + language + urlString.substring(marker + 7);
        }

        return UrlUtils.processUrl(urlString);
    }

    /**
     * A malformed string surfaces as MalformedURLException, a subtype of IOException;
     * openConnection returns before any network contact.
     */
    public static URLConnection openConnection(Context ctx, String url) throws IOException {
        URL obj = new URL(url);
        return obj.openConnection();
    }
}
