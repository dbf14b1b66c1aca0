package talnolor

import de.talnolor.storage.StorageFactoryImpl

/** Clears all stored data of the holder's factory (StartupLoader's `AppStats.instance.clear()`). */
fun StorageFactoryImpl?.clear() {
    this?.clearAll()
}
