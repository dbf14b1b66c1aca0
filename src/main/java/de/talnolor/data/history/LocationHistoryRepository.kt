/*
 * Keeps the persisted location history and finds entries by type, name and position rather than by
 * key alone. matchLocation is the core lookup: updateItem, getItem and makeSmartLocation all go
 * through it. sortedAndFiltered returns a filtered view ordered by LocationHistoryComparator.
 */
package de.talnolor.data.history

import de.talnolor.data.Location
import de.talnolor.tracking.Webbug
import de.talnolor.utils.distance

class LocationHistoryRepository : PersistedHistoryRepository<SmartLocation>(SmartLocationHistoryStore()) {

    override fun updateItem(item: HistoryItem<SmartLocation>): Boolean {
        return replaceItem(matchLocation(item.data.location), item)
    }

    override fun getKey(data: SmartLocation): String {
        return data.location.historyKey
    }

    /**
     * Only favorable locations without a main mast are stored; makeSmartLocation maps a location
     * to mainMastOrThis before matching.
     */
    override fun isAccepted(data: SmartLocation): Boolean {
        return data.location.isFavorable && data.location.mainMast == null
    }

    fun makeSmartLocation(location: Location): SmartLocation {
        val newLocation = location.mainMastOrThis
        return matchLocation(newLocation)?.data?.copy(newLocation) ?: SmartLocation(newLocation)
    }

    /**
     * Returns an instance from this [HistoryRepository] that matches the provided [Location], if any.
     *
     * Returns `null` if there's no matching instance available; the result could be used in `replaceItem(...)`, etc..
     */
    fun matchLocation(location: Location): HistoryItem<SmartLocation>? {
        // With at most one same-type, same-name candidate and a type other than 3, that candidate
        // or null is returned without a position check. Otherwise the nearest candidate under
        // distance 50 wins. Candidates without a geoPoint score 50 and never match, and a query
        // without a geoPoint returns null. Example: candidates at 12 and 70 return the one at 12.
        val candidates = getItems().filter { it.data.location.type == location.type && it.data.location.name == location.name }
        if (candidates.size <= 1 && location.type != 3) {
            return candidates.firstOrNull()
        }
        val geopoint = location.geoPoint ?: return null
        return candidates
            .map { Pair(it, when (val p = it.data.location.geoPoint) { null -> 50; else -> distance(p, geopoint) }) }
            .minByOrNull { it.second }
            ?.takeIf { it.second < 50 }
            ?.first
    }

    override fun getItem(location: SmartLocation?): HistoryItem<SmartLocation>? = location?.let { matchLocation(it.location) }

    /**
     * The tracking event is sent only when the base implementation returns true.
     */
    override fun markAsFavorite(location: SmartLocation?, favorite: Boolean): Boolean = when {
        super.markAsFavorite(location, favorite) -> {
            Webbug.trackEvent(if (favorite) "favorite-location-marked" else "favorite-location-unmarked")
            true
        }
        else                                     -> false
    }

    @JvmOverloads
    fun sortedAndFiltered(stationsOnly: Boolean = false, quickAccess: Boolean = true, regularAccess: Boolean = true): HistoryRepository<SmartLocation> {
        return FilteredHistoryRepository<SmartLocation>(this, { (!stationsOnly || it.data.location.type == 1) && ((quickAccess && it.data.isQuickAccess) || (regularAccess && !it.data.isQuickAccess)) }, LocationHistoryComparator);
    }

    object LocationHistoryComparator : Comparator<HistoryItem<SmartLocation>> {
        override fun compare(o1: HistoryItem<SmartLocation>, o2: HistoryItem<SmartLocation>): Int {
            // An earlier quickAccessTimestamp sorts first, and a missing one counts as
            // Long.MAX_VALUE, so such items go last; ties fall back to HistoryItemComparator.
            return (o1.data.quickAccessTimestamp ?: Long.MAX_VALUE).compareTo(o2.data.quickAccessTimestamp ?: Long.MAX_VALUE).takeIf { it != 0 }
                ?: HistoryItemComparator<SmartLocation>().compare(o1, o2)
        }
    }
}
