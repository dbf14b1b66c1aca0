/*
 * Readable, mutable property that exposes its setter and a direct set method.
 */
package talnolor;

public interface Settable extends Readable, MutableProperty {

    public interface Setter extends Writable, Function1 {
    }

    Setter getSetter();

    void set(Object obj);
}
