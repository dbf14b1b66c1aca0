package talnolor

import de.talnolor.android.R
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.data.MapHciMapping

/**
 * The map configurations made so far, one per config name, the raw resources they are read from and the HCI
 * mapping read once for all of them.
 */
object MapConfigCache {
    /** The configuration of each config name, made on its first use. */
    val configs: MutableMap<String, MapConfiguration> = HashMap()

    /** The raw resources of the map configuration files, tried in order: the app's map configurations. */
    var configList: List<Int> = listOf(R.raw.haf_map_configurations)

    /** The map's HCI mapping, read from its raw resource on first use. */
    var mapping: MapHciMapping? = null
}
