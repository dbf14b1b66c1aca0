/*
 * Migration step that copies legacy favorites and history into the two DAOs of migrationContext,
 * then clears each legacy source. Home and work favorites come first, then the location history,
 * both into entryDao; connection history goes to lookupDao. Favorites get sort indexes counting on
 * from each DAO's current maximum, while other entries get -1.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.history.History
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the stored home and work favorites and the legacy location and connection history
 * into the history tables of [migrationContext].
 */
class HistoryMigrationJob(
    val migrationContext: LocationHistoryRepository
) : suspend (CoroutineScope) -> Unit? {

    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Starts at the current maximum, or -1 for an empty table, so each ++number is one above
        // the last; a maximum of 4 gives 5 and 6 to the next two favorites, and an empty table
        // starts at 0.
        var number = migrationContext.entryDao.maxSortIndex() ?: -1

        val storage = BitmapStorageProvider.instance.getMap("rmvFavoriteLocations")
        if (storage.containsKey("de.talnolor.locationsearch.RmvFavoriteLocation#ARG_RMV_FAVORITE_LOCATION_HOME") || storage.containsKey(
                "de.talnolor.locationsearch.RmvFavoriteLocation#ARG_RMV_FAVORITE_LOCATION_WORK")
        ) {
            // A value that fails to deserialize is skipped, yet both keys are still removed below,
            // so that favorite is dropped.
            storage["de.talnolor.locationsearch.RmvFavoriteLocation#ARG_RMV_FAVORITE_LOCATION_HOME"]?.let {
                Location.deserialize(it)?.let { loc ->
                    migrationContext.entryDao.insert(
                        RmvLocationHistoryEntry(
                            loc.getHistoryKey(),
                            System.currentTimeMillis(),
                            loc,
                            true,
                            ++number,
                            migrationContext.context.getString(R.string.haf_rmv_favorite_suggestion_home),
                            "res://haf_rmv_icon_24_favorites_home"
                        )
                    )
                }
            }
            storage["de.talnolor.locationsearch.RmvFavoriteLocation#ARG_RMV_FAVORITE_LOCATION_WORK"]?.let {
                Location.deserialize(it)?.let { loc ->
                    migrationContext.entryDao.insert(
                        RmvLocationHistoryEntry(
                            loc.getHistoryKey(),
                            System.currentTimeMillis(),
                            loc,
                            true,
                            ++number,
                            migrationContext.context.getString(R.string.haf_rmv_favorite_suggestion_work),
                            "res://haf_rmv_icon_24_favorites_work"
                        )
                    )
                }
            }
            storage.remove("de.talnolor.locationsearch.RmvFavoriteLocation#ARG_RMV_FAVORITE_LOCATION_HOME")
            storage.remove("de.talnolor.locationsearch.RmvFavoriteLocation#ARG_RMV_FAVORITE_LOCATION_WORK")
        }

        // Runs only when the legacy location history has items. Entries keep their MRU timestamp
        // and favorite flag, and take their alias from rmvFavoriteNames by history key.
        History.getLocationHistory().items.takeIf { it.isNotEmpty() }?.let { locations ->
            val aliasStorage = BitmapStorageProvider.instance.getMap("rmvFavoriteNames")

            val legacyFavorites = locations.map {
                RmvLocationHistoryEntry(
                    it.data.getLocation().getHistoryKey(),
                    it.getMruTimestamp(),
                    it.data.getLocation(),
                    it.isFavorite,
                    if (it.isFavorite) ++number else -1,
                    aliasStorage[it.data.getLocation().getHistoryKey()],
                    null
                )
            }
            // The legacy history is deleted only after insertAll returns, so an insert that throws
            // leaves it in place.
            migrationContext.entryDao.insertAll(legacyFavorites)
            History.getLocationHistory().deleteAll()
        }

        // Connection entries count their own sort indexes, starting from lookupDao's maximum and
        // kept separate from the location entries.
        number = migrationContext.lookupDao.maxSortIndex() ?: -1

        // Returns null when there is no connection history, and Unit otherwise. Entries whose data
        // is not TalnolorConnectionRequestParams are dropped.
        return History.getConnectionRequestHistory().items.takeIf { it.isNotEmpty() }?.let { params ->
            params.mapNotNull { entry ->
                (entry.data as? TalnolorConnectionRequestParams)?.let { param ->
                    RmvConnectionHistoryEntry(
                        LookupRequestFactory.historyKey(param),
                        entry.getMruTimestamp(),
                        param,
                        entry.isFavorite,
                        if (entry.isFavorite) ++number else -1
                    )
                }
            }.distinctBy(RmvConnectionHistoryEntry::getKey).let {
                // Indexes are assigned before distinctBy, which keeps the first entry per key, so
                // dropped duplicates leave gaps in the favorite sort indexes.
                migrationContext.lookupDao.insertAll(it)
            }

            History.getConnectionRequestHistory().deleteAll()
            // The explicit Unit makes the let return non-null, marking that connection history was
            // migrated.
            Unit
        }
    }
}
