package talnolor

import android.graphics.Bitmap
import de.talnolor.data.Location
import de.talnolor.storage.MapStorage

/**
 * A "take me there" favourite of the library's older versions, as [de.talnolor.data.history.SmartLocationHistoryStore]
 * migrates it into the location history.
 */
class LegacyTakeMeThereEntry(
    val location: Location,
    val alias: String,
    val iconKey: String?,
    val bitmap: Bitmap?,
    val initials: String?,
    val quickAccessTimestamp: Int,
)

/**
 * The older versions' "take me there" favourites: the entry names in order, and per name its location (in
 * [Location.legacyDeserialize]'s form), icon key, initials and quick-access timestamp, in the map storage
 * "takemethere". An icon key "@<hex id>" names a picture of [imageStore].
 */
class LegacyTakeMeThereStore {
    private val storage: MapStorage = BitmapStorageProvider.getMapStorage("takemethere")

    val names: MutableList<String> =
        storage.get(KEY_NAMES)?.split('\n')?.filter { it.isNotEmpty() }?.toMutableList() ?: mutableListOf()
    val locations: MutableMap<String, String> = load(PREFIX_LOCATION)
    val iconKeys: MutableMap<String, String> = load(PREFIX_ICON)
    val initials: MutableMap<String, String> = load(PREFIX_INITIALS)
    val timestamps: MutableMap<String, String> = load(PREFIX_TIMESTAMP)
    val imageStore: ImageStore = ImageStore()

    /** The entry of this name, or null when it has no location. */
    fun get(name: String): LegacyTakeMeThereEntry? {
        val location = locations[name]?.let { Location.legacyDeserialize(it) } ?: return null
        val iconKey = iconKeys[name]
        return LegacyTakeMeThereEntry(
            location = location,
            alias = name,
            iconKey = iconKey,
            bitmap = imageId(iconKey)?.let { imageStore.get(it) },
            initials = initials[name],
            quickAccessTimestamp = timestamps[name]?.toIntOrNull() ?: 0,
        )
    }

    fun saveNames() {
        if (names.isEmpty()) storage.remove(KEY_NAMES) else storage.put(KEY_NAMES, names.joinToString("\n"))
    }

    fun saveEntries() {
        save(PREFIX_LOCATION, locations)
        save(PREFIX_ICON, iconKeys)
        save(PREFIX_INITIALS, initials)
        save(PREFIX_TIMESTAMP, timestamps)
    }

    private fun load(prefix: String): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        for (key in storage.getKeys()) {
            if (key.startsWith(prefix)) storage.get(key)?.let { map[key.substring(prefix.length)] = it }
        }
        return map
    }

    private fun save(prefix: String, values: Map<String, String>) {
        for (key in storage.getKeys().toList()) {
            if (key.startsWith(prefix) && key.substring(prefix.length) !in values) storage.remove(key)
        }
        values.forEach { (name, value) -> storage.put(prefix + name, value) }
    }

    private fun imageId(iconKey: String?): Int? =
        if (iconKey != null && iconKey.startsWith("@")) iconKey.substring(1).toIntOrNull(16) else null

    /** The pictures of the entries, in the library's bitmap storage. */
    class ImageStore {
        fun get(id: Int): Bitmap? = BitmapStorageProvider.getBitmapStorage().get(id)

        fun delete(id: Int) {
            BitmapStorageProvider.getBitmapStorage().remove(id)
        }
    }

    private companion object {
        const val KEY_NAMES = "names"
        const val PREFIX_LOCATION = "location:"
        const val PREFIX_ICON = "icon:"
        const val PREFIX_INITIALS = "initials:"
        const val PREFIX_TIMESTAMP = "timestamp:"
    }
}
