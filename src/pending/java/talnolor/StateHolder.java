/*
 * Wraps three snapshot states. value and initialValue both start at the given state, but setValue
 * changes only value, so initialValue keeps the start. flag starts false and changes through
 * setFlag.
 */
package talnolor;

public final class StateHolder {
    public final ValueHolder2 value;
    public final ValueHolder2 initialValue;
    public final ValueHolder2 flag;

    public StateHolder(Object initialState) {
        this.value = SnapshotPolicyKt.createState$default(initialState, null, 2, null);
        this.initialValue = SnapshotPolicyKt.createState$default(initialState, null, 2, null);
        this.flag = SnapshotPolicyKt.createState$default(false, null, 2, null);
    }

    public final Object getValue() {
        return this.value.getValue();
    }

    public final void setValue(Object obj) {
        this.value.setValue(obj);
    }

    public final void setFlag(boolean enabled) {
        this.flag.setValue(enabled);
    }
}
