package talnolor

import de.talnolor.storage.BitmapStorage
import de.talnolor.storage.MapStorage
import de.talnolor.storage.StorageFactoryImpl

/**
 * The storages of the library as its callers reach them: the named map storages of AppStats' storage
 * factory (`getMapStorage`, `getStorage`, `getMap`), its encrypted named maps and its bitmap storage.
 */
class BitmapStorageProvider private constructor() {

    /** The same storages through `BitmapStorageProvider.instance` / `.provider`. */
    object Storages {
        private var bitmapStorage: BitmapStorage? = null
        private var bitmapStorageFactory: StorageFactoryImpl? = null

        private fun factory(): StorageFactoryImpl = checkNotNull(AppStats.instance) { "no storage factory set" }

        fun getMap(name: String): MapStorage = AppStats.getMap(name)

        fun getStorage(name: String): MapStorage = AppStats.getMap(name)

        /** The encrypted map storage of this name. */
        fun getEncryptedMap(name: String): MapStorage = factory().createNamedMapStorage(name)

        /** The bitmap storage of the current storage factory, created once for it. */
        @Synchronized
        fun getStorage(): BitmapStorage {
            val factory = factory()
            val storage = bitmapStorage
            if (storage != null && bitmapStorageFactory === factory) return storage
            return factory.createBitmapStorage().also {
                bitmapStorage = it
                bitmapStorageFactory = factory
            }
        }
    }

    companion object {
        @JvmField
        val instance: Storages = Storages

        @JvmField
        val provider: Storages = Storages

        @JvmStatic
        fun getMapStorage(name: String): MapStorage = AppStats.getMap(name)

        @JvmStatic
        fun getStorage(name: String): MapStorage = AppStats.getMap(name)

        @JvmStatic
        fun getMap(name: String): MapStorage = AppStats.getMap(name)

        @JvmStatic
        fun getBitmapStorage(): BitmapStorage = Storages.getStorage()
    }
}
