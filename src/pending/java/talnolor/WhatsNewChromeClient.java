package talnolor;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WhatsNewChromeClient extends WebChromeClient {
  @Override
  public final boolean onCreateWindow(final WebView view, final boolean isDialog, final boolean isUserGesture, final Message resultMsg) {
    // New windows go to createWindow with a fresh PopupHandler and the user-gesture flag.
    return WebWindowHelperKt.createWindow(view, new PopupHandler(), isUserGesture, resultMsg);
  }
}
