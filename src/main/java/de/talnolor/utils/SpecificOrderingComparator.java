/*
 * Orders elements by their index in a given list; an element missing from the list gets -1 and
 * sorts before listed ones, and two missing elements use their natural order.
 */
package de.talnolor.utils;

import java.util.Comparator;
import java.util.List;

public class SpecificOrderingComparator<T extends Comparable<T>> implements Comparator<T> {

    public final List order;

    public SpecificOrderingComparator(List<T> order) {
        this.order = order;
    }

    @Override
    public int compare(T o1, T o2) {
        int i1 = order.indexOf(o1);
        int i2 = order.indexOf(o2);

        if (i1 == -1 && i2 == -1) {
            return o1.compareTo(o2);
        }

        return i1 - i2;
    }
}
