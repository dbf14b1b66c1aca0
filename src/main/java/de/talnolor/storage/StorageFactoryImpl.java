/*
 * Creates map stores by name or global name, and bitmap stores; it also declares clearAll.
 */
package de.talnolor.storage;

public interface StorageFactoryImpl {

    MapStorage createNamedMapStorage(String name);

    MapStorage createMapStorage(String globalName);

    BitmapStorage createBitmapStorage();

    void clearAll();

}
