package talnolor

import java.io.File

/**
 * The settings' reset clears the app's HTTP cache folder with [deleteDirectory].
 */
object CacheUtils {

    /** Deletes [directory] with everything in it; whether all of it is gone. */
    @JvmStatic
    fun deleteDirectory(directory: File): Boolean = directory.deleteRecursively()
}
