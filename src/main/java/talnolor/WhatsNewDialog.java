/*
 * Builds a dialog whose content is an inflated layout holding a web view that loads a
 * release-notes page from a URL read from app configuration. The constructor inflates and wires
 * the view first and then wraps it in an AlertDialog. The web view client closes that dialog when
 * the page navigates to the skip link, serves paths under /assets/ from bundled app assets, and
 * swallows loading errors. JavaScript and multiple windows are on, and new-window requests go to a
 * separate chrome client.
 */
package talnolor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.webkit.WebViewAssetLoader;

import de.talnolor.android.R;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.extension.WebViewExtensionsKt;

/**
 * Dialog that displays a web view with the release notes for the installed version.
 */
public final class WhatsNewDialog {
  public final AlertDialog dialog;
  public final Activity activity;

  public WhatsNewDialog(final Activity activity) {
    this.activity = activity;
    // The client below reads dialog only when a navigation happens, which is after the constructor
    // has assigned it.
    final ViewGroup contentView = createContentView();

    dialog = new AlertDialog.Builder(activity, android.R.style.ThemeOverlay)
        .setView(contentView)
        .create();
  }

  public final ViewGroup createContentView() {
    final ViewGroup contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.haf_dialog_whats_new, null);
    final WebView webView = contentView.findViewById(R.id.webview_whats_new);
    WebViewExtensionsKt.setupDarkmode(webView);
    final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(activity))
        .build();
    webView.setWebViewClient(
        new HafWebViewClient(activity) {
          @Nullable
          @Override
          public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest url) {
            // The asset loader answers only requests it handles; for anything else it returns
            // null, and the request falls through to the base client.
            WebResourceResponse webResourceResponse = assetLoader.shouldInterceptRequest(url.getUrl());
            return webResourceResponse == null ? super.shouldInterceptRequest(view, url) : webResourceResponse;
          }

          @Override
          public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The page signals a skip by navigating to this custom-scheme URL. The navigation is
            // consumed and closes the dialog instead of loading.
            if ("whatsnew://skip".equals(request.getUrl().toString())) {
              dialog.dismiss();
              return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
          }

          @SuppressWarnings("deprecation")
          @Override
          public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if ("whatsnew://skip".equals(url)) {
              dialog.dismiss();
              return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
          }

          @Override
          public final void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            // Loading errors are ignored.
          }

          @Override
          public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // Loading errors are ignored.
          }
        }
    );
    final WebSettings webSettings = webView.getSettings();
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setJavaScriptEnabled(true);
    // Enabling multiple windows lets window-opening requests reach the onCreateWindow of the
    // chrome client set next.
    webSettings.setSupportMultipleWindows(true);
    webView.setWebChromeClient(new WhatsNewChromeClient());

    AppConfig appConfig = AppConfig.instance;
    String baseUrl = appConfig.getString("WHATS_NEW_URL");
    String versionName = AppUtils.getAppVersionName(false);

    String url;
    // If either the configured URL or the version name is empty, the configured value is loaded
    // as-is, with no substitution or resolving. Otherwise every "<VERSION_NAME>" placeholder is
    // replaced; for example, version "5.2" turns ".../<VERSION_NAME>/notes" into ".../5.2/notes"
    // before it is resolved.
    if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(versionName)) {
      url = baseUrl;
    } else {
      url = baseUrl.replace("<VERSION_NAME>", versionName);
      url = UrlBuilder.resolveUrl(appConfig.context, url);
    }
    webView.loadUrl(url);
    return contentView;
  }
}
