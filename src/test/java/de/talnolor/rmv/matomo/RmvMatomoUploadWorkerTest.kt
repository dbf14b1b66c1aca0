package de.talnolor.rmv.matomo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.miravex.rmv30.RMVApplication
import de.talnolor.app.AppState
import de.talnolor.rmv.TalnolorComponentProvider
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.matomo.server.MatomoServerStandIn
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import talnolor.TrackingSettings
import talnolor.trackEvent

/** Usage tracking: events the library tracks are queued in the event database; the upload worker sends them and clears them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class RmvMatomoUploadWorkerTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()
    private var storedConsent: String? = null

    @Before
    fun readConsent() {
        storedConsent = AppState.getInstance().settingsStorage.get("tracking")
    }

    /**
     * The tracking component outlives the test in this process: give it back a tracker (on this machine, never the
     * outside host) and the consent as it was.
     */
    @After
    fun restoreTracking() {
        TrackingSettings(app).setTrackingAllowed(false)
        TrackingSettings(app).setTrackingAllowed(true)
        System.clearProperty("rmv.matomo.url")
        if (storedConsent == null) AppState.getInstance().settingsStorage.remove("tracking")
        else AppState.getInstance().settingsStorage.put("tracking", storedConsent)
    }

    /** RMVApplication starts the live-navigation SDK's Koin once per test. */
    @After
    fun stopLiveNavigation() {
        settleDataStores()
        stopKoin()
    }

    @Test
    fun uploadSendsTheQueuedEventsAndClearsThem() {
        MatomoServerStandIn().start().use { server ->
            // The setting that points tracking at this machine, as the start command sets it.
            System.setProperty("rmv.matomo.url", "${server.baseUrl}/matomo.php")
            val context = app

            // The privacy setting: tracking off, then on again, builds the tracker with the upload URL.
            TrackingSettings(context).setTrackingAllowed(false)
            Thread.sleep(500)   // the switch-off clears the queue in the background
            TrackingSettings(context).setTrackingAllowed(true)
            val dao = TalnolorComponentProvider.trackingComponent.matomoEventDao!!

            trackEvent("Planner", "search", "tap")
            trackEvent("Planner", "details", "tap")
            trackEvent("Map", "zoom", "pinch")
            val deadline = System.currentTimeMillis() + 10_000
            while (background { dao.getAll() }.size < 3 && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals(3, background { dao.getAll() }.size)
            assertTrue(server.requests().isEmpty())

            // WorkManager runs the worker on its own thread.
            val result = background { RmvMatomoUploadWorker(context, parameters()).doWork() }

            assertEquals(ListenableWorker.Result.success(), result)
            // The queue is filled from background inserts, so its order is not the order of tracking.
            assertEquals(
                setOf("Planner" to "search", "Planner" to "details", "Map" to "zoom"),
                server.requests().map { it["e_c"] to it["e_n"] }.toSet(),
            )
            assertEquals(3, server.requests().size)
            assertTrue(background { dao.getAll() }.isEmpty())
        }
    }

    private fun <T> background(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().let { executor ->
        try { executor.submit(block).get() } finally { executor.shutdown() }
    }

    private fun parameters() = WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
        SynchronousExecutor(), Dispatchers.Unconfined, WorkManagerTaskExecutor(SynchronousExecutor()),
        object : WorkerFactory() { override fun createWorker(c: Context, n: String, p: WorkerParameters): ListenableWorker? = null },
        { _, _, _ -> throw UnsupportedOperationException() },
        { _, _, _ -> throw UnsupportedOperationException() },
    )
}
