package de.talnolor.data.history

import de.talnolor.data.Location
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.utils.RequestParamsRevitalizer
import de.talnolor.utils.Revitalizer

/*
 * Joins: HistoryUpdate hands the revitalizers params that may be absent (no current request) and the repositories a
 * revitalization map that holds null for a broken location. Absent params have nothing to revitalize or extract.
 */

fun <T : TalnolorRequestParams> RequestParamsRevitalizer<T>.applyRevitalizedLocations(
    params: T?,
    locations: MutableMap<String, Location?>,
    lenient: Boolean
): T? = params?.let { applyRevitalizedLocations(it, locations, lenient) }

fun <T : TalnolorRequestParams> RequestParamsRevitalizer<T>.extractLocations(params: T?, locations: MutableMap<String, Location>) {
    params?.let { extractLocations(it, locations) }
}

/** The map as the repository's Java interface reads it; a null value (broken location) removes the item. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> PersistedHistoryRepository<T>.applyRevitalizedLocations(
    revitalizer: Revitalizer<T>,
    locations: HashMap<String, Location?>,
    sourceIsCached: Boolean
) = applyRevitalizedLocations(revitalizer, locations as Map<String, Location>, sourceIsCached)
