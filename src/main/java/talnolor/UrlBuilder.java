/*
 * Builds HTTPS URLs from a host, a path and query parameters, and separately resolves configured
 * URL strings. resolveUrl can swap a resource reference for a string resource, fills in language
 * placeholders from string resources, and then passes the result through ServerUrlRewriter. build
 * joins the parts and appends every parameter stored through addParameter.
 */
package talnolor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import de.talnolor.android.R;
import de.talnolor.utils.TalnolorTextUtils;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

public final class UrlBuilder {
    public final String host;
    /**
     * Hashtable rejects null keys and values and keeps no insertion order, so parameter order in
     * the output is unspecified. Adding a name again replaces its earlier value.
     */
    public final Hashtable parameters = new Hashtable();
    public final String path;

    public UrlBuilder(String host, String path) {
        this.host = host;
        this.path = path;
    }

    public static String resolveUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        // A URL with the haf_res_url scheme names a string resource by its host, and a missing
        // resource throws IllegalArgumentException.
        if ("haf_res_url".equals(uri.getScheme())) {
            url = TalnolorTextUtils.getResourceStringByName(context, uri.getHost(), -1);
            if (url == null) {
                throw new IllegalArgumentException("resource for URL " + uri.getHost() + "cannot be found");
            }
        }
        // Only the first occurrence of each placeholder is replaced; for example, "/<LANG>/x" with
        // language "de" becomes "/de/x".
        int langIndex = url.indexOf("<LANG>");
        if (langIndex > -1) {
            String language = context.getString(R.string.haf_config_language_key);
            url = url.substring(0, langIndex) + language + url.substring(langIndex + "<LANG>".length());
        }
        int lang2Index = url.indexOf("<LANG2>");
        if (lang2Index > -1) {
            String language2 = context.getString(R.string.haf_config_language_key2);
            url = url.substring(0, lang2Index) + language2 + url.substring(lang2Index + "<LANG2>".length());
        }
        // Matches only this lowercase encoded form of the LANG2 placeholder.
        int encodedLang2Index = url.indexOf("%3cLANG2%3e");
        if (encodedLang2Index > -1) {
            String language2 = context.getString(R.string.haf_config_language_key2);
            url = url.substring(0, encodedLang2Index) + language2 + url.substring(encodedLang2Index + "%3cLANG2%3e".length());
        }
        int lang3Index = url.indexOf("<LANG3>");
        if (lang3Index > -1) {
            String language3 = context.getString(R.string.haf_config_language_key3);
            url = url.substring(0, lang3Index) + language3 + url.substring(lang3Index + "<LANG3>".length());
        }
        return ServerUrlRewriter.rewriteUrl(url);
    }

    public final String build() {
        StringBuilder sb = new StringBuilder("https");
        sb.append("://");
        if (!TextUtils.isEmpty(this.host)) {
            sb.append(this.host);
            String path = this.path;
            if (!TextUtils.isEmpty(path) && path.charAt(0) != '/') {
                sb.append("/");
            }
        }
        String path = this.path;
        if (path != null) {
            sb.append(path);
        }
        if (this.parameters.size() > 0) {
            // No separator is added when the URL already ends with ? or &. Otherwise & is used if
            // a ? already appears, and ? if not.
            if (sb.charAt(sb.length() - 1) != '?') {
                if (sb.charAt(sb.length() - 1) != '&') {
                    sb.append(sb.indexOf("?") >= 0 ? '&' : '?');
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.parameters.entrySet()) {
            sb.append(Uri.encode((String) entry.getKey()));
            if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                sb.append('=');
                sb.append(Uri.encode((String) entry.getValue()));
            }
            sb.append('&');
        }
        return sb.toString();
    }

    public final void addParameter(String name, String value) {
        if (value == null) {
            throw new IllegalArgumentException("Incomplete URI parameter: " + name + "=" + value);
        }
        this.parameters.put(name, value);
    }
}
