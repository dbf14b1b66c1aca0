/*
 * Set whose adding and removing each return a MutableItemSet, joining the read-only set and
 * collection contracts.
 */
package talnolor;

public interface MutableItemSet extends ReadOnlySet, ImmutableItemCollection {
    public abstract MutableItemSet adding(Object value);
    public abstract MutableItemSet removing(Object value);
}
