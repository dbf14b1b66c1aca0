package talnolor;

public abstract class FeatureFlags {

  /**
   * Always true, so any unsupported branch in callers never runs.
   */
  public static boolean isSupported() {
    return true;
  }
}
