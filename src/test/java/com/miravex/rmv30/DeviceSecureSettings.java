package com.miravex.rmv30;

import android.content.ContentResolver;
import android.provider.Settings;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSettings;

/**
 * The device's secure settings (robolectric.properties installs this for every test): a device always has an Android
 * id, which Robolectric's starts without, and the app reads it as it starts. Until a test puts another, the id is the
 * one the tests put, 0123456789abcdef.
 */
@Implements(Settings.Secure.class)
public class DeviceSecureSettings extends ShadowSettings.ShadowSecure {
    @Implementation
    protected static String getString(ContentResolver resolver, String name) {
        String value = ShadowSettings.ShadowSecure.getString(resolver, name);
        return value == null && Settings.Secure.ANDROID_ID.equals(name) ? "0123456789abcdef" : value;
    }
}
