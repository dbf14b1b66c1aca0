/*
 * Provides a no-op builder options hook and reports itself enabled by default.
 */
package talnolor;

import android.content.Context;

/**
 * Base class to config Glide
 */
public abstract class GlideConfigBase extends GlideModuleBase {

    public void applyOptions(final Context context, final com.bumptech.glide.b builder) {
    }

    public boolean isEnabled() {
        return true;
    }

}
