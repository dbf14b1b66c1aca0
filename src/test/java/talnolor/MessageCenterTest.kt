/*
 * Drives the app under Robolectric against the server the HCI rule runs, and checks what the All
 * messages page lists. Each test starts from cleared preference stores. It then either launches
 * MainActivity and walks the bottom navigation and the view pager to the page, or stores a filter
 * first and builds its own AllMessagesViewModel. Tests that search end in loaded(), which drains
 * the main looper until the search reaches SUCCESS or ERROR. The result is compared with held(),
 * the server's own entries filtered the same way and ordered by priority.
 */
package talnolor

import com.miravex.rmv30.offMain
import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import de.talnolor.data.Location
import de.talnolor.data.Message
import de.talnolor.data.request.him.TalnolorHimRequestParams
import de.talnolor.rmv.ui.RmvEditText
import de.talnolor.hci.server.HciStandInRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Messages tab's "All messages" page: the disruption messages the journey-planner server (its stand-in) holds,
 * most urgent first; the filter the filter sheets store (a region, today only, a station) narrows the server's search.
 * Its search field shows its text in the style it is given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MessageCenterTest {
    /**
     * A getter, so each use asks for the application Robolectric created for the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @get:Rule
    val hci = HciStandInRule()

    @Before
    fun freshInstall() {
        // Fixes the device ID to a known value before any app code reads it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Both stores are cleared before any activity starts, so nothing an earlier test stored in
        // the same process carries over.
        offMain {
            app.dataStore.edit { it.clear() }
            HimStore.getDataStore(app).edit { it.clear() }
        }
    }

    @After
    fun stopLiveNavigation() {
        settleDataStores()
        // stopKoin clears the global Koin context, so the next test's application can start Koin
        // again without a clash.
        stopKoin()
    }

    /**
     * Runs every task queued on Robolectric's main looper, including posted LiveData updates and
     * fragment transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main thread until [done], while the answers arrive on other threads. */
    private fun waitFor(done: () -> Boolean) {
        // 400 rounds of 25 ms give the background answer about ten seconds; if done() never holds,
        // the loop just ends and the caller's assertion reports what was shown.
        repeat(400) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /**
     * The first launch only stores the onboarded flag and is torn down; the second launch, with
     * the same explicit intent, starts with that flag already stored.
     */
    private fun launchOnboarded(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also {
            offMain { it.get().prefs.setOnboarded(true) }
        }.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Depth-first search through every fragment and its child fragments, because the page sits
     * inside another fragment's pager; returns the first match in that order, or null.
     */
    private fun FragmentManager.find(predicate: (Fragment) -> Boolean): Fragment? {
        for (fragment in fragments) {
            if (predicate(fragment)) return fragment
            fragment.childFragmentManager.find(predicate)?.let { return it }
        }
        return null
    }

    /** The server's messages that [keep] accepts, in the order it answers them. */
    private fun held(keep: (de.talnolor.hci.server.HimEntry) -> Boolean = { true }) =
        hci.server.messages.messages.filter(keep).sortedBy { it.priority }.map { it.head }

    /** The page's messages once a search ended. */
    private fun LiveData<MessageLoadState<List<Message>>>.loaded(): MessageLoadState<List<Message>> {
        // An empty observer makes the LiveData active, since a LiveData whose source only runs
        // while observed would otherwise never load.
        observeForever { }
        waitFor { value?.status == MessageLoadState.Status.SUCCESS || value?.status == MessageLoadState.Status.ERROR }
        // If neither status arrives within the wait, !! fails the test here when the value is
        // still null.
        return value!!
    }

    @Test
    fun allMessagesPageListsTheServersMessagesMostUrgentFirst() {
        val activity = launchOnboarded()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_message
        idle()
        val center = activity.supportFragmentManager.find { it is MessageCenterFragment }!!
        // Index 1 of the pager is the All messages page; the idle below lets the pager create its
        // fragment before find looks for it.
        center.requireView().findViewById<ViewPager2>(de.talnolor.android.R.id.message_center_view_pager).currentItem = 1
        idle()

        val page = activity.supportFragmentManager.find { it is AllMessagesFragment }!!
        // With the activity as owner, ViewModelProvider returns the activity-scoped instance,
        // creating one if none exists yet.
        val shown = ViewModelProvider(page.requireActivity())[AllMessagesViewModel::class.java].messages.loaded()

        // held() sorts by ascending priority, so this checks both that every message arrives and
        // that the order matches.
        assertEquals(held(), shown.value?.map { it.head })
    }

    @Test
    fun regionFilterListsTheMessagesOfThatRegion() {
        // The filter is stored before any view model exists and no activity is launched, so the
        // new view model meets it on its first search.
        offMain { TalnolorRequestHolder(app).applyFilter(TalnolorHimRequestParams(regionId = 2)) }

        val shown = AllMessagesViewModel(app).messages.loaded()

        // Keeps entries whose regions contain 2, the regionId stored above.
        assertEquals(held { 2 in it.regions }, shown.value?.map { it.head })
    }

    @Test
    fun todayFilterListsOnlyTodaysMessages() {
        offMain { TalnolorRequestHolder(app).applyFilter(TalnolorHimRequestParams(onlyToday = true)) }

        val shown = AllMessagesViewModel(app).messages.loaded()

        val today = java.time.LocalDate.now()
        // Keeps entries that overlap today from 00:00:00 to 23:59:59 local time.
        val expected = held { it.overlaps(today.atStartOfDay(), today.atTime(23, 59, 59)) }
        assertEquals(expected, shown.value?.map { it.head })
        assertTrue("the stand-in holds messages of other days", expected.size < held().size)
    }

    @Test
    fun stationTheServerDoesNotKnowShowsItsErrorText() {
        // The test expects the server to reject station number 4711 with the German text asserted
        // below.
        val unknown = Location(name = "Altstadt", type = Location.TYP_STATION, stationNumber = 4711)
        offMain { TalnolorRequestHolder(app).applyFilter(TalnolorHimRequestParams(station = unknown)) }

        val messages = AllMessagesViewModel(app)
        val shown = messages.messages.loaded()

        assertEquals(MessageLoadState.Status.ERROR, shown.status)
        // The text does not come in the load state but through the separate errors LiveData, whose
        // value wraps the text.
        assertEquals("Die Haltestelle 4711 ist nicht bekannt.", messages.errors.value?.value?.toString())
    }

    @Test
    fun searchFieldShowsItsTextInTheGivenStyleWithoutFontsOfItsOwn() {
        // buildAttributeSet makes the view as if inflated from XML with only this attribute; the
        // assertion expects rmvTextStyle "1" to give a bold typeface.
        val attrs = Robolectric.buildAttributeSet().addAttribute(de.talnolor.android.R.attr.rmvTextStyle, "1").build()
        val field = RmvEditText(app, attrs).apply { setText("Hauptwache") }

        assertEquals(Typeface.BOLD, field.typeface.style)
    }
}
