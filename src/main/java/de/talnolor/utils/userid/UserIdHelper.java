package de.talnolor.utils.userid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import de.talnolor.storage.MapStorage;

import talnolor.BitmapStorageProvider;

import java.util.UUID;

/**
 * The UserIdHelper class provides a persistent device ID, optionally derived from the Android Id.
 */
public class UserIdHelper {
    /**
     * Retrieves a device ID to identify this device. If the Android ID is not used or not available,
     * a UUID is generated instead. The ID is reduced to 12 letters or digits and cached.
     * <p>
     *
     * @param context                 The context used to access the content resolver
     * @param useInsecureIdGeneration true to derive the ID from the Android ID
     * @return The cached device id of this phone OR
     * a newly generated device id
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceID(Context context, boolean useInsecureIdGeneration) {
        // The ID persists in this storage, so later calls return the stored value.
        MapStorage dynaStorage = BitmapStorageProvider.instance.getStorage("userdatahelper");
        // get or generate ID
        String imei = dynaStorage.get("deviceID");
        // A stored ID always wins, so useInsecureIdGeneration only matters when no ID has been
        // stored yet.
        if (imei == null) {
            if (useInsecureIdGeneration) {
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            // ANDROID_ID may be null, or generation may be disabled, so a random UUID is the
            // fallback.
            if (imei == null) {
                imei = UUID.randomUUID().toString();
            }

            // keep the first 12 letters or digits, padding with '0' if the source is too short
            StringBuilder filtered = new StringBuilder(12);
            int pos = 0;
            for (int i = 0; i < 12; i++) {
                char c;
                // Characters that are not letters or digits are skipped. Past the end of the
                // source, '0' is used, which always ends the inner loop. For example,
                // "123e4567-e89b-…" becomes "123e4567e89b".
                do {
                    c = pos < imei.length() ? imei.charAt(pos) : '0';
                    pos++;
                } while (!Character.isLetterOrDigit(c));
                filtered.append(c);
            }
            imei = filtered.toString();

            // put ID to storage
            dynaStorage.put("deviceID", imei);
        }
        // Always 12 letters or digits when generated here.
        return imei;
    }
}
