/*
 * Abstract random-access list base that adds one abstract boolean flag setter.
 */
package talnolor;

import java.util.RandomAccess;

public abstract class AbstractBooleanList extends BaseList implements ListSupport.ModifiableList, RandomAccess, PrimitiveCollection {
   public abstract void setFlag(boolean isFlag);
}
