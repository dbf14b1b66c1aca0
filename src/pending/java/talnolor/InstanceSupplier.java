/*
 * Wraps a fixed object and returns it from get on every call. EMPTY wraps null, so its get returns
 * null, while of builds the wrapper after passing the instance through NullChecks.requireNonNull.
 */
package talnolor;

public final class InstanceSupplier implements ValueProvider {

    public static final InstanceSupplier EMPTY;

    static {
        EMPTY = new InstanceSupplier(null);
    }

    public final Object instance;

    public InstanceSupplier(Object instance) {
        this.instance = instance;
    }

    public static ValueProvider of(Object instance) {
        return new InstanceSupplier(NullChecks.requireNonNull(instance, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return instance;
    }

}
