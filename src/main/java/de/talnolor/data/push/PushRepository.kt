/*
 * Stores and observes push subscriptions ("abos") and their push events through a PushDao, and
 * exposes one shared instance that must be created by init before use. Writes from saveAll, save
 * and removeChannelFromAllAbos run one at a time under a shared mutex. Each saved abo and each
 * saved event has its abo id posted as an Event to ErrorLogger.instance. The observe functions
 * pair an abo flow with its event flow. hasEquivalentAbo checks whether a matching subscription
 * already exists, and getWeekdayMask builds the weekday string for connection abos.
 */
package de.talnolor.data.push

import android.content.Context

import de.talnolor.data.Connection
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent

import de.talnolor.app.MainConfig
import de.talnolor.utils.livedata.Event
import talnolor.ErrorLogger
import talnolor.PushAboWithEvents
import talnolor.RequestParamsUtils
import talnolor.WeekdayUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PushRepository(val dao: PushDao) {
    /**
     * Serializes the write operations of this instance, so a batch is never interleaved with
     * another batch's saves, deletes or channel updates.
     */
    private val mutex = Mutex()

    suspend fun saveAll(pushAbos: List<PushAbo>) {
        mutex.withLock {
            for (abo in pushAbos) {
                dao.save(abo)
                // Posted after each individual save, so observers get one Event per abo in list
                // order.
                ErrorLogger.instance.postValue(Event(abo.id))
            }
        }
    }

    fun getAbos() = dao.getAbosWithNonEmptyEvents()

    fun getAbo(id: String) = dao.getAbo(id)

    fun getAllAbos() = dao.observeConnectionAbos()

    fun getAboLiveById(id: String) = dao.observeRegionAbo(id)

    fun getIntervalAbos() = dao.observeIntervalAbos()

    fun getAbosForChannel(channelId: String) = dao.observeIntervalAbo(channelId)

    fun getAllAboIds() = dao.observeJourneyAbos()

    fun getExpiredAbos() = dao.getAbosWithNonEmptyEvents()

    fun getAboChannelCount(aboId: String) = dao.observeConnectionAbo(aboId)

    fun getAboByChecksum(checksum: String) = dao.observeJourneyAbo(checksum)

    /**
     * The abo [id] of each type with the push events received for it; null while there is no such abo.
     */
    fun observeConnectionAbo(id: String) = withEvents(id, dao.observeConnectionAbo(id))

    fun observeIntervalAbo(id: String) = withEvents(id, dao.observeIntervalAbo(id))

    fun observeJourneyAbo(id: String) = withEvents(id, dao.observeJourneyAbo(id))

    fun observeRegionAbo(id: String) = withEvents(id, dao.observeRegionAbo(id))

    private fun withEvents(id: String, abo: Flow<PushAbo?>): Flow<PushAboWithEvents?> =
        combine(abo, dao.observeEvents(id)) { pushAbo, events -> pushAbo?.let { PushAboWithEvents(it, events) } }

    suspend fun removeChannelFromAllAbos(channelId: String) {
        mutex.withLock {
            // Get all abos with this channel
            val abosWithChannel = dao.getAbosForChannel(channelId)
            
            // Remove the channel from each abo's subscribed channels
            for (abo in abosWithChannel) {
                // The channel is dropped from the loaded abo object first, and updateAboChannels
                // then writes the changed channel list back.
                abo.subscribedChannelIds.remove(channelId)
                dao.updateAboChannels(abo)
            }
        }
    }

    suspend fun save(events: List<PushEvent>) {
        mutex.withLock {
            // Set timestamp for events that don't have one
            for (event in events) {
                // Only events without a timestamp are filled in, using the latest timestamp stored
                // for their own abo; this lookup runs before the delete below.
                if (event.timestamp == null) {
                    event.timestamp = dao.getLatestEventTimestamp(event.aboId)
                }
            }

            // Deletes the stored events of every abo in the batch, so after the insert each of
            // those abos holds exactly the events of this call. An abo that appears several times
            // in the list is still covered once.
            dao.deleteEventsOfAbos(events.map { it.aboId })

            dao.insertEvents(events)
            events.forEach { ErrorLogger.instance.postValue(Event(it.aboId)) }
        }
    }

    fun hasEquivalentAbo(context: Context, pushAbo: PushAbo): Boolean {
        return when (pushAbo) {
            is ConnectionPushAbo -> 
                dao.isAboMatching(
                    pushAbo.id,
                    pushAbo.checksum,
                    pushAbo.checksumAnyDay,
                    WeekdayUtils.weekdaysToString(pushAbo.selectedWeekdays)
                )

            is IntervalPushAbo -> {
                // Candidates come from the DAO filtered by subscriber id and weekday string. Each
                // one must match on start, target, vias (compared by content), period and
                // hour-minute of the date.
                dao.getAboIdsBySubscriber(pushAbo.id, WeekdayUtils.weekdaysToString(pushAbo.selectedWeekdays))
                    .any {
                        val searchCandidate = it
                        val searchRequest = pushAbo.reqParams
                        if (searchCandidate.startLocation == searchRequest.startLocation
                            && searchCandidate.targetLocation == searchRequest.targetLocation
                            && searchCandidate.vias.contentEquals(searchRequest.vias)
                            && searchCandidate.period == searchRequest.period
                            && searchCandidate.date?.hourMinute == searchRequest.date?.hourMinute
                        ) {
                            // The configured request options are applied to both parameter sets
                            // before their journey filters are read and compared.
                            val allOptions = MainConfig.getInstance().requestOptions
                            RequestParamsUtils.apply(searchCandidate, allOptions)
                            RequestParamsUtils.apply(searchRequest, allOptions)
                            val filterCandidates = searchCandidate.pushJourneyFilters
                            val filterRequest = searchRequest.pushJourneyFilters
                            // If neither side has filters, the abos match, and if only one side
                            // has them, they don't. Otherwise each candidate filter needs a
                            // request filter with an equal toString: candidate [A] against request
                            // [A, B] matches, but candidate [A, B] against request [A] does not.
                            if (filterCandidates != null || filterRequest != null) {
                                filterCandidates != null && filterRequest != null
                                        && filterCandidates.all { fc -> filterRequest.any { fr -> fc.toString() == fr.toString() } }
                            } else {
                                true
                            }
                        } else {
                            false
                        }
                    }
            }

            else -> false
        }
    }

    companion object {
        @Volatile
        lateinit var instance: PushRepository

        /**
         * Each call replaces instance with a new repository over the database's DAO. Reading
         * instance before the first call throws, since it is lateinit.
         */
        fun init(context: Context) {
            synchronized(this) {
                val database = PushDatabase.getInstance(context)
                instance = PushRepository(database.getPushDao())
            }
        }

        /**
         * To prevent this ConnectionPushAbo from matching multiple days the weekday mask is
         * created based on the connection journey date.
         * If this doesn't work out it falls back to every weekday.
         *
         * @param connection the connection whose date determines the weekday
         * @return a weekday mask like "__1____"
         */
        fun getWeekdayMask(connection: Connection): String {
            // For example, a daysSinceBase of 10 gives 10 mod 7 = 3, so position 3 is set and the
            // mask is "___1___".
            val i = connection.date?.let { it.daysSinceBase.mod(7) } ?: 7

            return StringBuilder(7).apply {
                for (daysSinceBase in 0 until 7) {
                    append(if (daysSinceBase == i) "1" else "_")
                }
            }.toString()
        }
    }
}
