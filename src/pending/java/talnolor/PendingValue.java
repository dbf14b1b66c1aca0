/*
 * Holds a KeyedCache value that can be replaced until an observer is assigned. It records whether
 * it was constructed without a value.
 */
package talnolor;

public final class PendingValue {
    public KeyedCache value;
    public final boolean hasNoInitialValue;
    public androidx.lifecycle.p observer;

    public PendingValue(KeyedCache value) {
        hasNoInitialValue = value == null;
        this.value = value;
    }

    public void setValueIfUnobserved(KeyedCache job) {
        // once an observer is set, the new value is ignored
        if (observer != null) {
            return;
        }

        value = job;
    }

    public void clearValue() {
        value = null;
    }

    /**
     * Empty only when there is neither an observer nor a value.
     */
    public boolean isEmpty() {
        return observer == null && value == null;
    }
}
