package talnolor

import android.os.Looper
import androidx.lifecycle.LiveData
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.PushAbo
import de.talnolor.data.push.PushRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An alarm for a planned connection, as the connection's alarm sheet saves it (PushAboFactory.createConnectionAbo,
 * then the sheet's save: ResultChannelFactory.savePushAbo): the device registers with the push server (its user and
 * channel), the subscription is created there, and the "My alarms" page lists it back from the server
 * (AlarmsViewModel.loadAlarms: subscription search and details).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ConnectionAlarmTest {

    @get:Rule
    val hci = HciStandInRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun openAlarmStore() = PushRepository.init(app)

    /** The alarm store outlives the test (its database is kept once opened). */
    @After
    fun clearAlarmStore() = runBlocking { withContext(Dispatchers.IO) { PushRepository.instance.dao.deleteAllAbos() } }

    /** Idles the main thread until [done], while the server's answers arrive on other threads. */
    private fun waitFor(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    private fun <T> collectAll(flow: Flow<T>): List<T> {
        val values = CopyOnWriteArrayList<T>()
        val job = CoroutineScope(Dispatchers.IO).launch { flow.collect { values += it } }
        waitFor { job.isCompleted }
        return values
    }

    private fun <T> LiveData<T>.observed(): LiveData<T> = also { it.observeForever { } }

    private fun plannedConnection(): Pair<de.talnolor.data.Connection, TalnolorConnectionRequestParams> {
        val params = TalnolorConnectionRequestParams(
            Location(name = "Lindenau Klinikum", type = Location.TYP_STATION),
            Location(name = "Lindenau Ost Bahnhof", type = Location.TYP_STATION),
            MyCalendar(ZonedDateTime.of(LocalDate.now().plusDays(1), LocalTime.of(7, 55), ZoneId.systemDefault())),
        )
        val holder = runBlocking { ConnectionRequestSource(app).queryRange(params) }.getOrThrow()
        return holder.getConnection(0) to params
    }

    @Test
    fun alarmForAConnectionIsSubscribedAndListedBackFromTheServer() {
        val (connection, params) = plannedConnection()
        val abo = PushAboFactory.createConnectionAbo(app, connection, params, false)!!

        val saving = collectAll(ResultChannelFactory(app).savePushAbo(abo))
        assertEquals(saving.last().message.toString(), Resource2.ResourceState.SUCCESS, saving.last().state)

        val subscription = hci.server.subscriptions.subscriptions.values.single()
        assertEquals("conSubscr", subscription.kind)
        assertEquals(subscription.id.toString(), abo.id)

        val alarms = AlarmsViewModel(app)
        val list = alarms.alarmListLiveData.observed()
        val load = alarms.loadEvents.observed()
        alarms.loadAlarms(true)
        waitFor { load.value?.value?.state == Resource2.ResourceState.SUCCESS && list.value.orEmpty().any { it is ConnectionAboWithEvents } }

        // The page lists the server's subscription, with the route this device planned.
        val listed = list.value.orEmpty().filterIsInstance<ConnectionAboWithEvents>().map { it.abo }
        assertEquals(listOf(abo.id), listed.map { it.id })
        assertEquals(PushAbo.Status.ACTIVE, listed.single().status)
        assertEquals("Lindenau Klinikum", listed.single().reqParams.startLocation.name)
    }

    /** After an alarm registered the device, Firebase hands the app a new token: the push server's channel gets it. */
    @Test
    fun aNewPushTokenBecomesTheChannelsAddress() {
        val (connection, params) = plannedConnection()
        collectAll(ResultChannelFactory(app).savePushAbo(PushAboFactory.createConnectionAbo(app, connection, params, false)!!))
        val user = hci.server.subscriptions.users.values.single()

        org.robolectric.Robolectric.buildService(com.miravex.rmv30.RMVMessagingService::class.java).create().get().onNewToken("token-2")

        val channel = user.channels.values.single()
        assertEquals("\"token-2\"", channel["address"].toString())
        assertEquals("\"de\"", channel["language"].toString())
    }

    /** The alarm's connection is reconstructed, then searched for by a checksum no trip has: each search reports once. */
    @Test
    fun eachSearchWithoutTheAlarmsConnectionReportsOnce() {
        val (connection, params) = plannedConnection()
        val abo = PushAboFactory.createConnectionAbo(app, connection, params, false)!!.apply { checksumAnyDay = "gone" }
        val reports = java.util.concurrent.atomic.AtomicInteger()
        var found = false
        val resolver = AboConnectionResolver(app, abo)
        resolver.start(object : AboConnectionResolver.ResultListener {
            override fun onNotFound() { reports.incrementAndGet() }
            override fun onFound(connection: de.talnolor.data.Connection, reqParams: TalnolorConnectionRequestParams) { found = true }
        })
        waitFor { found }
        resolver.refresh()
        waitFor { reports.get() == 1 }
        resolver.refresh()
        waitFor { reports.get() >= 2 }
        Thread.sleep(200)
        assertEquals(2, reports.get())
    }
}
