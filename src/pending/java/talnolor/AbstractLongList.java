package talnolor;

import java.util.RandomAccess;

/**
 * Base class for lists of long primitives.
 */
public abstract class AbstractLongList extends AbstractModifiableList implements CollectionTypes.ModifiableList, RandomAccess, PrimitiveCollection {

    /**
     * Subclasses give indexed reads of long values.
     */
    public abstract long getValueAt(int index);

    public abstract void setTimestamp(long aLong);

}
