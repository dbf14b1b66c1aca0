package talnolor

import de.talnolor.maps.data.MapConfiguration
import de.talnolor.storage.MapStorage

/**
 * The storage of one kind of settings ([name]) of one map set-up, a named map storage of the library's storage
 * holder.
 */
object MapStorageFactory {
    @JvmStatic
    fun create(configuration: MapConfiguration, name: String): MapStorage = AppStats.getMap("${name}_${configuration.key}")
}
