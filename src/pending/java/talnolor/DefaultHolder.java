/*
 * Exposes one shared InstanceHolder, created with true when the class loads.
 */
package talnolor;

public abstract class DefaultHolder {
    public static final InstanceHolder defaultInstance = new InstanceHolder(true);

    public static final InstanceHolder getDefaultInstance() {
        return defaultInstance;
    }
}
