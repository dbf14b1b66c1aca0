/*
 * Keeps app-wide runtime state: storages for the offline switch and for app settings, and the
 * selected connection group. It combines those stored values with MainConfig settings to decide
 * offline mode and tracking. MainConfig must already be constructed before getInstance first runs,
 * because the constructor reads it.
 */
package de.talnolor.app;

import de.talnolor.storage.MapStorage;

import talnolor.BitmapStorageProvider;

public final class AppState {
    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    public static AppState instance;
    public final MapStorage onOffStorage = BitmapStorageProvider.getStorage("rmsonoffmode");
    public final MapStorage settingsStorage = BitmapStorageProvider.getStorage("AppSettings");
    /**
     * Read once at construction, so later config changes do not affect it.
     */
    public final boolean persistSelectedGroup;
    public String selectedGroupId;


    public AppState() {
        persistSelectedGroup = MainConfig.getInstance().getBoolean("CONNECTION_GROUPS_PERSIST_SELECTED_GROUP", false);
    }

    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    /**
     * Call this to load the group ID; when persistence is off, any earlier selection is dropped
     * and the ID becomes null.
     */
    public final void restoreSelectedGroup() {
        if (persistSelectedGroup) {
            selectedGroupId = settingsStorage.get("selectedGroupId");
        } else {
            selectedGroupId = null;
        }
    }

    /**
     * A fixed OFFLINE or ONLINE search method decides directly; only HYBRID falls through to the
     * stored user switch.
     */
    public final boolean isOfflineMode() {
        if (MainConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.OFFLINE) {
            return true;
        }
        if (MainConfig.getInstance().getSearchMethod() == MainConfig.SearchMethod.ONLINE) {
            return false;
        }
        //check the offline storage
        String state = onOffStorage.get("rmsonoffmode");
        // Only the exact stored value "1" selects offline; here the method is HYBRID, for which
        // isOfflineSearchAvailable returns true.
        return state != null && state.equals("1") && MainConfig.getInstance().isOfflineSearchAvailable();
    }

    public final boolean isTrackingEnabled() {
        // A stored "1" enables tracking and any other stored value disables it; the config
        // default, true when unset, applies only when nothing is stored.
        String result = settingsStorage.get("tracking");
        if (result == null) {
            return MainConfig.getInstance().getBoolean("TRACKING_ENABLED_DEFAULT", true);
        }
        return "1".equals(result);
    }
}
