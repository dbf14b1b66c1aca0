/*
 * Forwards map creation, lookup, merging and conversion calls to MapBuilders, MapsKt2,
 * MapConversions and Kotlin's CollectionsKt. The class holds no state, so its methods can be
 * called in any order and from any thread, as far as the delegates allow.
 */
package talnolor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * Static pass-throughs; each method's behaviour is the delegated call's.
 */
public abstract class MapHelpers extends MapConversions {
    public static Map copyOf(Map map) {
        return MapBuilders.copyMap(map);
    }

    public static Map emptyMap() {
        return MapBuilders.newEmptyMap();
    }

    public static Map emptyMapOf() {
        return MapsKt2.emptyMap();
    }

    public static Object getOrThrow(Map map, Object obj) {
        return MapsKt2.getOrImplicitDefault(map, obj);
    }

    public static HashMap hashMapOf(Pair3... pairs) {
        return MapsKt2.hashMapOf(pairs);
    }

    /**
     * Removal goes through map.keySet(), a view backed by the map, so each key removed from that
     * set also removes its entry from the map passed in.
     */
    public static void removeAllKeys(Map map, Iterable iterable) {
        CollectionsKt.removeAll(map.keySet(), iterable);
    }

    public static int mapCapacity(int i) {
        // Returns whatever capacity MapBuilders.capacityFor computes for i entries.
        return MapBuilders.capacityFor(i);
    }

    public static Map mapOfPair(Pair3 pair) {
        return MapBuilders.singletonMapOf(pair);
    }

    public static Map mapOfPairs(Pair3... pairs) {
        return MapsKt2.mapOf(pairs);
    }

    public static Map plusEntries(Map map, Iterable iterable) {
        return MapsKt2.plusIterable(map, iterable);
    }

    public static Map plusPair(Map map, Pair3 pair) {
        return MapsKt2.plusPair(map, pair);
    }

    public static Map toMap(ViewSequence viewSequence) {
        return MapsKt2.sequenceToMap(viewSequence);
    }

    public static Map toMapFromPairs(Iterable iterable) {
        return MapsKt2.iterableToMap(iterable);
    }

    public static Map toSortedMap(Map map) {
        return MapsKt2.toOptimizedMap(map);
    }

    public static Map unmodifiableCopy(Map map) {
        return MapsKt2.copyToLinkedMap(map);
    }

    /**
     * This static method hides the inherited MapConversions.asSequence with the same signature, so
     * the call names the class; an unqualified call would recurse into this method forever.
     */
    public static ViewSequence asSequence(Map map) {
        return MapConversions.asSequence(map);
    }

    /**
     * Qualified for the same reason as asSequence.
     */
    public static List toPairList(Map map) {
        return MapConversions.toPairList(map);
    }
}
