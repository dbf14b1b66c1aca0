package de.talnolor.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.util.Log;

import androidx.core.content.FileProvider;

/**
 * A simple subclass of the FileProvider
 *
 * The authority is read from the manifest instead of using a fixed value.
 */
public class TalnolorFileProvider extends FileProvider {

    /**
     * Reads the authority declared for this provider in the manifest; logs and returns null when
     * the provider is not registered.
     */
    public static String getAuthority(Context context) {
        ComponentName provider = new ComponentName(context.getApplicationContext(), TalnolorFileProvider.class.getName());
        try {
            ProviderInfo info = context.getPackageManager().getProviderInfo(provider, 0);
            return info.authority;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TalnolorFileProvider", "getAuthority: ", e);
            return null;
        }
    }
}
