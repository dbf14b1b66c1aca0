/*
 * Each create call returns a new DefaultResourceProvider as the ResourceProvider.
 */
package talnolor;

public abstract class DefaultInstanceFactory {
    public static final ResourceProvider create() {
        return new DefaultResourceProvider();
    }
}
