/*
 * Controls how a WebView handles link clicks, load errors and HTTPS requests.
 * shouldOverrideUrlLoading first uses allowedUrlPrefixes, openExternalLinks and baseUrl to decide
 * whether a link goes to AppUtils.viewUrl. It then routes store, mailto and PDF links to an
 * ACTION_VIEW intent and tel links to the dialer. Both onReceivedError overloads go through
 * showError, which swaps in an offline hint when needed and posts a small HTML error page to the
 * main looper. When SSL_PINNING_ENABLED is set and the verifier has pins for the host,
 * shouldInterceptRequest first opens a separate HttpsURLConnection and blocks the resource if that
 * fails.
 */
package talnolor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.utils.AppUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HafWebViewClient extends WebViewClient {

    /**
     * Used for string resources, the offline check, starting activities and building verifiers.
     */
    public final Context context;
    /**
     * When true, even links inside the allowed prefixes are offered to AppUtils.viewUrl unless
     * they share baseUrl's leading part.
     */
    public final boolean openExternalLinks;
    /**
     * A URL matching none of these prefixes is offered to AppUtils.viewUrl, whatever
     * openExternalLinks says.
     */
    public final String[] allowedUrlPrefixes;
    /**
     * Read only when openExternalLinks is true; if null, every allowed link is then offered to
     * AppUtils.viewUrl.
     */
    public final String baseUrl;
    /**
     * Queried on each intercepted HTTPS request for the host's pins, and its pins field is read
     * right after.
     */
    public final SslHostnameVerifier tlsPinner;

    /**
     * With no prefixes and openExternalLinks false, every URL matches and openExternally stays
     * false, so only the scheme checks in shouldOverrideUrlLoading apply.
     */
    public HafWebViewClient(Context context) {
        this(context, false, null, null);
    }

    public HafWebViewClient(Context context, boolean openExternalLinks, String baseUrl, String[] allowedUrlPrefixes) {
        this.context = context;
        this.openExternalLinks = openExternalLinks;
        this.baseUrl = baseUrl;
        this.allowedUrlPrefixes = allowedUrlPrefixes;
        this.tlsPinner = new SslHostnameVerifier(context);
    }

    /**
     * Shows an error page in the given view, replacing the description by an offline hint when the device is offline.
     */
    public final void showError(final WebView view, String description) {
        if (!AppUtils.isDeviceOnline(context)) {
            description = context.getString(R.string.haf_error_device_offline);
        }
        // Copied into an effectively final local so the lambda can capture the possibly reassigned
        // description.
        final String finalDescription = description;
        // The page is loaded 10 ms later on the main looper rather than inside the current
        // callback.
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadErrorPage(finalDescription, view), 10);
    }

    public final void loadErrorPage(String description, WebView view) {
        // Base URL and history URL are null; the caption string serves as both title and heading.
        view.loadDataWithBaseURL(null, "<html><head><title>" + context.getString(R.string.haf_error_caption)
                        + "</title></head><body><h4>" + context.getString(R.string.haf_error_caption) + "</h4>"
                        + "<p>" + description + "</p></body></html>", "text/html",
                "UTF-8", null);
    }

    /**
     * Older error callback; unlike the request-based overload it has no main-frame check and shows
     * the page for every error.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showError(view, description);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                                String realm) {
        Pair<String, String> credentials = new Pair<>(null, null);
        if (credentials.first != null && credentials.second != null) {
            handler.proceed(credentials.first, credentials.second);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Each early null return lets the WebView load the request itself, with no extra
        // connection.
        Uri uri = request.getUrl();
        if (uri == null) {
            return null;
        }
        if (!"https".equals(uri.getScheme())) {
            return null;
        }
        if (!MainConfig.instance.getBoolean("SSL_PINNING_ENABLED", false)) {
            return null;
        }
        // Hosts for which getPins returns null skip the extra connection entirely.
        if (tlsPinner.getPins(uri.getHost()) == null) {
            return null;
        }
        if (tlsPinner.pins != null) {
            HttpsURLConnection urlConnection = null;
            try {
                // Replays the WebView's method and all request headers on a separate connection.
                urlConnection = (HttpsURLConnection) new URL(uri.toString()).openConnection();
                urlConnection.setRequestMethod(request.getMethod());
                for (Map.Entry<String, String> header : request.getRequestHeaders().entrySet()) {
                    urlConnection.setRequestProperty(header.getKey(), header.getValue());
                }
                urlConnection.setHostnameVerifier(new SslHostnameVerifier(context));
                // A successful connect still returns null, so the WebView then fetches the
                // resource itself; this connection's response is never read and it is closed in
                // finally.
                urlConnection.connect();
                return null;
            } catch (IOException e) {
                if (AppUtils.isDebug()) {
                    Log.e("TlsPinning", "Error in SSL pinning", e);
                }
                // An empty response with null mime type, encoding and stream replaces the resource
                // when opening or connecting throws.
                return new WebResourceResponse(null, null, null);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        } else {
            // Reached when getPins returned non-null but the pins field is null; the resource is
            // then replaced by an empty response.
            return new WebResourceResponse(null, null, null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String[] prefixes = allowedUrlPrefixes;
        // A null or empty prefix array counts every URL as matching.
        boolean matchesPrefix = prefixes == null || prefixes.length <= 0;
        if (!matchesPrefix) {
            for (String prefix : prefixes) {
                if (url.startsWith(prefix)) {
                    matchesPrefix = true;
                    break;
                }
            }
        }
        boolean openExternally;
        if (!matchesPrefix) {
            // URLs outside the allowed prefixes are handed to an external viewer
            openExternally = true;
        } else if (!openExternalLinks) {
            openExternally = false;
        } else if (baseUrl != null) {
            // Stay in the WebView while the URL shares the base URL's part before the query or the last path segment
            int baseQueryIndex = baseUrl.indexOf('?');
            int urlQueryIndex = url.indexOf('?');
            // The > 0 tests skip a '?' at index 0 and a missing '?' (-1). Example: base
            // ".../app/a?x=1" and url ".../app/b?y" differ before '?'. Both then cut at the last
            // '/' to ".../app", which match, so the link stays in the WebView.
            if (baseQueryIndex > 0 && urlQueryIndex > 0
                    && baseUrl.substring(0, baseQueryIndex).equals(url.substring(0, urlQueryIndex))) {
                openExternally = false;
            } else {
                // lastIndexOf searches the whole string, so a '/' inside the query also counts as
                // the last slash.
                int baseSlashIndex = baseUrl.lastIndexOf('/');
                int urlSlashIndex = url.lastIndexOf('/');
                openExternally = !(baseSlashIndex > 0 && urlSlashIndex > 0
                        && baseUrl.substring(0, baseSlashIndex).equals(url.substring(0, urlSlashIndex)));
            }
        } else {
            // openExternalLinks is true but baseUrl is null, so every allowed link is offered to
            // the external viewer.
            openExternally = true;
        }
        // If viewUrl returns false, handling falls through to the scheme checks below instead of
        // returning.
        if (openExternally && AppUtils.viewUrl(context, url)) {
            return true;
        }

        // Store links, mailto links and PDFs are handled by an external application, phone numbers by the dialer
        Uri uri = Uri.parse(url);
        // getLastPathSegment can be null, for instance for a URL with no path, hence the check
        // before endsWith; the ".pdf" test is case-sensitive.
        if ("market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost()) || "mailto".equals(uri.getScheme())
                || (uri.getLastPathSegment() != null && uri.getLastPathSegment().endsWith(".pdf"))) {
            // The result of startActivityIfAvailable is not checked; true is returned either way,
            // so the WebView does not load these links.
            AppUtils.startActivityIfAvailable(context, new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } else if ("tel".equals(uri.getScheme())) {
            // On a device without telephony the tel link falls through to return false, and the
            // WebView handles it.
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                AppUtils.startActivityIfAvailable(context, callIntent);
                return true;
            }
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of subresources such as images or scripts are ignored; only a main-frame
        // failure replaces the page.
        if (request.isForMainFrame()) {
            // A null error or null description gives an empty string, which showError may still
            // replace with the offline hint.
            showError(view, error != null && error.getDescription() != null ? error.getDescription().toString() : "");
        }
    }
}
