package talnolor;

/**
 * Helpers for flags kept as plain ints (enum constants stored as their number).
 */
public final class FlagUtils {

    private FlagUtils() {
    }

    /** Whether the flag value is the one asked for. */
    public static boolean matches(int value, int flag) {
        return value == flag;
    }
}
