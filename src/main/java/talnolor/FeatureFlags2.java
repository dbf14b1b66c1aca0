/*
 * Holds one static flag check, isEnabled, which always returns true.
 */
package talnolor;

public abstract class FeatureFlags2 {
    public static boolean isEnabled() {
        return true;
    }
}
