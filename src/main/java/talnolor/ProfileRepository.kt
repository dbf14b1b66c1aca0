package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.storage.MapStorage
import org.json.JSONException
import org.json.JSONObject

/**
 * The connection-option profiles kept on the device, for ProfileStorage's local store (AsyncProfileStore, when
 * CLOUD_PROFILES_ENABLED is off). In the map storage "profiles": per profile a JSON object under "profile_<id>"
 * (name, its request params' JSON, creation time, id, key), and the id of the active profile under "selected".
 */
class ProfileRepository {
    private val storage: MapStorage = BitmapStorageProvider.getMapStorage("profiles")

    /** The stored profiles, oldest first; an entry that does not read back is left out. */
    @Synchronized
    fun loadProfiles(): List<ActiveProfile> =
        storage.getKeys().toList().filter { it.startsWith(PREFIX_PROFILE) }
            .mapNotNull { key -> storage.get(key)?.let { fromJson(it) } }
            .sortedBy { it.createTime }

    /** Stores [profiles] as the whole list: entries of other ids are removed. */
    @Synchronized
    fun saveProfiles(profiles: List<ActiveProfile>) {
        val keys = profiles.map { PREFIX_PROFILE + it.id }.toSet()
        for (key in storage.getKeys().toList()) {
            if (key.startsWith(PREFIX_PROFILE) && key !in keys) storage.remove(key)
        }
        profiles.forEach { storage.put(PREFIX_PROFILE + it.id, toJson(it).toString()) }
    }

    @Synchronized
    fun loadSelectedId(): String? = storage.get(KEY_SELECTED)

    @Synchronized
    fun saveSelectedId(id: String?) {
        if (id == null) storage.remove(KEY_SELECTED) else storage.put(KEY_SELECTED, id)
    }

    private fun toJson(profile: ActiveProfile): JSONObject = JSONObject().apply {
        put("name", profile.name)
        put("reqParams", profile.requestParams.toJson())
        put("createTime", profile.createTime)
        put("id", profile.id)
        put("key", profile.key)
    }

    private fun fromJson(text: String): ActiveProfile? = try {
        val json = JSONObject(text)
        val paramsJson = json.getJSONObject("reqParams")
        val params = paramsJson.keys().asSequence().associateWith { paramsJson.getString(it) }
        ActiveProfile(TalnolorConnectionRequestParams(params)).apply {
            name = json.optString("name").takeIf { json.has("name") }
            createTime = json.getLong("createTime")
            id = json.getString("id")
            key = json.optString("key", id)
        }
    } catch (e: JSONException) {
        e.printStackTrace()
        null
    }

    private companion object {
        const val PREFIX_PROFILE = "profile_"
        const val KEY_SELECTED = "selected"
    }
}
