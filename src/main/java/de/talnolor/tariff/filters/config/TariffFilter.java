/*
 * Holds one filter entry that Gson reads from the tariff filter JSON: a category, its appearance,
 * a default option and the option list, with read-only getters.
 */
package de.talnolor.tariff.filters.config;

import com.google.gson.annotations.SerializedName;

import de.talnolor.proguard.KeepFields;

import java.util.List;

@KeepFields
public class TariffFilter
{
    private String category;
    private TariffFilterAppearance appearance;
    /**
     * Maps the JSON key "default", which is a Java keyword and cannot name a field.
     */
    @SerializedName("default")
    private String defaultOption;
    private List<String> options;
    /**
     * Gson builds this class through its implicit no-arg constructor, so the initializer runs and
     * the value stays false when the JSON omits it.
     */
    private boolean persistent = false;

    public final TariffFilterAppearance getAppearance() {
        return appearance;
    }

    public final String getCategory() {
        return category;
    }

    public final String getDefaultOption() {
        return defaultOption;
    }

    public final List getOptions() {
        return options;
    }

    public final boolean isPersistent() {
        return persistent;
    }


}
