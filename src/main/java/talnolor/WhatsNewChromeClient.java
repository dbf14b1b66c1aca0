package talnolor;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WhatsNewChromeClient extends WebChromeClient {
  @Override
  public final boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
    // New windows go to WebWindowCreator with a fresh, unbound custom tabs helper and the user-gesture flag.
    return WebWindowCreator.create(view, new CustomTabsHelper(), isUserGesture, resultMsg);
  }
}
