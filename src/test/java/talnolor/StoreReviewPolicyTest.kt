package talnolor

import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.settleDataStores
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.push.PushRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Store-review throttling as the connection alarm's sheet (ConnectionDetailsAlarmSheet, opened by "Edit" on the
 * "My alarms" page) applies it: each alarm the sheet saves counts, and the Play review service is asked from the
 * third saved alarm on, unless a closed prompt blocks reviews for a period.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class StoreReviewPolicyTest {

    @get:Rule
    val hci = HciStandInRule()

    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    /** The review library's storage and the alarm store outlive a test in this process: each starts with neither. */
    @Before
    fun freshStart() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        PushRepository.init(app)
        // androidx keeps the first application's view-model factory for the JVM; the alarm screens' view models need this one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        runBlocking { withContext(Dispatchers.IO) { PushRepository.instance.dao.deleteAllAbos() } }
        listOf("review_blocked_until", "inline_alarm_setup_count", "overlay_alarm_setup_count")
            .forEach { StoreReviewPolicy.getInstance().putValue(it, null) }
    }

    @After
    fun stopLiveNavigation() {
        repeat(20) { idle(); Thread.sleep(25) }
        runBlocking { withContext(Dispatchers.IO) { PushRepository.instance.dao.deleteAllAbos() } }
        settleDataStores()
        stopKoin()
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main thread until [done], while the server's answers arrive on other threads. */
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(400) {
            idle()
            if (done()) return true
            Thread.sleep(25)
        }
        return false
    }

    /** The "My alarms" page of the started app, listing an alarm for tomorrow's 7:55 trip that the device saved. */
    private fun myAlarmsWithAnAlarm(): MyAlarmsFragment {
        val params = TalnolorConnectionRequestParams(
            Location(name = "Lindenau Klinikum", type = Location.TYP_STATION),
            Location(name = "Lindenau Ost Bahnhof", type = Location.TYP_STATION),
            MyCalendar(ZonedDateTime.of(LocalDate.now().plusDays(1), LocalTime.of(7, 55), ZoneId.systemDefault())),
        )
        val connection = runBlocking { ConnectionRequestSource(app).queryRange(params) }.getOrThrow().getConnection(0)
        val abo = PushAboFactory.createConnectionAbo(app, connection, params, false)!!
        val saving = CoroutineScope(Dispatchers.IO).launch { ResultChannelFactory(app).savePushAbo(abo).collect() }
        assertTrue(waitFor { saving.isCompleted })

        val activity = launchOnboarded(app).get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_message
        idle()
        val page = activity.supportFragmentManager.find<MyAlarmsFragment>()!!
        assertTrue(waitFor { (recycler(page).adapter as MyAlarmsAdapter).items.any { it is AboWithEvents } })
        return page
    }

    private fun recycler(page: MyAlarmsFragment) =
        page.requireView().findViewById<RecyclerView>(de.talnolor.android.R.id.my_alarms_recycler_view)

    /** "Edit" in the alarm's options opens its sheet over the message center; its save button saves the alarm. */
    private fun saveInItsSheet(page: MyAlarmsFragment) {
        val adapter = recycler(page).adapter as MyAlarmsAdapter
        val position = adapter.items.indexOfFirst { it is AboWithEvents }
        val holder = adapter.createViewHolder(recycler(page), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        holder.itemView.findViewById<View>(de.talnolor.android.R.id.button_more).performClick()
        idle()
        val options = page.childFragmentManager.fragments.filterIsInstance<RmvAlarmOptionsDialog>().single()
        RmvAlarmOptionsDialog.sendResultAndDismiss(options, RmvAlarmOptionsResult(aboId = (adapter.items[position] as AboWithEvents).getPushAbo().id, doEdit = true))
        val center = page.requireParentFragment().requireView().findViewById<View>(de.talnolor.android.R.id.bottom_sheet_container)
        assertTrue(waitFor { center.findViewById<View>(de.talnolor.android.R.id.apply_button) != null })
        center.findViewById<View>(de.talnolor.android.R.id.apply_button).performClick()
        // A successful save closes the sheet.
        assertTrue(waitFor { center.findViewById<View>(de.talnolor.android.R.id.apply_button) == null })
    }

    /** How often the Play review library was asked for the review flow (it logs each request under "PlayCore"). */
    private fun reviewRequests(): Int {
        idle()
        return ShadowLog.getLogsForTag("PlayCore").count { "requestInAppReview" in it.msg }
    }

    @Test
    fun asksForAReviewOnlyFromTheThirdSavedAlarm() {
        val page = myAlarmsWithAnAlarm()
        saveInItsSheet(page)
        saveInItsSheet(page)
        assertEquals(0, reviewRequests())

        saveInItsSheet(page)
        assertEquals(1, reviewRequests())
    }

    @Test
    fun closingThePromptBlocksReviewsForAPeriod() {
        val page = myAlarmsWithAnAlarm()
        StoreReviewPolicy.getInstance().recordAction(StoreReviewPolicy.getInstance().dismissAction)
        repeat(3) { saveInItsSheet(page) }
        assertEquals(0, reviewRequests())
    }
}
