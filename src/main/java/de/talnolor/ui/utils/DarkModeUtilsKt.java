/*
 * Sets the app-wide AppCompat default night mode from the DARK_MODE config flag, using the second
 * fixed mode when the flag is false or unset.
 */
package de.talnolor.ui.utils;

import de.talnolor.app.SimpleConfig;

import androidx.appcompat.app.AppCompatDelegate;

public final class DarkModeUtilsKt {
    public static final void setDarkmodeIfAvailable() {
        if (SimpleConfig.getCurrent().getBoolean("DARK_MODE", false)) {
            AppCompatDelegate.setDefaultNightMode(-1);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
        }
    }
}
