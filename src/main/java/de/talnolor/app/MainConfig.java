/*
 * Turns raw key/value settings from a ConfigValueProvider into typed project options: booleans,
 * ints, enums and modes, each with a fallback when the key is missing. Constructing an instance
 * registers it as the global config in this class, in SimpleConfig.current and in
 * talnolor.AppConfig2, so the most recently built config is the one every reader sees. getInstance
 * returns null until some MainConfig or subclass such as TestConfig is constructed. Most string
 * modes compare exact, case-sensitive values and map unknown ones to a default; getNavigationMode
 * instead throws on an unknown value.
 */
package de.talnolor.app;

import android.os.Build;
import android.util.Log;

import de.talnolor.app.config.ConfigValueProvider;
import de.talnolor.data.request.TalnolorRequestParams;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams;
import de.talnolor.proguard.Keep;
import de.talnolor.proguard.KeepFields;

/**
 * Project specific configuration values for apps based on Talnolor.
 */

public class MainConfig extends SimpleConfig {

    public MainConfig(ConfigValueProvider valueProvider) {
        super(valueProvider);
        // super has already set SimpleConfig.current; the static fields here are then overwritten
        // by every new instance.
        mainInstance = this;
        instance = this;
        talnolor.AppConfig2.INSTANCE = this;
        talnolor.AppConfig2.config = this;
        talnolor.AppConfig2.mainConfig = this;
    }

    /** The config the program created last, as its callers read it ({@code MainConfig.instance}). */
    public static MainConfig instance;

    /** The key/value settings this config reads. */
    public final ConfigValueProvider getProperties() {
        return valueProvider;
    }

    /**
     * Value returned by getInstance; it is the same object as instance and is null before any
     * construction.
     */
    public static MainConfig mainInstance;

    public static MainConfig getInstance() {
        return mainInstance;
    }

    public final boolean isOfflineSearchAvailable() {
        // True for both OFFLINE and HYBRID.
        return getSearchMethod() != SearchMethod.ONLINE;
    }

    public final boolean isButtonRefreshEnabled() {
        // A missing REFRESH_MODE becomes "", which matches no case and yields false;
        // HYBRID_REFRESH turns on both this and isPullToRefresh.
        String refreshMode = getStringWithDefault("REFRESH_MODE", "");
        switch (refreshMode) {
            case "HYBRID_REFRESH":
            case "BUTTON_REFRESH_ONLY":
                return true;
        }
        return false;
    }

    /** Whether journeys loaded from offline data may not be refreshed (OFFLINE_REFRESH_DISABLED, default off). */
    public final boolean isOfflineRefreshDisabled() {
        return getBoolean("OFFLINE_REFRESH_DISABLED", false);
    }

    public final boolean isPullToRefresh() {
        String refreshMode = getStringWithDefault("REFRESH_MODE", "");
        switch (refreshMode) {
            case "PULL_TO_REFRESH_ONLY":
            case "HYBRID_REFRESH":
                return true;
        }
        return false;
    }

    public final boolean isStationTableHeaderShowLocationIcon() {
        return getBoolean("STATION_TABLE_HEADER_SHOW_LOCATION_ICON", false);
    }

    public final boolean isFavoriteLocationDialog() {
        return getBoolean("FAVORITE_LOCATION_DIALOG", false);
    }

    public final boolean hasRatingReminder() {
        return getRatingReminderStarts() > 0;
    }

