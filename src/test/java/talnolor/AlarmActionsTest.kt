package talnolor

import com.miravex.rmv30.offMain
import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.util.UUID
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.push.PushRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.hci.server.string
import de.talnolor.rmv.ui.RmvSwipeableSwitch
import de.talnolor.rmv.ui.RmvToast
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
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
import org.robolectric.shadows.ShadowChoreographer

/**
 * The "My alarms" page's jobs on alarms the device holds (saved as the alarm sheets save them): pausing one from its
 * options, muting all with the page's switch, deleting one from its options and undoing it from the bar that follows,
 * a route alarm listed and edited in its sheet, the tutorial; the alarm notification's action "pause for today",
 * and tapping an alarm's notification, which opens its connection or (a route alarm) the planner with its route.
 * Each goes to the push server (the journey-planner stand-in), and the page lists the alarms back from there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class AlarmActionsTest {

    @get:Rule
    val hci = HciStandInRule()

    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @Before
    fun openAlarmStore() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        PushRepository.init(app)
        // androidx keeps the first application's view-model factory for the JVM; the alarm screens' view models need this one.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // An earlier class's alarm for the same trip would make this one a duplicate.
        runBlocking { withContext(Dispatchers.IO) { PushRepository.instance.dao.deleteAllAbos() } }
    }

    /**
     * The alarm store outlives the test (its database is kept once opened); the start's Koin is stopped. A start's
     * alarm sync may still be storing the server's alarms: it gets a moment before the store is cleared.
     */
    @After
    fun clearAlarmStore() {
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

    /**
     * A connection alarm (or with [route] a route alarm, with the route [options] set) for tomorrow's 7:55 trip, saved on
     * the server and in the store; with [workDays] it repeats Monday to Friday.
     */
    private fun savedConnectionAlarm(route: Boolean = false, options: Map<String, Any> = emptyMap(), workDays: Boolean = false): de.talnolor.data.PushAbo {
        val params = TalnolorConnectionRequestParams(
            Location(name = "Lindenau Klinikum", type = Location.TYP_STATION),
            Location(name = "Lindenau Ost Bahnhof", type = Location.TYP_STATION),
            MyCalendar(ZonedDateTime.of(LocalDate.now().plusDays(1), LocalTime.of(7, 55), ZoneId.systemDefault())),
        )
        val connection = runBlocking { ConnectionRequestSource(app).queryRange(params) }.getOrThrow().getConnection(0)
        val abo = if (route) PushAboFactory.createIntervalAbo(app, connection, params.apply { options.forEach(::setOption) }, null)
            else PushAboFactory.createConnectionAbo(app, connection, params, false)!!
        if (workDays) abo.selectedWeekdays = BooleanArray(7) { it < 5 }
        val saving = CopyOnWriteArrayList<Resource2<*>>()
        val job = CoroutineScope(Dispatchers.IO).launch { ResultChannelFactory(app).savePushAbo(abo).collect { saving += it } }
        waitFor { job.isCompleted }
        assertEquals(saving.last().message?.toString(), Resource2.ResourceState.SUCCESS, saving.last().state)
        return abo
    }

    private fun FragmentManager.find(predicate: (Fragment) -> Boolean): Fragment? {
        for (fragment in fragments) {
            if (predicate(fragment)) return fragment
            fragment.childFragmentManager.find(predicate)?.let { return it }
        }
        return null
    }

    /** The app started (onboarded) with [intent]. */
    private fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)): MainActivity {
        val main = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        Robolectric.buildActivity(MainActivity::class.java, main).setup().also {
            offMain { it.get().prefs.setOnboarded(true) }
        }.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    /** The Messages tab's "My alarms" page, once it lists what the server holds. */
    private fun openMyAlarms(withAlarms: Boolean = true): MyAlarmsFragment {
        val activity = launch()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_message
        idle()
        val page = activity.supportFragmentManager.find { it is MyAlarmsFragment } as MyAlarmsFragment
        val scope = ViewModelProvider(activity)[LifecycleScopeRegistry::class.java]
            .getScope(page, "de.talnolor.rmv.messaging.RmvMessageCenterFragment#SCOPE_MESSAGE_CENTER")
        val alarms = ViewModelProvider(scope.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[AlarmsViewModel::class.java]
        // The page's first load (the server's subscriptions) ends before the test acts.
        waitFor { alarms.loadEvents.value?.peek()?.state.let { it == Resource2.ResourceState.SUCCESS || it == Resource2.ResourceState.ERROR } }
        if (withAlarms) waitFor { rows(page).any { it is AboWithEvents } }
        return page
    }

    private fun recycler(page: MyAlarmsFragment) =
        page.requireView().findViewById<RecyclerView>(de.talnolor.android.R.id.my_alarms_recycler_view)

    private fun rows(page: MyAlarmsFragment): List<Any> = (recycler(page).adapter as MyAlarmsAdapter).items.toList()

    private fun listed(page: MyAlarmsFragment) = rows(page).filterIsInstance<ConnectionAboWithEvents>().map { it.connectionAbo }

    /** The page's row at [position], as its list binds it. */
    private fun row(page: MyAlarmsFragment, position: Int): View {
        val adapter = recycler(page).adapter as MyAlarmsAdapter
        val holder = adapter.createViewHolder(recycler(page), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    /** The first alarm row's "more" button (the row as the page lays it out on the first screen) opens its options. */
    private fun openOptions(page: MyAlarmsFragment): RmvAlarmOptionsDialog {
        val position = rows(page).indexOfFirst { it is AboWithEvents }
        recycler(page).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(de.talnolor.android.R.id.button_more).performClick()
        idle()
        return page.childFragmentManager.fragments.filterIsInstance<RmvAlarmOptionsDialog>().single()
    }

    /** The alarm row's "more" button opens its options; the dialog sends [result] as its option's click does. */
    private fun chooseOption(page: MyAlarmsFragment, result: (aboId: String) -> RmvAlarmOptionsResult) {
        val dialog = openOptions(page)
        RmvAlarmOptionsDialog.sendResultAndDismiss(dialog, result(rows(page).filterIsInstance<AboWithEvents>().first().getPushAbo().id))
        idle()
    }

    /** Chooses "Edit" in the options of the alarm [aboId] (else the first one) and returns the edit sheet's container. */
    private fun openEditSheet(page: MyAlarmsFragment, aboId: String? = null): View {
        chooseOption(page) { RmvAlarmOptionsResult(aboId = aboId ?: it, doEdit = true) }
        val sheet = page.requireParentFragment().requireView().findViewById<View>(de.talnolor.android.R.id.bottom_sheet_container)
        assertTrue(waitFor { sheet.findViewById<View>(de.talnolor.android.R.id.repeat_switch) != null })
        return sheet
    }

    private fun find(root: View, id: Int): View? {
        if (root.id == id) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), id)?.let { return it }
        return null
    }

    @Test
    fun pausingAnAlarmFromItsOptionsPausesItOnTheServerForToday() {
        val abo = savedConnectionAlarm()
        val page = openMyAlarms()
        // All alarms paused and resumed first with the page's switch.
        for (paused in listOf(true, false)) {
            row(page, rows(page).indexOfFirst { it is RmvPauseAlarmsHeader }).findViewById<View>(de.talnolor.android.R.id.pause_alarms_switch).performClick()
            assertTrue(waitFor { (rows(page).firstOrNull() as? RmvPauseAlarmsHeader)?.isAlarmPauseChecked == paused })
        }

        click(composeNodes(openOptions(page).requireView()).withText(app.getString(de.talnolor.android.R.string.haf_rmv_my_alarms_option_pause)))

        val subscription = hci.server.subscriptions.subscriptions.getValue(abo.id.toInt())
        assertTrue(waitFor { listed(page).singleOrNull()?.isPaused == true })
        assertEquals(LocalDate.now().toString(), subscription.pausedSinceDay()?.take(10))
        // The row says so, and its options offer to reactivate it, also on the tab opened again.
        for (shown in listOf(page, openMyAlarms())) {
            val tag = row(shown, rows(shown).indexOfFirst { it is AboWithEvents }).findViewById<android.widget.TextView>(de.talnolor.android.R.id.alarm_pause_tag)
            assertTrue(tag.visibility == View.VISIBLE && tag.text.isNotEmpty())
            val options = openOptions(shown)
            composeNodes(options.requireView()).withText(app.getString(de.talnolor.android.R.string.haf_rmv_my_alarms_option_resume))
            options.dismiss()
        }
    }

    @Test
    fun pausingAnAlarmFromItsOptionsWhileAllArePausedShowsItPausedAndDimmed() {
        val abo = savedConnectionAlarm()
        val page = openMyAlarms()
        row(page, rows(page).indexOfFirst { it is RmvPauseAlarmsHeader }).findViewById<View>(de.talnolor.android.R.id.pause_alarms_switch).performClick()
        assertTrue(waitFor { (rows(page).firstOrNull() as? RmvPauseAlarmsHeader)?.isAlarmPauseChecked == true })

        click(composeNodes(openOptions(page).requireView()).withText(app.getString(de.talnolor.android.R.string.haf_rmv_my_alarms_option_pause)))

        assertTrue(waitFor { listed(page).singleOrNull()?.isPaused == true })
        val subscription = hci.server.subscriptions.subscriptions.getValue(abo.id.toInt())
        assertEquals(LocalDate.now().toString(), subscription.pausedSinceDay()?.take(10))
        val shown = row(page, rows(page).indexOfFirst { it is AboWithEvents })
        assertEquals(View.VISIBLE, shown.findViewById<View>(de.talnolor.android.R.id.alarm_pause_tag).visibility)
        val dimmer = shown.findViewById<View>(de.talnolor.android.R.id.alarm_pause_dimmer)
        assertTrue(dimmer.visibility == View.VISIBLE && dimmer.background != null)
    }

    @Test
    fun muteSwitchPausesAllAlarmsOnTheServer() {
        val abo = savedConnectionAlarm()
        val page = openMyAlarms()

        val header = row(page, rows(page).indexOfFirst { it is RmvPauseAlarmsHeader })
        val pauseAll = header.findViewById<RmvSwipeableSwitch>(de.talnolor.android.R.id.pause_alarms_switch)
        assertTrue(pauseAll.text.isNotEmpty())
        pauseAll.performClick()

        val user = hci.server.subscriptions.users.values.single()
        assertTrue(waitFor { user.channels.values.map { it["active"].toString() } == listOf("false") })
        assertTrue(waitFor { (rows(page).firstOrNull() as? RmvPauseAlarmsHeader)?.isAlarmPauseChecked == true })
        assertEquals(abo.id, listed(page).single().id)
    }

    @Test
    fun pausingAllAlarmsOfAUserTheServerNoLongerKnowsEndsInAnError() {
        savedConnectionAlarm()
        hci.server.subscriptions.users.clear()

        var result: Resource2<Boolean>? = null
        val job = CoroutineScope(Dispatchers.IO).launch { result = AlarmsPauseRepository(app).setAlarmsPaused(true) }
        val ended = waitFor { job.isCompleted }
        job.cancel()
        assertTrue(ended)
        assertEquals(Resource2.ResourceState.ERROR, result?.state)
    }

    @Test
    fun deletingAnAlarmFromItsOptionsCanBeUndone() {
        val abo = savedConnectionAlarm()
        val page = openMyAlarms()

        chooseOption(page) { RmvAlarmOptionsResult(aboId = it, doDelete = true) }

        assertTrue(waitFor { hci.server.subscriptions.subscriptions.isEmpty() })
        val undo = page.requireActivity().window.decorView
        assertTrue(waitFor { find(undo, com.google.android.material.R.id.snackbar_action) != null })
        assertEquals(null, runBlocking { withContext(Dispatchers.IO) { PushRepository.instance.getAbo(abo.id) } })
        // Undo lies above the tab bar, where a finger on it reaches it.
        val action = find(undo, com.google.android.material.R.id.snackbar_action)!!
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val tabs = page.requireActivity().findViewById<View>(R.id.nav_view)
        assertTrue(IntArray(2).also(action::getLocationOnScreen)[1] + action.height <= IntArray(2).also(tabs::getLocationOnScreen)[1])
        action.performClick()

        // The alarm stands on the server again, under a new id, and the page lists it.
        assertTrue(waitFor { hci.server.subscriptions.subscriptions.size == 1 })
        val restored = hci.server.subscriptions.subscriptions.values.single()
        assertTrue(waitFor { listed(page).map { it.id } == listOf(restored.id.toString()) })
        assertEquals((abo as de.talnolor.data.ConnectionPushAbo).reqParams.startLocation.name, listed(page).single().reqParams.startLocation.name)
    }

    @Test
    fun notificationActionPauseForTodayPausesTheAlarmOnTheServer() {
        val abo = savedConnectionAlarm()

        // The alarm notification's action "pause for today", as the notification sends it to the app's receiver.
        app.sendBroadcast(
            Intent("de.talnolor.notification.NotificationAction.PAUSE_NOTIFICATION_TODAY")
                .setClassName(app, "de.talnolor.notification.service.PushNotificationReceiver")
                .putExtra("notification_id", 7)
                .putExtra(de.talnolor.data.PushAbo.INTENT_EXTRA_SID, abo.id)
        )

        // The receiver leaves the pause to a worker; it runs here as WorkManager would run the enqueued work.
        idle()
        val work = WorkManager.getInstance(app).getWorkInfosByTag(PAUSE_WORKER).get().single()
        val spec = runBlocking(Dispatchers.IO) { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!! }
        val worker = app.workManagerConfiguration.workerFactory.createWorkerWithDefaultFallback(app, spec.workerClassName, parameters(spec.input))!!
        val result = runBlocking(Dispatchers.IO) { (worker as CoroutineWorker).doWork() }
        WorkManager.getInstance(app).cancelWorkById(work.id)

        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(runBlocking { withContext(Dispatchers.IO) { PushRepository.instance.getAbo(abo.id) } }!!.isPaused)
        val subscription = hci.server.subscriptions.subscriptions.getValue(abo.id.toInt())
        assertEquals(LocalDate.now().toString(), subscription.pausedSinceDay()?.take(10))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun routeAlarmIsListedAndItsEditSheetSavesARepetitionOnTheServer() {
        val abo = savedConnectionAlarm(route = true, options = mapOf("bicycleCarriage" to true))
        val page = openMyAlarms()
        assertEquals(listOf(abo.id), rows(page).filterIsInstance<IntervalAboWithEvents>().map { it.intervalAbo.id })
        // The server watches the route's trips with Bicycle carriage: its journey filter beside the product filter.
        val filters = hci.server.subscriptions.subscriptions.getValue(abo.id.toInt()).body["jnyFltrL"]!!.jsonArray.map { it.jsonObject }
        assertEquals(listOf("PROD 255", "ATTRJ FB"), filters.map { "${it.string("type")} ${it.string("value")}" })

        // "Edit" in its options opens the route alarm sheet over the message center; repeat it on work days and save.
        val center = openEditSheet(page)
        // On a phone the sheet rises from the bottom of the page, over the page's dimmer.
        assertTrue(waitFor { (center as ViewGroup).getChildAt(0).bottom == center.height })
        assertTrue(page.requireParentFragment().requireView().findViewById<View>(de.talnolor.android.R.id.top_on_alarms_dimmer_view).isShown)
        center.findViewById<View>(de.talnolor.android.R.id.repeat_switch).performClick()
        idle()
        assertDayButtons(center)
        center.findViewById<View>(de.talnolor.android.R.id.apply_button).performClick()

        val subscription = hci.server.subscriptions.subscriptions.getValue(abo.id.toInt())
        assertTrue(waitFor { subscription.weekdays() == "1111100" })
        // The server keeps the route as planned: from the start to the destination.
        assertEquals("intvlSubscr", subscription.kind)
        assertEquals("Lindenau Klinikum", subscription.location("depLoc"))
        assertEquals("Lindenau Ost Bahnhof", subscription.location("arrLoc"))
    }

    /**
     * A route alarm edited to repeat on the days of another alarm of its route and time is refused: the sheet stays open
     * and its failure message lies over the sheet, where a finger at the message meets it first.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun refusedRouteAlarmEditShowsItsFailureOverTheOpenSheet() {
        savedConnectionAlarm(route = true)
        savedConnectionAlarm(route = true, workDays = true)
        val page = openMyAlarms()
        val sheet = openEditSheet(page)
        sheet.findViewById<View>(de.talnolor.android.R.id.repeat_switch).performClick()
        idle()
        // The message slides in, waits and slides out on the choreographer's frames: paused, they follow the clock.
        ShadowChoreographer.setPaused(true)
        sheet.findViewById<View>(de.talnolor.android.R.id.apply_button).performClick()
        val screen = page.requireActivity().window.decorView
        assertTrue(waitFor { screen.viewsOf(RmvToast::class.java).isNotEmpty() })
        val toast = screen.viewsOf(RmvToast::class.java).single()
        idleUntil { toast.translationY == 0f }

        val failure = app.getString(de.talnolor.android.R.string.haf_rmv_my_alarms_alarm_changed_failure)
        val message = toast.viewsOf(TextView::class.java).single { it.text.toString() == failure }
        val at = message.onScreen()
        assertEquals(message, viewAt(screen, at.centerX(), at.centerY()))
        assertTrue(sheet.findViewById<View>(de.talnolor.android.R.id.apply_button).isShown)
    }

    /**
     * A repeating connection alarm edited to equal a one-day alarm of its trip is refused, and the device drops its copy
     * while the server keeps it: My alarms opened again (its sync runs) draws the remaining alarm with its stops.
     */
    @Test
    fun refusedConnectionAlarmEditLeavesMyAlarmsDrawingTheRemainingAlarm() {
        val single = savedConnectionAlarm()
        val repeating = savedConnectionAlarm(workDays = true)
        val page = openMyAlarms()
        val sheet = openEditSheet(page, repeating.id)
        sheet.findViewById<View>(de.talnolor.android.R.id.repeat_switch).performClick()
        idle()
        sheet.findViewById<View>(de.talnolor.android.R.id.apply_button).performClick()
        assertTrue(waitFor { runBlocking { withContext(Dispatchers.IO) { PushRepository.instance.getAbo(repeating.id) } } == null })
        sheet.findViewById<View>(de.talnolor.android.R.id.cancel_button).performClick()
        idle()

        val shown = openMyAlarms()
        assertTrue(waitFor { listed(shown).map { it.id } == listOf(single.id) })
        val position = rows(shown).indexOfFirst { it is ConnectionAboWithEvents }
        val drawn = recycler(shown).findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Lindenau Klinikum", drawn.findViewById<TextView>(de.talnolor.android.R.id.start_location_title).text.toString())
    }

    @Test
    fun routeAlarmNotificationOpensThePlannerWithItsRoute() {
        val abo = savedConnectionAlarm(route = true)

        // Tapping the alarm's notification starts the app with the intent the notification carries.
        val activity = launch(app.createPushIntent(abo.id, 3)!!)

        var planner: Fragment? = null
        assertTrue(waitFor { planner = activity.supportFragmentManager.find { it is de.talnolor.rmv.planner.PlannerFragment }; planner != null })
        val scope = ViewModelProvider(activity)[LifecycleScopeRegistry::class.java]
            .getScope(planner!!, de.talnolor.rmv.planner.PlannerFragment.SCOPE_CONNECTION_SEARCH)
        val search = ViewModelProvider(scope.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[ViaPlannerViewModel::class.java]
        assertTrue(waitFor { search.requestParams.value?.data?.startLocation?.name == "Lindenau Klinikum" })
        assertEquals("Lindenau Ost Bahnhof", search.requestParams.value?.data?.targetLocation?.name)
    }

    @Test
    fun connectionAlarmNotificationOpensItsConnection() {
        val abo = savedConnectionAlarm()

        val activity = launch(app.createPushIntent(abo.id, 0)!!)

        // The stored alarm's connection opens in the connection details over the map.
        assertTrue(waitFor { activity.supportFragmentManager.find { it is RouteDetailsFragment } != null })
    }

    @Test
    fun tutorialButtonOfTheEmptyPageOpensTheAlarmTutorial() {
        val page = openMyAlarms(withAlarms = false)

        page.requireView().findViewById<View>(de.talnolor.android.R.id.my_alarms_tutorial_button).performClick()
        idle()

        assertEquals(1, page.childFragmentManager.fragments.filterIsInstance<TutorialDialog>().size)
    }

    private fun de.talnolor.hci.server.HciSubscriptions.Subscription.location(key: String): String? =
        ((body[key] as? kotlinx.serialization.json.JsonObject)?.get("name") as? kotlinx.serialization.json.JsonPrimitive)?.content

    /** A connection alarm edited to repeat is saved with its weekdays (the stand-in's trips carry operation days). */
    @Test
    fun connectionAlarmEditSheetSavesARepetitionOnTheServer() {
        val abo = savedConnectionAlarm()
        val page = openMyAlarms()

        val center = openEditSheet(page)
        center.findViewById<View>(de.talnolor.android.R.id.repeat_switch).performClick()
        idle()
        assertDayButtons(center)
        center.findViewById<View>(de.talnolor.android.R.id.apply_button).performClick()

        val subscription = hci.server.subscriptions.subscriptions.getValue(abo.id.toInt())
        val saved = waitFor { subscription.weekdays() != null }
        assertTrue(saved)
        assertEquals("conSubscr", subscription.kind)
    }

    /** The alarm sheet in [center] names its repeat switch and, repeating, shows a button for each day of the week. */
    private fun assertDayButtons(center: View) {
        assertTrue(center.findViewById<RmvSwipeableSwitch>(de.talnolor.android.R.id.repeat_switch).text.isNotEmpty())
        val days = center.findViewById<View>(de.talnolor.android.R.id.weekday_checkboxes_container)
            .viewsOf(com.google.android.material.button.MaterialButton::class.java)
        assertEquals(7, days.count { it.isShown && it.text.isNotEmpty() })
    }

    private fun de.talnolor.hci.server.HciSubscriptions.Subscription.weekdays(): String? =
        (body["serviceDays"] as? kotlinx.serialization.json.JsonObject)?.get("weekdays")
            ?.let { (it as kotlinx.serialization.json.JsonPrimitive).content }

    private fun parameters(input: Data) = WorkerParameters(
        UUID.randomUUID(), input, listOf(PAUSE_WORKER), WorkerParameters.RuntimeExtras(), 0, 0,
        SynchronousExecutor(), Dispatchers.Unconfined, WorkManagerTaskExecutor(SynchronousExecutor()),
        object : WorkerFactory() { override fun createWorker(c: Context, n: String, p: WorkerParameters): ListenableWorker? = null },
        { _, _, _ -> throw UnsupportedOperationException() },
        { _, _, _ -> throw UnsupportedOperationException() },
    )

    private fun de.talnolor.hci.server.HciSubscriptions.Subscription.pausedSinceDay(): String? =
        (body["serviceDays"] as? kotlinx.serialization.json.JsonObject)?.get("pausedSince")
            ?.let { (it as kotlinx.serialization.json.JsonPrimitive).content }

    private companion object {
        const val PAUSE_WORKER = "de.talnolor.notification.service.PushNotificationReceiver\$PauseSubscriptionWorker"
    }
}
