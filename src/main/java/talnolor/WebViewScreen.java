/*
 * Fragment that shows a web page in a WebView, configured from an argument Bundle such as the one
 * WebViewScreenBuilder fills. onAttach binds a connection to the "com.android.chrome" package, and
 * onDetach unbinds the same object. onCreate reads the arguments and sets up a chrome client that
 * drives the progress bar. onCreateView builds the view once and reuses it. The first onResume
 * loads the page. reloadPending changes how refresh and back navigation behave.
 */
package talnolor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import de.talnolor.android.R;
import de.talnolor.app.menu.actions.RefreshMenuAction;
import de.talnolor.tracking.Webbug;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ByteArrayTools;
import de.talnolor.utils.extension.WebViewExtensionsKt;

import java.io.Serializable;
import java.util.Map;

public class WebViewScreen extends TalnolorViewFragment {

    /**
     * Argument keys read in onCreate. The builder sets only URL and TITLE, so the others read as
     * false or null unless another caller puts them.
     */
    private static final String URL = "de.talnolor.framework.WebViewScreen.URL";
    private static final String EXTRA_TRACKING_KEY = "de.talnolor.framework.WebViewScreen.EXTRA_TRACKING_KEY";
    private static final String EXTRA_ENABLE_DARK_MODE = "de.talnolor.framework.WebViewScreen.EXTRA_ENABLE_DARK_MODE";
    private static final String TITLE = "de.talnolor.framework.WebViewScreen.TITLE";
    private static final String SHOW_REFRESH_BUTTON =
            "de.talnolor.framework.WebViewScreen.SHOW_REFRESH_BUTTON";
    private static final String EXTRA_JS_INTERFACE =
            "de.talnolor.framework.WebViewScreen.EXTRA_JS_INTERFACE";
    private static final String DOMAIN_URLS = "de.talnolor.framework.WebViewScreen.DOMAIN_URLS";
    private static final String CALL_EXTERNAL_BROWSER =
            "de.talnolor.framework.WebViewScreen.CALL_EXTERNAL_BROWSER";
    private static final String POST_DATA = "de.talnolor.framework.WebViewScreen.POST_DATA";
    private static final String HEADERS = "de.talnolor.framework.WebViewScreen.HEADERS";

    public String url;
    public String[] domainUrls;
    public WebView webView;
    public View view;
    public ProgressBar progressBar;
    /**
     * Starts true so only the first onResume loads the page. Later resumes keep the WebView's
     * current page.
     */
    public boolean initialLoadPending = true;
    /**
     * While true, back navigation is disabled and refresh performs a full loadPage instead of
     * WebView.reload.
     */
    public boolean reloadPending;
    public String postData;
    public Map<String, String> headers;
    public boolean resetHistory;

    public ReconstructionKeyBase jsInterface;
    public String trackingKey = null;
    public boolean callExternalBrowser;
    public boolean darkMode;
    public ExternalBrowserChromeClient chromeClient;
    /**
     * Set from resetHistory on each load.
     */
    public boolean forceReload = false;
    /**
     * Final so the exact connection bound in onAttach is the one unbound in onDetach.
     */
    public final CustomTabsHelper serviceConnection = new CustomTabsHelper();

    /**
     * Generates arguments for the WebViewScreen fragment.
     */
    public static final class WebViewScreenBuilder {

        public final Bundle args;

        /**
         * @param url The URL to include in WebViewScreen fragment
         */
        public WebViewScreenBuilder(String url) {
            args = new Bundle();
            args.putString(URL, url);
        }

        /**
         * @param title Set the title of the WebViewScreen fragment
         */
        public final WebViewScreenBuilder withTitle(String title) {
            args.putString(TITLE, title);
            return this;
        }

