/*
 * Merges two maps entry by entry through a value merger, and compares maps by key set and by
 * per-key value equality as judged by that merger.
 */
package de.talnolor.utils.merger;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A merger for maps. The underlying merger must be capable of merging map values.
 */
public class MapMerger<K, V> extends SimpleMerger<Map<K, V>> {

    private final Merger<V> valueMerger;

    public MapMerger(Merger<V> valueMerger) {
        this.valueMerger = valueMerger;
    }

    @Override
    public boolean areContentsEqual(Map<K, V> o1, Map<K, V> o2) {
        if (o1 == null) {
            return o2 == null;
        }
        if (o2 == null) {
            return false;
        }
        if (o1.size() != o2.size()) {
            return false;
        }
        // The sizes are already equal, so finding every key of o1 in o2 means the key sets match.
        for (K k : o1.keySet()) {
            if (o2.containsKey(k)) {
                if (!valueMerger.areContentsEqual(o1.get(k), o2.get(k))) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Nullable
    @Override
    public Map<K, V> merge(@Nullable Map<K, V> ours, @Nullable Map<K, V> theirs, @Nullable Map<K, V> base, boolean includePeek, ConflictResolutionStrategy strategy) {
        // Per-key merging happens only when includePeek is set and both maps are present;
        // otherwise the superclass handles the merge with includePeek false.
        if (includePeek && ours != null && theirs != null) {
            Map<K, V> root = new HashMap<>();
            Set<K> keys = new HashSet<>(ours.keySet());
            keys.addAll(theirs.keySet());

            for (K k : keys) {
                V baseValue = base == null ? null : base.get(k);
                // For example, with ours {a=1} and theirs {b=2}, key a merges (1, null) and key b
                // merges (null, 2), each with its base value or null; null results are left out of
                // the new map.
                V value = valueMerger.merge(ours.get(k), theirs.get(k), baseValue, true, strategy);
                if (value != null) {
                    root.put(k, value);
                }
            }
            return root;
        }
        return super.merge(ours, theirs, base, false, strategy);
    }
}
