/*
 * Holds string constants used as lookup keys, plus a shared singleton instance, for selecting icon
 * picker, location search and messaging token providers.
 */
package de.talnolor.android.config;

public final class Keys {
    public static final int $stable = 0;
    public static final Keys INSTANCE = new Keys();
    public static final String KEY_ICON_PICKER_PROVIDER = "HAF.KEY_ICON_PICKER_PROVIDER";
    public static final String KEY_LOCATION_SEARCH_PROVIDER = "HAF.KEY_LOCATION_SEARCH_PROVIDER";
    public static final String KEY_MESSAGING_TOKEN_PROVIDER = "HAF.KEY_MESSAGING_TOKEN_PROVIDER";
}