        public final WebViewScreen build() {
            WebViewScreen fragment = new WebViewScreen();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // navigateBack returns true only when the WebView itself stepped back.
        registerBackActionDeferred(this::navigateBack);
        CustomTabsHelper.bindConnection(context, "com.android.chrome", serviceConnection.connection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        url = arguments.getString(URL);
        callExternalBrowser = arguments.getBoolean(CALL_EXTERNAL_BROWSER);
        darkMode = arguments.getBoolean(EXTRA_ENABLE_DARK_MODE);
        trackingKey = arguments.getString(EXTRA_TRACKING_KEY);
        domainUrls = arguments.getStringArray(DOMAIN_URLS);
        postData = arguments.getString(POST_DATA);
        // Null when no headers were passed. loadContent then falls back to a plain loadUrl.
        headers = (Map<String, String>) arguments.getSerializable(HEADERS);

        Serializable extraJs = arguments.getSerializable(EXTRA_JS_INTERFACE);
        // A missing value or any other Serializable type leaves jsInterface null, and then no
        // JavaScript interface is registered.
        if (extraJs instanceof ReconstructionKeyBase) {
            jsInterface = (ReconstructionKeyBase) extraJs;
        }

        setTitle(arguments.getString(TITLE));
        defaultMenuActionsAdded = true;
        if (arguments.getBoolean(SHOW_REFRESH_BUTTON)) {
            // The refresh action calls refresh, which chooses between a full load and a WebView
            // reload.
            addMenuAction(new RefreshMenuAction(0,this::refresh));
        }

        // The callback uses progressBar, which is assigned in onCreateView. This works because the
        // WebView that reports progress exists only after that. Progress 100 hides the bar, and
        // any other value, such as 40, shows it.
        chromeClient = new ExternalBrowserChromeClient(this,serviceConnection, new ExternalBrowserChromeClient.WebViewCallback() {
            @Override
            public void onProgressChanged(int progress) {
                progressBar.setIndeterminate(false);
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The view and WebView are kept across view recreation so page state survives. A reused
        // view must first leave its old parent, because adding a view that already has a parent
        // throws IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.haf_screen_webview, container, false);
            webView = view.findViewById(R.id.webview);
            progressBar = view.findViewById(R.id.progress_webview);
            if (AppUtils.isDebug()) {
                // This is a static WebView setting, so it affects every WebView in the process.
                WebView.setWebContentsDebuggingEnabled(true);
            }

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            // With multiple windows enabled, page requests to open a new window reach the chrome
            // client instead of loading in place.
            webSettings.setSupportMultipleWindows(true);


            if (darkMode) {
                WebViewExtensionsKt.setupDarkmode(webView);
            }

            if (AppConfig.instance.getBoolean("WEBVIEW_CLEAR_CACHE_NEW_SCREEN", false)) {
                webView.clearCache(true);
            }

            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new WebViewScreenClient(this,
                    requireContext(), callExternalBrowser, url, domainUrls));
            if (jsInterface != null) {
                // Page JavaScript can call the object's annotated methods under the name
                // WebViewInterface.
                webView.addJavascriptInterface(jsInterface, "WebViewInterface");
            }
        } else {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CustomTabsHelper serviceConnection = this.serviceConnection;
        requireContext().unbindService(serviceConnection.connection);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not only on the first load.
        if (trackingKey != null) {
            Webbug.trackScreen(requireActivity(), this.trackingKey);
        }
        if (!initialLoadPending) {
            return;
        }
        initialLoadPending = false;
        // Uses the stored fields, so values given to an earlier loadPage call made before the view
        // existed are applied here.
        loadPage(postData, resetHistory);
    }

    public final void loadPage(String postData, boolean resetHistory) {
        this.postData = postData;
        this.resetHistory = resetHistory;
        // Before onCreateView, only the values are stored. The first onResume loads them.
        if (view == null) {
            return;
        }
        // WebView methods must run on the UI thread, so the load is posted there.
        AppUtils.runOnUiThreadAndWait(() -> loadContent(postData, resetHistory));
    }

    private void loadContent(String postData, boolean resetHistory) {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        // A non-empty url with postData is sent as POST, and headers are then not used. A
        // non-empty url without postData is a GET, with headers only if the map has entries. A
        // null or empty url loads nothing, but the progress bar still shows at 0.
        if (url != null && url.length() > 0 && postData != null) {
            webView.postUrl(url, ByteArrayTools.codeStringToByteArray(postData));
        } else if (url != null && url.length() > 0) {
            if (headers != null && !headers.isEmpty()){
                webView.loadUrl(url, headers);
            } else {
                webView.loadUrl(url);
            }

        }
        forceReload = resetHistory;
    }

    /**
     * Returning false lets the WebView load every URL itself. handleUrl delegates here, so
     * overriding this changes both.
     */
    public boolean shouldOverrideUrl(String url) {
        return false;
    }

    public boolean handleUrl(String url) {
        return shouldOverrideUrl(url);
    }

    private void evaluateJavascript(String script) {
        // A "javascript:" URL runs the script in the current page, and its result is not returned.
        webView.loadUrl("javascript:" + script);
    }

    public final void evaluateJavascriptAsync(final String script) {
        AppUtils.runOnUiThreadAndWait(() -> evaluateJavascript(script));
    }

    @Override
    public boolean hasInternalBackStates() {
        // Uses the same condition as navigateBack, so reporting internal back states and handling
        // back always agree.
        return webView.canGoBack() && !reloadPending;
    }

    public boolean navigateBack() {
        if (webView.canGoBack() && !reloadPending) {
            webView.goBack();
            return true;
        }

        return false;
    }

    private void reload() {
        // reloadOnUiThread can run before onCreateView has created the WebView, hence the null
        // check.
        if (webView != null) {
            webView.reload();
        }
    }

    public void refresh() {
        if (reloadPending) {
            // Clearing the flag first means a second refresh uses a plain reload again.
            reloadPending = false;
            loadPage(postData, resetHistory);
        } else {
            webView.reload();
        }
    }

    public final void reloadOnUiThread() {
        AppUtils.runOnUiThread(this::reload);
    }
}
