/*
 * Holds a camera's stream configuration map and checks whether the camera reports the legacy
 * hardware level.
 */
package talnolor;

import android.hardware.camera2.CameraCharacteristics;

import java.util.List;

public class CameraCapabilities implements CapabilitySource {
    public final StreamConfigMap session;
    public List supportedSizes = null;

    public CameraCapabilities(CameraSession camera) {
        this.session = camera.getStreamMap();
    }

    public static boolean isLegacyHardware(CameraSession camera) {
        Integer level = (Integer) camera.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing level gives false; 2 matches the platform's LEGACY hardware level constant.
        return level != null && level.intValue() == 2;
    }
}
