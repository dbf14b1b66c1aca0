package talnolor;

import android.hardware.camera2.CameraCharacteristics;

public class CameraHardwareLevelChecker implements CameraCheck {

  /**
   * Checks whether the current camera's hardware level is {@link CameraCharacteristics#INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY}.
   *
   * @param characteristicsHolder An instance of the current camera's {@code CameraCharacteristicsHolder}
   * @return {@code true} if the current camera's hardware level is legacy, {@code false} otherwise
   */
  public static boolean isLegacyLevel(CameraCharacteristicsHolder characteristicsHolder) {
    final Integer hardwareLevel = (Integer) characteristicsHolder.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
    // A missing level is null. It counts as not legacy instead of being unboxed, which would
    // throw.
    return hardwareLevel != null && hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
  }
}
