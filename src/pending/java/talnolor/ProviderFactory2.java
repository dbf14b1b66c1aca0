/*
 * Returns a new MutableInteractionsImpl on every call, typed as MutableInteractions.
 */
package talnolor;

public abstract class ProviderFactory2 {
    public static final MutableInteractions createDefaultProvider() {
        return new MutableInteractionsImpl();
    }
}
