package talnolor;

public abstract class FeatureFlags {

  /**
   * Always true, so any unsupported branch in callers never runs.
   */
  public static boolean isSupported() {
    return true;
  }

  /**
   * Whether the developer switch of this name (an entry of the debug settings, e.g.
   * "webview_debugging") is on: kept as "true" in the "feature_flags" map storage of AppStats.
   * A switch never set is off.
   */
  public static boolean isEnabled(String name) {
    return Boolean.parseBoolean(AppStats.getMap("feature_flags").get(name));
  }

  /**
   * Whether a via row of the via editor opens its context menu (remove, duration of stay) instead of removing the
   * via at once: the developer switch "via_context_menu".
   */
  public static boolean isViaContextMenuEnabled() {
    return isEnabled("via_context_menu");
  }

  /**
   * The developer settings' text values (e.g. the HCI server override "hci_url_override_url", read by HciConfig),
   * kept next to the switches in the "feature_flags" map storage.
   */
  public static de.talnolor.storage.MapStorage getOverrides() {
    return AppStats.getMap("feature_flags");
  }

  /**
   * The same developer settings' text values under the name the positioning code reads them by (the fixed test
   * position "gps_fake_lat" / "gps_fake_lon").
   */
  public static de.talnolor.storage.MapStorage getPreferences() {
    return getOverrides();
  }
}
