/*
 * Set view that answers contains and size from the map but iterates and copies to arrays from the
 * list, so both must describe the same elements for the view to stay consistent; contains is true
 * when map.get returns non-null.
 */
package talnolor;

import java.util.Iterator;

public final class ImmutableBiMapView extends ImmutableSetBase
{

  public final transient ImmutableMapBase map;
  public final transient ImmutableListBase list;

  public ImmutableBiMapView(ImmutableMapBase map, ImmutableListBase list)
  {
    this.map = map;
    this.list = list;
  }

  @Override
  public final int copyIntoArray(Object[] array, int offset)
  {
    // the list is copied starting at the given offset
    return list.copyIntoArray(array, offset);
  }

  @Override
  public final boolean contains(Object object)
  {
    return this.map.get(object) != null;
  }

  @Override
  public final Iterator iterator()
  {
    return list.listIterator(0);
  }

  @Override
  public final int size()
  {
    return this.map.size();
  }
}
