/*
 * Base configuration that wraps a ConfigValueProvider and passes typed lookups through to it, with
 * overridable defaults for vias and product filters. Constructing an instance stores it in the
 * static current field, so getCurrent returns the most recently built config. getMap builds a map
 * from numbered key/value entries by probing indexes until the first gap.
 */
package de.talnolor.app;

import de.talnolor.app.config.ConfigValueProvider;
import de.talnolor.data.ProductFilter;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations;
import de.talnolor.data.request.options.model.RequestOptionMap;

import java.util.HashMap;
import java.util.Map;

public class SimpleConfig {
    /**
     * Replaced by every constructor call and null before the first one.
     */
    public static SimpleConfig current;
    public ConnectionGroupConfigurations connectionGroups = new ConnectionGroupConfigurations();
    public ConfigValueProvider valueProvider;
    public RequestOptionMap requestOptions = new RequestOptionMap();


    public SimpleConfig(ConfigValueProvider valueProvider) {
        current = this;
        this.valueProvider = valueProvider;
    }

    /******* VALUE GETTERS *********************/

    public int getMaxVias() {
        // Default limit; MainConfig lets MAX_VIAS override it.
        return 2;
    }

    public int getMaxAntiVias() {
        return 0;
    }

    public ProductFilter getProductFilter() {
        // No filter at this level; TestConfig overrides this and the other filter getters.
        return null;
    }

    public ProductFilter getDefaultProductFilter() {
        //no default filter
        return null;
    }

    public RequestOptionMap getRequestOptions() {
        return requestOptions;
    }

    public final boolean containsKey(String key) {
        return valueProvider.containsKey(key);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return valueProvider.getBoolean(key, defaultValue);
    }

    public final String getString(String key) {
        // Returns null for a missing key, which callers such as hasStationTableTab check for.
        return valueProvider.getString(key, null);
    }

    public final String getStringWithDefault(String key, String defaultValue) {
        return valueProvider.getString(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return valueProvider.getInt(key, defaultValue);
    }

    public final float getFloat(String key, float defaultValue) {
        return valueProvider.getFloat(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return valueProvider.getLong(key, defaultValue);
    }

    public final Map getMap(String keyPrefix, String valPrefix) {
        Map map = new HashMap();
        int i = 0;

        // Reads pairs named prefix_0, prefix_1 and so on, in index order.
        String key = getString(keyPrefix + "_" + i);
        String val = getString(valPrefix + "_" + i);

        // Stops at the first index where the key or the value is missing or empty; for example,
        // K_0=a, V_0=x, K_1=b with V_1 unset gives {a=x}, and entries after the gap are never
        // read. A repeated key keeps the later value.
        while (key != null && !key.isEmpty() && val != null && !val.isEmpty()) {
            map.put(key, val);
            i++;
            key = getString(keyPrefix + "_" + i);
            val = getString(valPrefix + "_" + i);
        }

        return map;
    }

    public final String[] getStringArray(String keyPrefix, String valPrefix) {
        return valueProvider.getStringArray(keyPrefix, valPrefix);
    }

    public ProductFilter getAllProductFilter() {
        return null;
    }
    //returns the current instance
    public static SimpleConfig getCurrent(){
        // Null until some config has been constructed.
        return current;
    }
}
