/*
 * Bridges HIM and connection request parameters between the app and a Preferences DataStore.
 * Construction launches an IO coroutine on the given scope. That coroutine copies two string
 * entries from AppStats maps into the store and then deletes them from the maps. Because it runs
 * asynchronously, reads made right after construction may not yet see migrated values.
 * observeHimParams streams the HIM parameters decoded from JSON, loadConnectionRequest blocks for
 * one snapshot, and the two location lookups ask the repository for a single match.
 */
package talnolor

import de.talnolor.data.json.reflectiveSerializer
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import de.talnolor.data.Location
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.him.TalnolorHimRequestParams
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

// Keeps the HIM and connection request parameters in a DataStore, moving them over from the old map storages
class HimRequestMigration(val context: Context, migrationScope: CoroutineScope) {
    val store: DataStore<Preferences> = HimStore.getDataStore(context)

    init {
        // Migrate preference values to DataStore
        migrationScope.launch(Dispatchers.IO) {
            val p = AppStats.getMap("rmv_him_repo")

            // The old value is deleted only after the DataStore edit returns, so if the edit
            // throws, the map entry survives and is copied again on a later construction.
            p.get("himReqParams")?.also { oldParams ->
                store.edit {
                    it[HimStore.himRequestParamsKey] = oldParams
                }
                p.remove("himReqParams")
            }

            val q = AppStats.getMap("rmvConnectionRequest")
            q.get("rp")?.also { oldParams ->
                store.edit {
                    it[HimStore.connectionRequestParamsKey] = oldParams
                }
                q.remove("rp")
            }
        }
    }

    suspend fun findLocationByName(name: String): Location? {
        val params = TalnolorLocationRequestParams().apply {
            location = Location(name = name)
            maxLocations = 1
        }
        // A failed search falls back to an empty list, and getOrNull(0) turns an empty list into
        // null, so callers see null both for no match and for a failure.
        return TalnolorDataProvider.locationRepository(context).search(params)
            .getOrDefault(emptyList()).getOrNull(0)
    }

    suspend fun findLocationById(id: String, type: Int?): Location? {
        val params = TalnolorLocationRequestParams().apply {
            // A missing type is sent as 0.
            location = Location(id, type ?: 0)
            maxLocations = 1
        }
        return TalnolorDataProvider.locationRepository(context).search(params)
            .getOrDefault(emptyList()).getOrNull(0)
    }

    fun observeHimParams(): Flow<TalnolorHimRequestParams> {
        // Emits on every store change. A missing key yields fresh default TalnolorHimRequestParams
        // instead of null, and the decoding runs on the IO dispatcher.
        return store.data
            .map { preferences ->
                preferences[HimStore.himRequestParamsKey]
            }
            .map { himReqParams ->
                himReqParams?.let { Json.decodeFromString(reflectiveSerializer<TalnolorHimRequestParams>(), it) }
                    ?: TalnolorHimRequestParams()
            }
            .flowOn(Dispatchers.IO)
    }

    // Loads the stored connection request without its start, target and first two via locations
    fun loadConnectionRequest(): TalnolorConnectionRequestParams = runBlocking {
        // runBlocking holds the calling thread until the first snapshot is read. No snapshot or no
        // stored entry yields params built with three nulls, while a stored entry keeps every
        // field except those cleared below.
        store.data.firstOrNull()?.get(HimStore.connectionRequestParamsKey)?.let {
            (TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams::class.java, it) as TalnolorConnectionRequestParams).apply {
                startLocation = null
                targetLocation = null

                setVia(0, null)
                setVia(1, null)
            }
        } ?: TalnolorConnectionRequestParams(null, null, null)

    }
}
