/*
 * Immutable value holding a library name, a firelog flag and an event type, which the a, b and c
 * overrides expose.
 */
package talnolor;

public final class MLKitLoggingOptions extends pfc {
    public final String libraryName;
    public final boolean enableFirelog;
    public final int firelogEventType;

    /**
     * The marker argument is accepted but not stored.
     */
    public MLKitLoggingOptions(String libraryName, boolean enableFirelog, int firelogEventType, dfc marker) {
        this.libraryName = libraryName;
        this.enableFirelog = enableFirelog;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final int a() {
        return this.firelogEventType;
    }

    @Override
    public final String b() {
        return this.libraryName;
    }

    @Override
    public final boolean c() {
        return this.enableFirelog;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any pfc, not only this class, and compares the three values through its
        // accessors, so another subclass with equal values counts as equal.
        if (o instanceof pfc) {
            pfc other = (pfc) o;
            if (this.libraryName.equals(other.b()) && this.enableFirelog == other.c() && this.firelogEventType == other.a()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        // The hash is seeded from the name and multiplied by the prime 1000003 between fields. The
        // boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        int hashCode = ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231);
        i = this.firelogEventType;
        return (hashCode * 1000003) ^ i;
    }

    @Override
    public final String toString() {
        String name = this.libraryName;
        boolean firelog = this.enableFirelog;
        return "MLKitLoggingOptions{libraryName=" + name + ", enableFirelog=" + firelog + ", firelogEventType=" + this.firelogEventType + "}";
    }

}
