package talnolor;

/**
 * Class containing a stable instance of an empty array.
 */
public abstract class EmptyArrays {
    /**
     * A zero-length array cannot be changed, so one shared instance is enough.
     */
    public static final Deserializer[] EMPTY = new Deserializer[0];
}
