/*
 * Holds one static mutable boolean flag, false until set, read through a static getter.
 */
package talnolor;

public abstract class FeatureFlags4 {
    public static boolean enabled;

    public static boolean getEnabled() {
        return enabled;
    }
}
