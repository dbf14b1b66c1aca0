/*
 * Offers a key view over a multimap's backing map, in which each key maps to a collection of
 * values. Reads such as containsAll, equals and hashCode go straight to the map's key set.
 * Removing a key also empties its value collection and lowers the multimap's stored total by that
 * collection's size, which keeps the total in step with the values. Iteration wraps the map's
 * entry iterator in EntryIterator, and clear walks that iterator.
 */
package talnolor;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MultimapKeySet extends MapBackedCollection {

    public final MapBackedMultimap multimap;

    public MultimapKeySet(final MapBackedMultimap multimap, final Map map) {
        super(map);
        this.multimap = multimap;
    }
    
    @Override
    public final void clear() {
        IteratorSupport.clear(iterator());
    }
    
    @Override
    public final boolean containsAll(final Collection coll) {
        return map.keySet().containsAll(coll);
    }
    
    @Override
    public final boolean equals(final Object obj) {
        // Equality is delegated, so this view equals any set holding the same keys.
        return this == obj || map.keySet().equals(obj);
    }
    
    @Override
    public final int hashCode() {
        return map.keySet().hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new EntryIterator(this, map.entrySet().iterator());
    }
    
    @Override
    public final boolean remove(Object value) {
        // Yields the key's value collection, or null when the key was absent.
        Collection collection = (Collection) map.remove(value);
        
        if(collection != null) {
            // The size is read before clearing; with three values, the total drops by 3 and true
            // is returned.
            int size = collection.size();
            collection.clear();
            MapBackedMultimap.setTotalSize(multimap, MapBackedMultimap.getTotalSize(multimap) - size);
            // A key mapped to an empty collection is still removed, but the result is false.
            if(size > 0)
                return true;
        }
        return false;
    }

}
