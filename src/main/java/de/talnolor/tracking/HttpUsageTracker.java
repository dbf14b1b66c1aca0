/*
 * Sends each event or screen entry as a fire-and-forget HTTP request whose path is the entry's
 * name. sendEntry joins the name to baseUrl, fills in the app version placeholder and starts a new
 * thread running RequestTask, which opens the URL, optionally sets a hostname verifier, reads the
 * response to the end and discards it. Sessions and identity updates send nothing, and every
 * network failure is swallowed.
 */
package de.talnolor.tracking;

import android.content.Context;
import android.content.pm.PackageManager;

import de.talnolor.app.MainConfig;
import de.talnolor.tracking.data.TrackingEntry;

import talnolor.SslHostnameVerifier;
import talnolor.UrlBuilder2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

class HttpUsageTracker implements UsageTracker {

    public final Context context;
    public final String baseUrl;

    public HttpUsageTracker(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    @Override
    public final void updateIdentity() {
        // nothing to do
    }

    @Override
    public final void trackEvent(TrackingEntry entry) {
        sendEntry(entry);
    }

    @Override
    public final void startSession(TrackingEntry entry) {
        // currently nothing to track
    }

    @Override
    public final void trackScreen(TrackingEntry entry) {
        sendEntry(entry);
    }

    @Override
    public final void endSession() {
        // currently nothing to track
    }

    public final void sendEntry(TrackingEntry entry) {
        String url = entry.getName();
        // An empty name means nothing to send, so no URL is built and no thread started.
        if (url.equals("")) {
            return;
        }
        url = UrlBuilder2.build(new StringBuilder(), baseUrl, url);
        url = replaceVersionPlaceholder(url, context);

        // Each entry gets its own thread, so the caller never waits on the network and requests
        // may finish in any order.
        Thread t = new Thread(new RequestTask(url));
        t.start();
    }

    /**
     * With versionName "3.2.1", "a/<WBVERSION>/b" becomes "a/3-2-1/b"; if the package lookup fails
     * the placeholder is simply removed.
     */
    private String replaceVersionPlaceholder(String string, Context context) {
        String search = "<WBVERSION>";
        if (string.contains(search)) {
            try {
                String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                version = version.replace('.', '-');
                string = string.replace(search, version);
            } catch (PackageManager.NameNotFoundException ignored) {
                string = string.replace(search, "");
            }
        }
        return string;
    }

    public final class RequestTask implements Runnable {

        public final String url;

        public RequestTask(String requestUrl) {
            this.url = requestUrl;
        }

        @Override
        public final void run() {
            InputStream is = null;
            try {
                URL urlObj = new URL(url);
                URLConnection urlConnection = urlObj.openConnection();

                // The custom hostname verifier is set only when the SSL_PINNING_ENABLED config
                // flag is true and the connection is HTTPS; otherwise default verification
                // applies.
                if (MainConfig.instance.getBoolean("SSL_PINNING_ENABLED", false) && urlConnection instanceof HttpsURLConnection) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
                    httpsURLConnection.setHostnameVerifier(new SslHostnameVerifier(context));
                }


                // Connect and read each give up after 10 seconds; a timeout, like any other
                // exception, is swallowed by the catch below.
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(10000);

                is = urlConnection.getInputStream();
                // The response body is read to its end in 1024-byte chunks and discarded.
                byte[] b = new byte[1024];
                while (is.read(b) != -1);
            } catch (Exception ignored) {

            } finally {
                // The stream stays null when the failure came before it was opened, so there is
                // nothing to close.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
