/*
 * Writable holder that repeats ValueHolder's getValue and adds setValue.
 */
package talnolor;

public interface ValueHolder2 extends ValueHolder {
    @Override
    Object getValue();

    void setValue(Object result);
}
