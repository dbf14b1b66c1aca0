package talnolor

import android.content.Context
import de.talnolor.maps.pojo.OfflineSupport
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The offline tile packages of the map modes, by map mode id and by package file name. A package is downloaded into the app's "tiles" folder
 * under its base package name; [getOfflineUrl] gives its path once it is there.
 */
class OfflineTileRegistry private constructor() {
    private val supportById = HashMap<String, OfflineSupport>()

    /** The registered offline supports by the file name of their package. */
    @JvmField
    val supportByFile: MutableMap<String, OfflineSupport> = ConcurrentHashMap()

    @Synchronized
    fun register(mapModeId: String, support: OfflineSupport) {
        supportById[mapModeId] = support
        supportByFile[File(support.basePackage).name] = support
    }

    @Synchronized
    fun getOfflineUrl(context: Context, mapModeId: String): String? {
        val support = supportById[mapModeId] ?: return null
        val file = File(context.getExternalFilesDir("tiles"), support.basePackage)
        return if (file.exists()) file.absolutePath else null
    }

    companion object {
        private val instance = OfflineTileRegistry()

        @JvmStatic
        fun getInstance(): OfflineTileRegistry = instance
    }
}
