package talnolor

import de.talnolor.storage.MapStorage
import de.talnolor.storage.StorageFactoryImpl

/**
 * The library's storage holder: the StorageFactoryImpl that the start sets (TalnolorApplication sets an
 * AndroidStorageFactory) and the named map storages taken from it, each created once and then kept.
 */
object AppStats {
    private val maps = HashMap<String, MapStorage>()

    @JvmStatic
    var instance: StorageFactoryImpl? = null
        @Synchronized set(value) {
            field = value
            maps.clear()
        }

    @JvmStatic
    @Synchronized
    fun getMap(name: String): MapStorage =
        maps.getOrPut(name) { checkNotNull(instance) { "no storage factory set" }.createMapStorage(name) }

    @JvmStatic
    fun getStorage(name: String): MapStorage = getMap(name)
}

/** A named map storage of the holder's factory (`AppStats.instance.getMap(name)`). */
fun StorageFactoryImpl?.getMap(name: String): MapStorage = AppStats.getMap(name)

/** A named map storage of the holder's factory (`AppStats.instance.getStorage(name)`). */
fun StorageFactoryImpl?.getStorage(name: String): MapStorage = AppStats.getMap(name)
