/*
 * Entry-set view over a BackingMap. Membership is answered by the map's delegate entry set,
 * iteration uses an EntryIterator, and removal goes through the map's keys.
 */
package talnolor;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntryView extends AbstractEntrySet {
  public final BackingMap map;

  public MapEntryView(BackingMap map) {
    this.map = map;
  }

  @Override
  public final Iterator iterator() {
    return new EntryIterator(this.map);
  }

  @Override
  public final boolean contains(Object object) {
    Collection entries = this.map.delegate.entrySet();
    Objects.requireNonNull(entries);
    boolean found = false;
    try {
      found = entries.contains(object);
    } catch (ClassCastException | NullPointerException e) {
      // Objects of an incompatible type or null count as absent.
    }
    return found;
  }

  @Override
  public final boolean remove(Object object) {
    // Removal works by key: once the entry is confirmed present, only its key is passed to
    // ListMultimap.removeFromKeys on map.keys, and true is returned.
    if (!this.contains(object)) {
      return false;
    } else {
      Map.Entry entry = (Map.Entry) object;
      BackingMap map = this.map;
      ListMultimap.removeFromKeys(map.keys, entry.getKey());
      return true;
    }
  }

  @Override
  public final Map backingMap() {
    return this.map;
  }
}
