/*
 * Creates a ColorFilter from a color and a BlendModeType. On API 29 and above it maps the mode to
 * a BlendMode and builds a BlendModeColorFilter. Below that it maps to a PorterDuff.Mode and
 * builds a PorterDuffColorFilter. Either path returns null when the mode has no counterpart.
 */
package talnolor;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

public abstract class ColorFilterFactory {
    public static ColorFilter createColorFilter(int color, BlendModeType mode2) {
        ColorFilter colorFilter = null;
        if (Build.VERSION.SDK_INT >= 29) {
            Object blendMode = BlendModeUtils.BLEND_MODES.toBlendMode(mode2);
            if (blendMode != null) {
                colorFilter = BlendModeApi29.createBlendModeFilter(color, blendMode);
            }
            return colorFilter;
        }
        PorterDuff.Mode porterDuffMode = BlendModeUtils.toPorterDuffMode(mode2);
        if (porterDuffMode != null) {
            colorFilter = new PorterDuffColorFilter(color, porterDuffMode);
        }
        return colorFilter;
    }

    /**
     * BlendModeColorFilter is named only in this nested class, and createColorFilter reaches it
     * only after the SDK_INT >= 29 check.
     */
    public abstract static class BlendModeApi29 {
        public static ColorFilter createBlendModeFilter(int color, Object mode2) {
            return new BlendModeColorFilter(color, (BlendMode) mode2);
        }
    }
}