    public final int getRatingReminderStarts() {
        // Missing key, a non-numeric value, or null passed to parseInt, which throws
        // NumberFormatException, all give 0, meaning no reminder; "5" gives 5, and a negative
        // number also disables hasRatingReminder.
        if (!containsKey("SHOW_RATING_REMINDER_STARTS")) {
            return 0;
        }
        String starts = getString("SHOW_RATING_REMINDER_STARTS");
        try {
            return Integer.parseInt(starts);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final boolean isPerlRecoloringEnabled() {
        return getBoolean("PERL_ENABLE_RECOLORING", false);
    }

    public final boolean hasStationTableTab(String tabKey) {
        String tabs = getString("STATION_TABLE_TABS");
        // Plain substring test on the raw value: with STATION_TABLE_TABS "DEP,ARR", the key "ARR"
        // matches, and no separator is required.
        return tabs != null && tabs.contains(tabKey);
    }

    @Override
    public final int getMaxVias() {
        // The config value, when present, overrides the base limit of 2.
        return getInt("MAX_VIAS", super.getMaxVias());
    }

    @Override
    public final int getMaxAntiVias() {
        // The config value, when present, overrides the base limit of 0.
        return getInt("MAX_ANTI_VIAS", super.getMaxAntiVias());
    }


    public final boolean isJourneyPushEnabledFor(int min) {
        // Requires push bit 4 in ENABLE_PUSH and min equal to JOURNEY_PUSH_MODE, which must be 1
        // or 2; for example, ENABLE_PUSH 5 with mode 2 is true only for min 2, and mode 0 is
        // always false.
        int journeyPushMode = getInt("JOURNEY_PUSH_MODE", 0);
        return isPushEnabled(4) && (
                (journeyPushMode == 1 && min == 1)
                        || (journeyPushMode == 2 && min == 2)
        );
    }

    public boolean isTwentyFourHourTime() {
        // Inverted flag: the default is 24-hour time unless 12_HOURS_TIME is set.
        return !getBoolean("12_HOURS_TIME", false);
    }

    public final boolean isTutorialPictureOnly() {
        return getBoolean("TUTORIAL_PICTURE_ONLY", false);
    }

    public final boolean isDetailsRemindersEnabled() {
        // Forced off on API level 34 and above, whatever the config says.
        return Build.VERSION.SDK_INT < 34 && getBoolean("DETAILS_REMINDERS_ENABLED", false);
    }

    public final boolean isPushChannelManagementEnabled() {
        return getBoolean("PUSH_ENABLE_CHANNEL_MANAGEMENT", false);
    }

    public final boolean isPushShowEmptyGroups() {
        return getBoolean("PUSH_SHOW_EMPTY_GROUPS", true);
    }

    public final boolean isCountdownOnByDefault() {
        return getBoolean("COUNTDOWN_ON_BY_DEFAULT", false);
    }

    public final boolean isConnOptionsProfilesEnabled() {
        return getBoolean("CONN_OPTIONS_PROFILES", false);
    }

    public final boolean isPreventTripSearchCall() {
        return getBoolean("PREVENT_TRIPSEARCH_CALL", false);
    }

    public final boolean isMultiStationTableEnabled() {
        return getBoolean("MULTI_STATIONTABLE_ENABLED", false);
    }

    public final boolean isHideStopsWithNoTimes() {
        return getBoolean("HIDE_STOPS_WITH_NO_TIMES", false);
    }


    public final boolean isProductsUseServerFilter() {
        return getBoolean("PRODUCTS_USE_SERVER_FILTER", true);
    }

    public final boolean isProductsDescriptionAlwaysShown(TalnolorRequestParams params) {
        // The subtype of the request params picks the key; any other type, or null, gives false.
        if (params instanceof TalnolorConnectionRequestParams) {
            return getBoolean("ALWAYS_SHOW_CONNECTION_PRODUCTS_DESCRIPTION", false);
        } else if (params instanceof TalnolorStationTableRequestParams) {
            return getBoolean("ALWAYS_SHOW_STATIONTABLE_PRODUCTS_DESCRIPTION", false);
        }
        return false;
    }

    public final int getPerlColorMode() {
        final int MULTICOLOR;
        final int SINGLECOLOR;
        MULTICOLOR = 2;
        SINGLECOLOR = 1;

        // PERL_MODE "MULTICOLOR" gives 2; "SINGLECOLOR", a missing key or any other value gives 1.
        if ("SINGLECOLOR".equals(getString("PERL_MODE"))) {
            return SINGLECOLOR;
        } else if ("MULTICOLOR".equals(getString("PERL_MODE"))) {
            return MULTICOLOR;
        } else {
            return SINGLECOLOR;
        }
    }

    public final boolean isPushEnabled(int push_option) {
        int val = getInt("ENABLE_PUSH", 0);
        // ENABLE_PUSH is a bit mask: a value of 6 enables options 2 and 4, since 6 & 4 = 4, but
        // not option 1, since 6 & 1 = 0.
        boolean enabled = ((val & push_option) != 0);
        return enabled;
    }

    public final int getTakeMeThereBarPosition() {
        String barPosition = getStringWithDefault("TAKEMETHERE_BAR_POSITION", "INVISIBLE");
        // UNDER gives 1 and ABOVE gives 2; INVISIBLE, a missing key or any unknown value gives 3.
        switch (barPosition) {
            case "UNDER":
                return 1;
            case "ABOVE":
                return 2;
            case "INVISIBLE":
                return 3;
        }
        return 3;
    }

    public final int getTakeMeThereMaxItemCount() {
        // Reads the provider directly, with 5 used when the key is unset.
        return valueProvider.getInt("TAKEMETHERE_MAX_ITEM_COUNT", 5);
    }

    /**
     * @return the configured search method
     */
    public final SearchMethod getSearchMethod() {
        String mode = getStringWithDefault("SEARCH_METHOD", "ONLINE");
        // Any value other than HYBRID or OFFLINE, including a missing key, means ONLINE.
        switch (mode) {
            case "HYBRID":
                return SearchMethod.HYBRID;
            case "OFFLINE":
                return SearchMethod.OFFLINE;
            default:
                return SearchMethod.ONLINE;
        }
    }

    public enum SearchMethod {
        ONLINE,
        OFFLINE,
        HYBRID
    }

    /**
     * returns the navigation mode: 1 for off, 2 for background
     */
    public final int getNavigationMode() {
        String mode = getStringWithDefault("NAVIGATION_MODE", "OFF");
        switch (mode) {
            case "OFF":
                return 1;
            case "BACKGROUND":
                return 2;
            default:
                // Unknown values throw, so getNavigationBannerMode and getNavigationUi throw for
                // them too.
                throw new RuntimeException("Illegal config value for NAVIGATION_ENABLED: " + getStringWithDefault("NAVIGATION_MODE", null));

        }
    }

    /** The navigation mode ({@link #getNavigationMode()}) that shows the navigation banner when it is 2. */
    public final int getNavigationBannerMode() {
        return getNavigationMode();
    }

    /** The navigation mode ({@link #getNavigationMode()}) that enables the navigation map's cards when it is 2. */
    public final int getNavigationUi() {
        return getNavigationMode();
    }

    /**
     * @return indicates how tariffs are listed in the details view
     */
    public final TariffListMode getDetailsTariffListMode() {
        // UNGROUPED is kept only when valueOf fails; an unset key resolves to OFF, and a wrongly
        // cased value such as "grouped" is logged and yields UNGROUPED.
        TariffListMode result = TariffListMode.UNGROUPED;
        try {
            String modeString = getStringWithDefault("DETAILS_TARIFF_LIST_MODE", "OFF");
            result = TariffListMode.valueOf(modeString);
        } catch (IllegalArgumentException e) {
            Log.e("Config", "Illegal value for " + "DETAILS_TARIFF_LIST_MODE", e);
        }
        return result;
    }

    /**
     * @return indicates the Layout for the TariffDetails, can be DEFAULT or SIMPLE.
     */
    public final TariffLayoutMode getTariffLayoutMode() {
        try {
            // Any exception from valueOf, including one for an unmatched name, is logged and gives
            // DEFAULT.
            return TariffLayoutMode.valueOf(getStringWithDefault("TARIFF_LAYOUT_MODE", "DEFAULT"));
        } catch (Exception e) {
            Log.e("Config", "Illegal value for " + "TARIFF_LAYOUT_MODE", e);
            return TariffLayoutMode.DEFAULT;
        }
    }

    public final boolean isGroupedDeparturesByDefault() {
        return getBoolean("GROUPED_DEPARTURES_BY_DEFAULT", false);
    }

    public final int getConnectionGroupMode() {
        // Only the exact value TABBED_GROUPS gives 2; everything else, including unset, gives 1.
        if ("TABBED_GROUPS".equals(getStringWithDefault("CONNECTION_GROUP_MODE", ""))){
            return 2;
        }
        return 1;
    }

    public final DelayedTimeFormat getDelayedTimeFormat() {
        // Unknown or unset values fall back to SCHEDULED_DELAY.
        String format = getStringWithDefault("DELAYED_TIME_FORMAT", "SCHEDULED_DELAY");
        switch (format) {
            case "SCHEDULED_REAL":
                return DelayedTimeFormat.SCHEDULED_REAL;
            case "REAL_ICON":
                return DelayedTimeFormat.REAL_ICON;
            default:
                return DelayedTimeFormat.SCHEDULED_DELAY;
        }
    }

    public enum DelayedTimeFormat {
        SCHEDULED_DELAY,
        SCHEDULED_REAL,
        REAL_ICON
    }

    /**
     * @return 2 for the LIST style, 1 otherwise
     */
    public final int getDragAndDropTmtStyle() {
        String style = getStringWithDefault("DRAG_AND_DROP_TMT_STYLE", "BAR");

        switch (style) {
            case "LIST":
                return 2;
            case "BAR":
            default:
                return 1;
        }
    }

    @Keep
    public enum TariffListMode {
        OFF,
        UNGROUPED,
        GROUPED,
        EXPANDABLE,
        AUTO_EXPAND_FIRST
    }


    @Keep
    public enum TariffLayoutMode {
        DEFAULT,
        SIMPLE
    }

    @KeepFields
    public enum TariffRefreshMode {
        OFF,
        CON_DETAILS
    }

    @KeepFields
    public enum RequestInitCurrentPosMode {
        OFF,
        APP_START,
        ON_DEMAND
    }

    @Keep
    public enum OverviewSortLayoutMode {
        MENU,
        BUTTONS
    }

    public enum TripSearchStartMode {
        MANUAL_ONLY,
        ANY_INPUT,
        AUTOMATIC_START
    }


    public final boolean isTakeMeThereEnabled() {
        return getBoolean("TAKEMETHERE_ENABLED", false);
    }
}
