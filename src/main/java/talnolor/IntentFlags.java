/*
 * Holds a single integer flag constant, set once in a static initializer.
 */
package talnolor;

public abstract class IntentFlags {
    public static final int FLAG_IMMUTABLE;

    static {
        FLAG_IMMUTABLE = 67108864;
    }
}
