/*
 * Hands out map and bitmap storages for an Android app and wipes the map storages it created. Map
 * storage lives in SharedPreferences files named with a "storage_" prefix, which is how clearAll
 * finds them again in the app's shared_prefs directory.
 */
package talnolor

import android.content.Context
import de.talnolor.storage.BitmapStorage
import de.talnolor.storage.MapStorage
import de.talnolor.storage.StorageFactoryImpl
import java.io.File

class AndroidStorageFactory(val appContext: Context) : StorageFactoryImpl {
    override fun clearAll() {
        for (file in File(appContext.filesDir.parentFile, "shared_prefs").listFiles().orEmpty()) {
            val fileName = file.name
            // Skips directories and any preference file not created with the "storage_" prefix.
            if (!file.isFile || !fileName.startsWith("storage_")) continue
            // clear preference files through the SharedPreferences API before deleting them
            if (fileName.endsWith(".xml")) {
                // Strips the extension to get the preference name, so "storage_abc.xml" opens
                // preferences "storage_abc".
                appContext.getSharedPreferences(fileName.substring(0, fileName.lastIndexOf('.')),
                    Context.MODE_PRIVATE).edit().clear().commit()
            }

            // A failed delete throws and leaves the remaining files in the listing untouched.
            if (!file.delete()) throw RuntimeException("unable to delete file")
        }
    }

    override fun createMapStorage(name: String): MapStorage {
        val preferences =
            appContext.getSharedPreferences("storage_" + EncryptedStorageBase.toStorageKey(name),
                Context.MODE_PRIVATE)

        return EncryptedStorageBase(preferences)
    }

    override fun createBitmapStorage(): BitmapStorage {
        return AndroidBitmapStorage(appContext)
    }

    override fun createNamedMapStorage(name: String): MapStorage {
        return EncryptedSharedPrefMapStorage.openOrReset(appContext, name)
    }
}
