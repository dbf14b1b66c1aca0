package de.talnolor.data.push

import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.MyCalendar
import de.talnolor.data.PushAbo
import de.talnolor.data.RegionPushAbo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Abos are kept in four per-type stores (connection, interval, journey, region), and the default
 * methods here fan out across all four.
 */
interface PushDao {

    suspend fun insertRegionAbo(abo: RegionPushAbo)

    suspend fun insertJourneyAbo(abo: JourneyPushAbo)

    suspend fun insertIntervalAbo(abo: IntervalPushAbo)

    suspend fun insertConnectionAbo(abo: ConnectionPushAbo)

    suspend fun insertAll(abos: ArrayList<PushAbo>)

    fun observeRegionAbos(): Flow<List<RegionPushAbo>>

    fun observeJourneyAbos(): Flow<List<JourneyPushAbo>>

    fun observeIntervalAbos(): Flow<List<IntervalPushAbo>>

    fun observeConnectionAbos(): Flow<List<ConnectionPushAbo>>

    fun observeConnectionAbosWithEvents(): Flow<List<ConnectionPushAbo>>

    fun observeIntervalAbosWithEvents(): Flow<List<IntervalPushAbo>>

    fun observeJourneyAbosWithEvents(): Flow<List<JourneyPushAbo>>

    fun observeRegionAbosWithEvents(): Flow<List<RegionPushAbo>>

    fun isAboMatching(id: String, channelId: String, subscriberId: String, type: String): Boolean

    suspend fun updateConnectionAboChannels(id: String, channelIds: List<String>)

    suspend fun updateIntervalAboChannels(id: String, channelIds: List<String>)

    suspend fun updateJourneyAboChannels(id: String, channelIds: List<String>)

    suspend fun updateRegionAboChannels(id: String, channelIds: List<String>)

    fun getAbosForChannel(channelId: String): ArrayList<PushAbo>

    /**
     * Retrieves all abos that are subscribed to a specific [channelId].
     */
    suspend fun getAllAbosWithChannel(channelId: String): List<PushAbo> {
        // The four queries run one after another in the calling coroutine.
        val connectionAbos = getConnectionAbosByChannel(channelId)
        val intervalAbos = getIntervalAbosByChannel(channelId)
        val journeyAbos = getJourneyAbosByChannel(channelId)
        val regionAbos = getRegionAbosByChannel(channelId)
        // Results come in the order connection, interval, journey, region, and are not
        // deduplicated.
        return (connectionAbos + intervalAbos + journeyAbos + regionAbos)
    }

    suspend fun getConnectionAbosByChannel(channelId: String): List<ConnectionPushAbo>

    suspend fun getIntervalAbosByChannel(channelId: String): List<IntervalPushAbo>

    suspend fun getJourneyAbosByChannel(channelId: String): List<JourneyPushAbo>

    suspend fun getRegionAbosByChannel(channelId: String): List<RegionPushAbo>

    suspend fun getAllAbosWithServiceId(serviceId: String): List<PushAbo>

    /**
     * Replaces the channels in all abo types
     */
    fun setChannelsOnAllAbos(channelIds: List<String>) {
        // Each type is updated by its own call, in the same order as the queries above.
        setChannelsOfConnectionAbos(channelIds)
        setChannelsOfIntervalAbos(channelIds)
        setChannelsOfJourneyAbos(channelIds)
        setChannelsOfRegionAbos(channelIds)
    }

    fun setChannelsOfConnectionAbos(channelIds: List<String>)

    fun setChannelsOfIntervalAbos(channelIds: List<String>)

    fun setChannelsOfJourneyAbos(channelIds: List<String>)

    fun setChannelsOfRegionAbos(channelIds: List<String>)

    fun getConnectionAbo(id: String): ConnectionPushAbo?

    fun findConnectionAbo(id: String, channelId: String, subscriberId: String): ConnectionPushAbo?

    /**
     * Provides observable connection abo by id
     */
    fun observeConnectionAbo(id: String): Flow<ConnectionPushAbo?>

    fun getRegionAbo(id: String): RegionPushAbo?

    /**
     * Provides observable region abo by id
     */
    fun observeRegionAbo(id: String): Flow<RegionPushAbo?>

    fun getIntervalAbo(id: String): IntervalPushAbo?

    /**
     * Provides observable interval by id
     */
    fun observeIntervalAbo(id: String): Flow<IntervalPushAbo?>

    fun getJourneyAbo(id: String): JourneyPushAbo?

    /**
     * Provides observable journey abo by id
     */
    fun observeJourneyAbo(id: String): Flow<JourneyPushAbo?>

    /**
     * The push events received for the abo [aboId], newest first.
     */
    fun observeEvents(aboId: String): Flow<List<de.talnolor.data.PushEvent>>

    fun countIntervalAbos(id: String): Int

    fun countConnectionAbos(id: String): Int

    fun countRegionAbos(id: String): Int

    fun getAboIdsBySubscriber(channelId: String, subscriberId: String): ArrayList<de.talnolor.data.request.connection.TalnolorConnectionRequestParams>

    fun getAllRegionAboIds(): ArrayList<String>

    fun getAllJourneyAboIds(): ArrayList<String>

    fun getAllIntervalAboIds(): ArrayList<String>

    fun getAllConnectionAboIds(): ArrayList<String>

    fun pauseAbo(id: String, until: MyCalendar?)

    fun deleteAboEvents(id: String): Int

    fun deletePushEvent(id: String)

    fun deleteAllPushEvents()

    fun deleteAllAbos()

    fun deleteAllConnectionAbos()

    fun deleteAllRegionAbos()

    fun deleteAllJourneyAbos()

