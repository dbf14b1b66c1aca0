/*
 * Computes (Float.hashCode(value) + addend) * multiplier, wrapping silently on int overflow.
 */
package talnolor;

public abstract class ScaleMath {

    public static int scaledOffset(float value, int addend, int multiplier) {
        return (Float.hashCode(value) + addend) * multiplier;
    }
}
