/*
 * Exercises two pages of the debug tools under RMVApplication. The first test opens
 * DebugInfoActivity, jumps its pager to the library versions page and reads the texts of the rows
 * on screen. It expects one row that starts with Kotlin and ends with the running Kotlin version.
 * The second test turns request logging on, logs one POST request under a timestamp key and opens
 * LogDetailsActivity with that key. It polls until the method field fills in, then checks the
 * method and the URL.
 */
package talnolor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.app.debug.DebugInfoActivity
import de.talnolor.app.debug.LogDetailsActivity
import de.talnolor.utils.logger.RequestFileLogger
import de.talnolor.utils.logger.RequestLogger
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The debug info screen (opened from the map settings with the developer PIN): its library versions page, and the
 * request page of a logged request's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class LibraryVersionsFragmentTest {

    /** RMVApplication starts the live-navigation SDK's Koin once per test. */
    @After
    fun stopLiveNavigation() {
        // Pending data store work is settled first, then Koin is stopped, because Koin refuses to
        // start again while it is already running.
        settleDataStores()
        stopKoin()
    }

    @Test
    fun theLibraryVersionsPageListsKotlinsVersion() {
        val activity = Robolectric.buildActivity(DebugInfoActivity::class.java).setup().visible().get()
        // Index 3 is the fourth page; with smoothScroll false the pager jumps there without
        // animating.
        activity.findViewById<ViewPager2>(R.id.pager_debug_info).setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the pager has created no library versions page, or more than one.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<LibraryVersionsFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.list_versions)
        assertTrue(list.adapter is LibraryVersionsAdapter)
        // Only the rows that are currently laid out are children, so the Kotlin row must be among
        // the first ones shown.
        val rows = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
        assertTrue(rows.toString(), rows.any { it.startsWith("Kotlin") && it.endsWith(KotlinVersion.CURRENT.toString()) })
    }

    @Test
    fun theRequestPageShowsTheLoggedMethodAndUrl() {
        val app = ApplicationProvider.getApplicationContext<RMVApplication>()
        // commit() writes the flag synchronously, so it is already set when the logger is created
        // on the next line.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(RequestFileLogger.LOGGING_ENABLED, true).commit()
        RequestLogger.init(RequestFileLogger(app)) // the logger of an app made by an earlier test writes elsewhere
        // The same timestamp string is the key that the details activity is opened with below.
        runBlocking { RequestLogger.getInstance().logRequest(0L, "1700000000000", "https://example.org/gate", null, "POST", mapOf("Accept" to listOf("*/*"))) }
        val intent = Intent(app, LogDetailsActivity::class.java).putExtra("logEntryTimestamp", "1700000000000")
        val activity = Robolectric.buildActivity(LogDetailsActivity::class.java, intent).setup().visible().get()
        val method = activity.findViewById<TextView>(R.id.text_log_request_httpmethod)
        // The loop polls up to 100 times, sleeping 50 ms of real time between tries (about five
        // seconds in all) and running the main looper after each sleep. It stops waiting once the
        // method text is filled in. If the text never appears, the assertion below fails.
        repeat(100) { if (method.text.isEmpty()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

        assertEquals("POST", method.text.toString())
        assertEquals("https://example.org/gate", activity.findViewById<TextView>(R.id.text_log_request_url).text.toString())
    }

    /**
     * Walks the view tree depth first, returning the text of each TextView it finds in child
     * order. Views that are neither text views nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
