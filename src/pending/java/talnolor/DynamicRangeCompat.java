/*
 * Wraps camera dynamic-range information behind an Implementation, so callers query supported
 * ranges the same way on every API level. On API 33 and above, a camera's framework profiles are
 * wrapped. Below that level, or when the camera reports no profiles, a shared legacy instance is
 * returned. Converting back to framework profiles requires API 33.
 */
package talnolor;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;

import java.util.Set;

public final class DynamicRangeCompat {

    public interface Implementation {
        DynamicRangeProfiles getFrameworkProfiles();
        Set getRangesFor(DynamicRangeSpec range);
        Set getRangeSet();
    }

    public final Implementation impl;

    public DynamicRangeCompat(Implementation implementation) {
        this.impl = implementation;
    }

    public static DynamicRangeCompat fromProfiles(DynamicRangeProfiles dynamicRangeProfiles) {
        if (dynamicRangeProfiles == null) {
            // A null input yields null rather than an instance, which fromCameraCharacteristics
            // relies on to fall back to the legacy instance.
            return null;
        }
        // Non-null profiles passed in below API 33 fail this state check.
        StateChecks.checkState(Build.VERSION.SDK_INT >= 33, "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.");
        return new DynamicRangeCompat(new DynamicRangeProfilesImpl(dynamicRangeProfiles));
    }

    public static DynamicRangeCompat fromCameraCharacteristics(CameraCharacteristicsWrapper characteristics) {
        DynamicRangeCompat compat = null;
        if (Build.VERSION.SDK_INT >= 33) {
            compat = fromProfiles((DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES));
        }
        return compat == null ? LegacyDynamicRanges.COMPAT : compat;
    }

    public Set getCompatibleRanges(DynamicRangeSpec range) {
        return this.impl.getRangesFor(range);
    }

    public Set getRanges() {
        return this.impl.getRangeSet();
    }

    public DynamicRangeProfiles toDynamicRangeProfiles() {
        StateChecks.checkState(Build.VERSION.SDK_INT >= 33, "DynamicRangesCompat can only be converted to DynamicRangeProfiles on API 33 or higher.");
        // Fails below API 33 even when the implementation could answer.
        return this.impl.getFrameworkProfiles();
    }
}
