package de.talnolor.utils.livedata;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.lifecycle.MutableLiveData;

import java.util.Set;

/**
 * Live Data object to modify and observe SharedPreferences.
 */
@SuppressWarnings({"unchecked", "Redundant cast to (SharedPreferenceLiveData<Boolean>)"})
public class SharedPreferenceLiveData<T> extends MutableLiveData<T> implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Is true, when new instances use a MockProperty and no preference change listener is registered.
     */
    private static boolean mockingActive;

    /**
     * Creates a new Shared Preference LiveData object, that can be used to modify or observe a String typed
     * key-values pair.
     *
     * @param preferences  the shared preferences, that is modified
     * @param key          the key of the value this live data should observe
     * @param defaultValue the default value of this key-value pair. Notice that this value does not get written to
     *                     the shared preferences automatically
     * @return A new SharedPreferenceLiveData that modifies the given Shared Preferences.
     */
    @NonNull
    public static SharedPreferenceLiveData<String> getStringLiveData(@NonNull SharedPreferences preferences, @NonNull String key, @Nullable String defaultValue) {
        SharedPreferenceLiveData<String> slv = new SharedPreferenceLiveData<>(preferences, key, defaultValue);
        // The mocking flag is read once here, so an instance keeps the Property it got at creation
        // even if setMockingActive is called later.
        slv.setProperty(mockingActive ? new MockProperty<String>() : new Property<String>() {
            @Override
            public String get(@NonNull SharedPreferenceLiveData<String> slv) {
                return slv.preferences.getString(slv.key, slv.defaultValue);
            }

            @Override
            public void put(@NonNull SharedPreferenceLiveData<String> slv, String value) {
                // Unlike the numeric factories, a null String is passed on to putString as is and
                // is not replaced by defaultValue.
                slv.preferences.edit().putString(slv.key, value).apply();
            }
        });
        return slv;
    }

    /**
     * Creates a new Shared Preference LiveData object, that can be used to modify or observe an integer
     * key-values pair.
     *
     * @param preferences  the shared preferences, that is modified
     * @param key          the key of the value this live data should observe
     * @param defaultValue the default value of this key-value pair. Notice that this value does not get written to
     *                     the shared preferences automatically
     * @return A new SharedPreferenceLiveData that modifies the given Shared Preferences.
     */
    @NonNull
    public static SharedPreferenceLiveData<Integer> getIntLiveData(@NonNull SharedPreferences preferences, @NonNull String key, int defaultValue) {
        SharedPreferenceLiveData<Integer> slv = new SharedPreferenceLiveData<>(preferences, key, defaultValue);
        // The primitive defaultValue parameter means slv.defaultValue is never null here, so
        // unboxing it in get and put cannot fail.
        slv.setProperty(mockingActive ? new MockProperty<Integer>() : new Property<Integer>() {
            @Override
            public Integer get(@NonNull SharedPreferenceLiveData<Integer> slv) {
                return slv.preferences.getInt(slv.key, slv.defaultValue);
            }

            @Override
            public void put(@NonNull SharedPreferenceLiveData<Integer> slv, Integer value) {
                // A null value writes defaultValue instead, so the stored key always holds an int
                // after this call.
                slv.preferences.edit().putInt(slv.key, value == null ? slv.defaultValue : value).apply();
            }
        });
        return slv;
    }

    /**
     * Creates a new Shared Preference LiveData object, that can be used to modify or observe a float
     * key-values pair.
     *
     * @param preferences  the shared preferences, that is modified
     * @param key          the key of the value this live data should observe
     * @param defaultValue the default value of this key-value pair. Notice that this value does not get written to
     *                     the shared preferences automatically
     * @return A new SharedPreferenceLiveData that modifies the given Shared Preferences.
     */
    @NonNull
    public static SharedPreferenceLiveData<Float> getFloatLiveData(@NonNull SharedPreferences preferences, @NonNull String key, float defaultValue) {
        SharedPreferenceLiveData<Float> slv = new SharedPreferenceLiveData<>(preferences, key, defaultValue);
        slv.setProperty(mockingActive ? new MockProperty<Float>() : new Property<Float>() {
            @Override
            public Float get(@NonNull SharedPreferenceLiveData<Float> slv) {
                return slv.preferences.getFloat(slv.key, slv.defaultValue);
            }

            @Override
            public void put(@NonNull SharedPreferenceLiveData<Float> slv, Float value) {
                slv.preferences.edit().putFloat(slv.key, value == null ? slv.defaultValue : value).apply();
            }
        });
        return slv;
    }

    /**
     * Creates a new Shared Preference LiveData object, that can be used to modify or observe a long
     * key-values pair.
     *
     * @param preferences  the shared preferences, that is modified
     * @param key          the key of the value this live data should observe
     * @param defaultValue the default value of this key-value pair. Notice that this value does not get written to
     *                     the shared preferences automatically
     * @return A new SharedPreferenceLiveData that modifies the given Shared Preferences.
     */
    @NonNull
    public static SharedPreferenceLiveData<Long> getLongLiveData(@NonNull SharedPreferences preferences, @NonNull String key, long defaultValue) {
        SharedPreferenceLiveData<Long> slv = new SharedPreferenceLiveData<>(preferences, key, defaultValue);
        slv.setProperty(mockingActive ? new MockProperty<Long>() : new Property<Long>() {
            @Override
            public Long get(@NonNull SharedPreferenceLiveData<Long> slv) {
                return slv.preferences.getLong(slv.key, slv.defaultValue);
            }

            @Override
            public void put(@NonNull SharedPreferenceLiveData<Long> slv, Long value) {
                slv.preferences.edit().putLong(slv.key, value == null ? slv.defaultValue : value).apply();
            }
        });
        return slv;
    }

    /**
     * Creates a new Shared Preference LiveData object, that can be used to modify or observe a boolean
     * key-values pair.
     *
     * @param preferences  the shared preferences, that is modified
     * @param key          the key of the value this live data should observe
     * @param defaultValue the default value of this key-value pair. Notice that this value does not get written to
     *                     the shared preferences automatically
     * @return A new SharedPreferenceLiveData that modifies the given Shared Preferences.
     */
    @NonNull
    public static SharedPreferenceLiveData<Boolean> getBooleanLiveData(@NonNull SharedPreferences preferences, @NonNull String key, boolean defaultValue) {
        SharedPreferenceLiveData<Boolean> slv = new SharedPreferenceLiveData<>(preferences, key, defaultValue);
        slv.setProperty(mockingActive ? new MockProperty<Boolean>() : new Property<Boolean>() {
            @Override
            public Boolean get(@NonNull SharedPreferenceLiveData<Boolean> slv) {
                return slv.preferences.getBoolean(slv.key, slv.defaultValue);
            }

            @Override
            public void put(@NonNull SharedPreferenceLiveData<Boolean> slv, Boolean value) {
                slv.preferences.edit().putBoolean(slv.key, value == null ? slv.defaultValue : value).apply();
            }
        });
        return slv;
    }

    /**
     * Creates a new Shared Preference LiveData object, that can be used to modify or observe a Set of Strings
     * key-values pair.
     *
     * @param preferences  the shared preferences, that is modified
     * @param key          the key of the value this live data should observe
     * @param defaultValue the default value of this key-value pair. Notice that this value does not get written to
     *                     the shared preferences automatically
     * @return A new SharedPreferenceLiveData that modifies the given Shared Preferences.
     */
    @NonNull
    public static SharedPreferenceLiveData<Set<String>> getStringSetLiveData(@NonNull SharedPreferences preferences, @NonNull String key, @Nullable Set<String> defaultValue) {
        SharedPreferenceLiveData<Set<String>> slv = new SharedPreferenceLiveData<>(preferences, key, defaultValue);
        slv.setProperty(mockingActive ? new MockProperty<Set<String>>() : new Property<Set<String>>() {
            @Override
            public Set<String> get(@NonNull SharedPreferenceLiveData<Set<String>> slv) {
                // defaultValue may be null here, so get can return null when the key is absent.
                return slv.preferences.getStringSet(slv.key, slv.defaultValue);
            }

            @Override
            public void put(@NonNull SharedPreferenceLiveData<Set<String>> slv, Set<String> value) {
                // A null set is passed on as is, not replaced by defaultValue.
                slv.preferences.edit().putStringSet(slv.key, value).apply();
            }
        });
        return slv;
    }

    /**
     * Mock all Shared Preference Live Data objects created afterwards. While active, new instances keep their values
     * in a MockProperty and do not register a preference change listener.
     *
     * @param mockingActive true, if SharedPreferenceLiveData should be mocked
     */
    public static void setMockingActive(boolean mockingActive) {
        // Affects only instances created after this call. Registering and unregistering in onActive
        // and onInactive follow the Property chosen at creation.
        SharedPreferenceLiveData.mockingActive = mockingActive;
    }

    /**
     * SharedPreferenceLiveData is constructed using a Property. This interface is responsible for
     * getting and setting data.
     *
     * @param <T> the type of the value this Property represents, for instance String, Set<String> or Float
     */
    public interface Property<T> {
        /**
         * Get the data this Property represents.
         *
         * @param slv the SharedPreferenceLiveData object, that holds the SharedPreferences
         * @return The live data value
         */
        T get(@NonNull SharedPreferenceLiveData<T> slv);

        /**
         * Set the data this Property represents.
         *
         * @param slv   the SharedPreferenceLiveData object, that holds the SharedPreferences
         * @param value the new value to set. The Property might use this to modify the SharedPreferences object.
         */
        void put(@NonNull SharedPreferenceLiveData<T> slv, T value);
    }

    /**
     * Property that keeps its value in memory instead of the Shared Preferences. This is the Property used
     * when setMockingActive(true) was called.
     *
     * @param <T> the type of this Property.
     */
    public static class MockProperty<T> implements Property<T> {
        /**
         * Stays null until put is called, so a mocked instance starts with null rather than
         * defaultValue once setProperty runs.
         */
        private T value;

        @Override
        public T get(@NonNull SharedPreferenceLiveData<T> slv) {
            return value;
        }

        @Override
        public void put(@NonNull SharedPreferenceLiveData<T> slv, T value) {
            this.value = value;
        }
    }

    @NonNull
    private final SharedPreferences preferences;

    @NonNull
    private final String key;

    @Nullable
    private final T defaultValue;

    @NonNull
    private Property<T> property;

    // Tracks whether a change listener is registered, which decides in setValue whether the value
    // is set directly or left to onSharedPreferenceChanged.
    private boolean active;

    private SharedPreferenceLiveData(@NonNull SharedPreferences preferences, @NonNull String key, @Nullable T defaultValue) {
        // defaultValue is handed to the superclass first; setProperty then replaces it with the
        // stored value.
        super(defaultValue);
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    // Every factory calls this right after construction. It must run before the instance is
    // observed or written, since onActive, setValue and onSharedPreferenceChanged all dereference
    // property.
    private void setProperty(@NonNull Property<T> property) {
        this.property = property;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(property.get(this));
        } else {
            postValue(property.get(this));
        }
    }

    @Override
    protected synchronized void onActive() {
        active = !(property instanceof MockProperty);
        // Re-reads the stored value because changes made while inactive were not observed: no
        // listener was registered then.
        super.setValue(property.get(this));
        if (active) {
            preferences.registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    protected synchronized void onInactive() {
        // After this, preference changes are not seen until the next onActive re-reads the value.
        if (active) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        active = false;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener receives changes for every key of the preferences object, so only changes
        // to this instance's key update its value.
        if (this.key.equals(key)) {
            super.setValue(property.get(this));
        }
    }

    @Override
    public synchronized void setValue(T value) {
        // The value is written first. While active, the preference change callback delivers it, so
        // it is not set here a second time; while inactive there is no listener, so it is set
        // directly.
        property.put(this, value);
        if (!active) {
            super.setValue(value);
        }
    }
}
