package de.talnolor.ui.utils;

import de.talnolor.app.SimpleConfig;

import talnolor.NightModeDelegate;

public final class DarkModeUtilsKt {
    /**
     * Reads DARK_MODE from the current config, defaulting to false, and applies one of two fixed
     * modes.
     */
    public static final void setDarkmodeIfAvailable() {
        if (SimpleConfig.getCurrent().getBoolean("DARK_MODE", false)) {
            NightModeDelegate.setDefaultNightMode(-1);
        } else {
            NightModeDelegate.setDefaultNightMode(1);
        }
    }
}
