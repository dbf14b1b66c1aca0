/*
 * Wraps an object array as an immutable list that exposes only its first length slots, starting at
 * index zero. get checks the index against length rather than the array size, and rejects null
 * elements by dereferencing them. backingArray hands out the stored array itself rather than a
 * copy.
 */
package talnolor;

public final class ArrayBackedList extends ImmutableListBase {

    /**
     * Shared empty instance over a zero-length array.
     */
    public static final ImmutableListBase EMPTY = new ArrayBackedList(new Object[0], 0);

    public final transient Object[] elements;
    public final transient int length;

    public ArrayBackedList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyIntoArray(Object[] destination, int offset) {
        // Copies length elements into destination at offset and returns the index after the last copied element.
        System.arraycopy(this.elements, 0, destination, offset, this.length);
        return offset + this.length;
    }

    @Override
    public final int arrayEnd() {
        return this.length;
    }

    @Override
    public final int arrayStart() {
        return 0;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.length, "index");
        Object obj = this.elements[i];
        // Dereferences the element so that a null slot throws NullPointerException instead of
        // being returned.
        obj.getClass();
        return obj;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final Object[] backingArray() {
        return this.elements;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