    fun deleteAllIntervalAbos()

    fun deleteAboById(id: String)

    fun removeAboFromAllTables(id: String)

    /**
     * Removes the abo with [id]; its push events are only removed once no abo with this id is left.
     */
    fun delete(id: String) {
        // The counts are taken after the delete, so push events stay while an interval, connection,
        // journey or region abo with this id still exists.
        deleteAboById(id)
        if (countIntervalAbos(id) == 0 && countConnectionAbos(id) == 0 && countRegionAbos(id) == 0 && !hasJourneyAbo(id)) {
            deleteAboEvents(id)
        }
    }

    fun clearAll() {
        // Abos are removed before the push events. Neither step depends on the other's result.
        deleteAllConnectionAbos()
        deleteAllIntervalAbos()
        deleteAllJourneyAbos()
        deleteAllRegionAbos()
        deleteAllPushEvents()
    }

    fun hasConnectionAbo(id: String): Boolean

    fun hasRegionAbo(id: String): Boolean

    fun hasIntervalAbo(id: String): Boolean

    fun hasJourneyAbo(id: String): Boolean

    fun isAboSubscribed(id: String, channelId: String, subscriberId: String): Boolean

    /**
     * Queries the entire database and returns all abo ids
     *
     * @return List of abo ids
     */
    fun getAllAboIds(): List<String> {
        // Ids are concatenated per type, so an id stored under more than one type appears once for
        // each.
        return getAllConnectionAboIds() + getAllIntervalAboIds() + getAllJourneyAboIds() + getAllRegionAboIds()
    }

    /**
     * Abo retrieving method for getting the abo for the given [id]
     *
     * @param id identifier
     * @return PushAbo
     */
    fun getAbo(id: String): PushAbo? {
        // The first non-null hit wins: connection, then interval, then journey, then region.
        return getConnectionAbo(id) ?: (getIntervalAbo(id) ?: getJourneyAbo(id) ?: getRegionAbo(id))
    }

    fun hasRegionAbos(): Boolean

    fun hasJourneyAbos(): Boolean

    fun hasConnectionAbos(): Boolean

    fun hasIntervalAbos(): Boolean

    /** Whether any abo is active or being monitored. */
    fun hasActiveAbos(): Boolean =
        getAllAboIds().any { getAbo(it)?.status.let { s -> s == PushAbo.Status.ACTIVE || s == PushAbo.Status.MONITORING } }

    fun hasAnyAbos(): Boolean {
        // Stops at the first type that reports abos.
        return hasConnectionAbos() || hasIntervalAbos() || hasJourneyAbos() || hasRegionAbos()
    }

    /**
     * Saves the given [abo] to the database.
     *
     * @param abo abo
     */
    suspend fun save(abo: PushAbo) {
        // Any PushAbo subtype outside these four is rejected with IllegalArgumentException.
        when (abo) {
            is ConnectionPushAbo -> insertConnectionAbo(abo)
            is IntervalPushAbo -> insertIntervalAbo(abo)
            is JourneyPushAbo -> insertJourneyAbo(abo)
            is RegionPushAbo -> insertRegionAbo(abo)
            else -> throw IllegalArgumentException("Unsupported PushAbo type")
        }
    }

    /**
     * Writes the subscribed channel ids of the given [abo] to its table.
     */
    suspend fun updateAboChannels(abo: PushAbo) {
        // Unlike save, an abo of any other type is ignored here without error.
        when (abo) {
            is ConnectionPushAbo -> updateConnectionAboChannels(abo.id, abo.subscribedChannelIds)
            is IntervalPushAbo -> updateIntervalAboChannels(abo.id, abo.subscribedChannelIds)
            is JourneyPushAbo -> updateJourneyAboChannels(abo.id, abo.subscribedChannelIds)
            is RegionPushAbo -> updateRegionAboChannels(abo.id, abo.subscribedChannelIds)
        }
    }

    /**
     * Computes whether the abo store contains an abo with the given [id] or not
     *
     * @param id identifier
     * @return true if persistent, false otherwise
     */
    fun containsAbo(id: String): Boolean {
        // Stops at the first type that holds the id, checked in the same order as getAbo.
        return hasConnectionAbo(id) || hasIntervalAbo(id) || hasJourneyAbo(id) || hasRegionAbo(id)
    }

    /**
     * Removes abos from database
     *
     * @param abos abos to be removed
     */
    suspend fun deleteAbos(abos: List<PushAbo>)

    fun replaceAllAbos(abos: ArrayList<PushAbo>)

    fun hasPushEvents(): Boolean

    fun hasAboEvents(): Boolean

    /** Marks the push events of [aboId] as seen: each one's timestamp set to its arrival. */
    fun resetEventTimestamps(aboId: String?)

    /**
     * Returns all abos with non-empty events.
     *
     * @return List of push abos
     */
    fun getAbosWithNonEmptyEvents(): Flow<List<PushAbo>> {
        // combine emits nothing until each of the four flows has emitted once. After that, an
        // emission from any of them yields a fresh concatenated list.
        return combine(
            observeConnectionAbosWithEvents(),
            observeIntervalAbosWithEvents(),
            observeJourneyAbosWithEvents(),
            observeRegionAbosWithEvents()
        ) { connections, intervals, journeys, regions ->
            connections + intervals + journeys + regions
        }
    }

    /**
     * The latest timestamp among the push events of [aboId], or null when it has none.
     */
    suspend fun getLatestEventTimestamp(aboId: String): MyCalendar?

    suspend fun deleteEventsOfAbos(aboIds: List<String>)

    suspend fun insertEvents(events: List<de.talnolor.data.PushEvent>)
}
