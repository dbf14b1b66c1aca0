package talnolor

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.widget.services.LegacyWidgetWorker
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The departure widget: the launcher's update reaches the app's widget receiver, which starts the widget worker; the
 * worker loads the board of the widget's stop from the journey-planner server's stand-in and fills the widget's rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class WidgetWorkerTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @get:Rule
    val standIn = HciStandInRule()

    private val marktplatz = Location.Builder("Lindenau Marktplatz", Location.TYP_STATION).setStationNumber(900100002)
        .setGeoPoint(GeoPoint(50_111_000, 8_682_000)).build()

    private var widgetId = 0

    @After
    fun tearDown() {
        BitmapStorageProvider.getMap("widgetdata").remove(widgetId.toString())
        settleDataStores()
        stopKoin()
    }

    /** Runs the main looper until [done] (the worker runs on other threads), for at most ten seconds. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The widget's departure rows (the blank rows that pad the list left out). */
    private fun rows(widget: View?): List<View> {
        val list = widget?.findViewById<ViewGroup>(R.id.widget_member_layout) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.text(R.id.widget_name).isNotEmpty() }
    }

    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().let { executor ->
        try { executor.submit(block).get() } finally { executor.shutdown() }
    }

    private fun parameters(id: UUID, input: Data) = WorkerParameters(
        id, input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
        SynchronousExecutor(), Dispatchers.Unconfined, WorkManagerTaskExecutor(SynchronousExecutor()),
        object : WorkerFactory() { override fun createWorker(c: Context, n: String, p: WorkerParameters): ListenableWorker? = null },
        { _, _, _ -> throw UnsupportedOperationException() },
        { _, _, _ -> throw UnsupportedOperationException() },
    )

    /**
     * Places a departure widget for the Marktplatz (its set-up stores the stop's board request under the widget's id)
     * and lets the launcher's update reach the app's widget receiver (from the manifest), which starts the widget
     * worker; runs that worker as WorkManager does and returns the widget's view. Under Robolectric WorkManager takes
     * the test's process for a secondary one and leaves its work to the job scheduler, which runs nothing: the worker
     * is run here from the receiver's own request.
     */
    private fun placeWidgetAndUpdate(departures: Boolean = true): View {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgetId = widgets.createWidget(WidgetReceiver::class.java, R.layout.haf_widget_station_table)
        shadowOf(Looper.getMainLooper()).idle()
        val enqueuedBefore = WorkManager.getInstance(app).getWorkInfosByTag(LegacyWidgetWorker::class.java.name).get().map { it.id }
        BitmapStorageProvider.getMap("widgetdata")
            .put(widgetId.toString(), TalnolorStationTableRequestParams(marktplatz, MyCalendar(), departures).serialize())

        app.sendBroadcast(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClassName(app, WidgetReceiver::class.java.name)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        )
        shadowOf(Looper.getMainLooper()).idle()

        val work = WorkManager.getInstance(app).getWorkInfosByTag(LegacyWidgetWorker::class.java.name).get()
            .single { it.state == WorkInfo.State.ENQUEUED && it.id !in enqueuedBefore }
        val input = background { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input }
        val result = background { runBlocking { LegacyWidgetWorker(app, parameters(work.id, input)).doWork() } }
        assertEquals(ListenableWorker.Result.success(), result)
        idleUntil { widgets.getViewFor(widgetId).text(R.id.widget_top_location).isNotEmpty() }
        return widgets.getViewFor(widgetId)
    }

    @Test
    fun theWidgetWorkerFillsTheWidgetsRowsFromTheJourneyPlanner() {
        val widget = placeWidgetAndUpdate()

        assertEquals("Lindenau Marktplatz", widget.text(R.id.widget_top_location))
        assertTrue(widget.text(R.id.widget_top_update).isNotEmpty())
        val rows = rows(widget)
        assertTrue(rows.isNotEmpty())
        // Only the tram calls at the Marktplatz, towards either end of its line.
        rows.forEach {
            assertEquals("Tram 1", it.text(R.id.widget_name))
            assertTrue(it.text(R.id.widget_direction), it.text(R.id.widget_direction).trim() in listOf("Lindenau Hauptbahnhof", "Lindenau Nordpark"))
            assertTrue(it.text(R.id.widget_update), it.text(R.id.widget_update).matches(Regex(".+ \\d\\d:\\d\\d")))
        }
        // The board was asked of the journey planner for the widget's stop.
        val boards = standIn.server.requests.flatMap { it["svcReqL"]!!.jsonArray }.map { it.jsonObject }
            .filter { it["meth"]!!.jsonPrimitive.content == "StationBoard" }
        assertTrue(boards.isNotEmpty())
    }

    @Test
    fun anArrivalsWidgetListsTheArrivalsAtItsStop() {
        val widget = placeWidgetAndUpdate(departures = false)

        val rows = rows(widget)
        assertTrue(rows.isNotEmpty())
        // Each row is a tram arriving at the Marktplatz, from either end of its line, at its arrival time.
        rows.forEach {
            assertEquals("Tram 1", it.text(R.id.widget_name))
            assertTrue(it.text(R.id.widget_direction), it.text(R.id.widget_direction).trim() in listOf("Lindenau Hauptbahnhof", "Lindenau Nordpark"))
            assertTrue(it.text(R.id.widget_update), it.text(R.id.widget_update).matches(Regex("Arr\\. \\d\\d:\\d\\d")))
        }
    }

    @Test
    fun aBoardThatFailsShowsTheRequestsErrorAndNoRows() {
        // The journey planner can't be reached (nothing listens on the port the app is pointed at).
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        AppStats.getMap("feature_flags").put("hci_url_override_url", "http://127.0.0.1:$closedPort/")

        val widget = placeWidgetAndUpdate()

        assertEquals("Lindenau Marktplatz", widget.text(R.id.widget_top_location))
        assertEquals(app.getString(R.string.haf_error_code_CGI_FAIL), widget.text(R.id.widget_default_text))
        assertTrue(rows(widget).isEmpty())
    }
}
