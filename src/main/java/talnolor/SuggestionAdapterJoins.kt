package talnolor

import android.content.Context
import de.talnolor.data.Location
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.rmv.history.RmvConnectionHistoryEntry
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import kotlinx.coroutines.flow.first
import de.talnolor.utils.LocationResourceProvider

/*
 * What the suggestion list (SuggestionAdapter) calls: the favourite icons of history locations and the savers of a
 * new favourite order.
 */

/** The icon of a history location: its favourite icon ([FavoriteIcons]) if it has one, else its location's icon. */
object LocationIconHelper {

    fun resolveIconResId(iconName: String?, context: Context, location: Location?, forMap: Boolean): Int? {
        FavoriteIcons.getIconResId(iconName, context, null, false)?.let { return it }
        return location?.let { LocationResourceProvider(context, it).getDrawableResId(forMap) }
    }

    /** The spoken name of a favourite icon ([FavoriteIcons]), if it has one. */
    fun resolveDescription(iconName: String?, context: Context, location: Location?): String? =
        FavoriteIcons.getIconDescription(iconName, context, null)
}

/** Stores the favourite locations' new order: each favourite's index is its place among the favourites of [items]. */
suspend fun LocationHistorySaver(filter: HistoryFilter, items: List<RmvLocationHistoryItem>) {
    val dao = filter.historyRepository.entryDao
    items.map { it.historyEntry }.filter { it.isFavorite }.forEachIndexed { index, entry ->
        if (entry.favoriteIndex != index) dao.save(entry.copy(favoriteIndex = index))
    }
}

/** Stores the favourite connections' new order, as [LocationHistorySaver] does for locations. */
suspend fun FavoriteHistorySaver(filter: HistoryFilter, items: List<ConnectionHistoryItem2>) {
    val dao = filter.historyRepository.lookupDao
    items.map { it.historyEntry }.filter { it.isFavorite }.forEachIndexed { index, entry ->
        if (entry.favoriteIndex != index) dao.insert(entry.copy(favoriteIndex = index))
    }
}

/** The request's ends and vias under the names the history rows read. */
val TalnolorConnectionRequestParams.start: Location?
    get() = startLocation

val TalnolorConnectionRequestParams.target: Location?
    get() = targetLocation

val TalnolorConnectionRequestParams.viaLocations: Array<Location?>
    get() = vias ?: emptyArray()

/** All history locations, in the history's order (favourites by their index, the rest newest first). */
suspend fun LocationHistoryRepository.getAllLocationHistories(query: String): List<RmvLocationHistoryEntry> =
    allEntries.first()

/** All history connections, ordered as the locations are. */
suspend fun LocationHistoryRepository.getAllConnectionHistories(query: String): List<RmvConnectionHistoryEntry> =
    lookupDao.observeAll().first().sortedWith { o1, o2 ->
        when {
            o1.isFavorite != o2.isFavorite -> (if (o2.isFavorite) 1 else 0) - (if (o1.isFavorite) 1 else 0)
            o1.isFavorite -> o1.favoriteIndex - o2.favoriteIndex
            else -> o2.timestamp.compareTo(o1.timestamp)
        }
    }

/** The list icon of the provider's location. */
val LocationResourceProvider.drawableResource: Int
    get() = getDrawableResId(false)
