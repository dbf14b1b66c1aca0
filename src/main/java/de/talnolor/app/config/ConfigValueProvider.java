package de.talnolor.app.config;

/**
 * Source of the configuration values (by key) that SimpleConfig and its subclasses read.
 */
public interface ConfigValueProvider {

    boolean containsKey(String key);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    float getFloat(String key, float defaultValue);

    long getLong(String key, long defaultValue);

    /** The list of values configured under the key. */
    String[] getStringArray(String key, String defaultValue);
}
