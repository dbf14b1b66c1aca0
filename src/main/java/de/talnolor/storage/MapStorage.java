/*
 * Defines a string-keyed store that holds both string values and byte arrays, with bulk insert,
 * key iteration, removal and clearing.
 */
package de.talnolor.storage;

import java.util.Map;

public interface MapStorage {

    void put(String key, String value);

    void putBytes(String key, byte[] bytes);

    byte[] getBytes(String key);

    void clear();

    boolean containsKey(String key);

    String get(String key);

    Iterable<String> getKeys();

    boolean isEmpty();

    void putAll(Map<String, String> storage);

    void remove(String key);

}
