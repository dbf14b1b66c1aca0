/*
 * Starts MainActivity under Robolectric with a fresh RMVApplication and checks where each launch
 * ends up. The first launch shows onboarding; later launches show MainFragment, whose
 * NavHostFragment's controller holds the current tab. Launches after onboarding use two
 * activities: the first only stores the onboarded flag and is destroyed, the second gets the
 * intent under test. Preference work runs through offMain, because blocking DataStore calls on the
 * main test thread would wait for the main looper forever. After each test, settleDataStores lets
 * queued edits finish before Koin is stopped.
 */
package com.miravex.rmv30

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.ui.MainFragment
import com.miravex.rmv30.ui.onboarding.OnboardingContainerFragment
import com.miravex.rmv30.ui.views.RMVCheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import android.view.View
import android.widget.TextView
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.ui.more.ProviderSignIn
import de.talnolor.rmv.TalnolorLibraryDelegates
import talnolor.MapFragment
import talnolor.allFragments
import talnolor.idleUntil
import org.junit.Assert.assertTrue
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.After
import talnolor.dataStore
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.koin.core.context.stopKoin

/**
 * MainActivity as Android starts it: onboarding until the user is onboarded, then the four tabs,
 * and each incoming link or notification on its tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MainActivityTest {
    /**
     * Read fresh on each use, because each test gets a new application instance.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    /**
     * A device has a secure id; Robolectric's settings start without one. The preferences'
     * DataStore lives as long as the process, so each test starts from a fresh install's.
     */
    @Before
    fun freshInstall() {
        // This value stays until a test puts another.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Clearing runs off the main thread while the main looper keeps running, through offMain.
        offMain { app.dataStore.edit { it.clear() } }
    }

    /** Each test gets a new RMVApplication, which starts live navigation's Koin once per process. */
    @After
    fun stopLiveNavigation() {
        // Queued DataStore edits are let finish before Robolectric resets the main looper;
        // otherwise later edits in the process would wait for them.
        settleDataStores()
        stopKoin()
    }

    /**
     * setClassName makes the intent explicit for MainActivity. setup() takes the activity through
     * create, start and resume, and the idle that follows runs anything they posted to the main
     * looper.
     */
    private fun launch(intent: Intent): ActivityController<MainActivity> {
        intent.setClassName(app, MainActivity::class.java.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** A launch after onboarding was finished in an earlier one. */
    private fun launchOnboarded(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        // The first launch only stores the onboarded flag, off the main thread, and is taken
        // through pause, stop and destroy, so only the second launch's activity stays live.
        launch(Intent(Intent.ACTION_MAIN)).also { offMain { it.get().prefs.setOnboarded(true) } }.pause().stop().destroy()
        return launch(intent).get()
    }

    /**
     * This casts the fragment tagged "main" to MainFragment, so it throws when onboarding is
     * showing instead of the tabs.
     */
    private fun MainActivity.tabsController() =
        (supportFragmentManager.findFragmentByTag("main") as MainFragment)
            .childFragmentManager.findFragmentById(R.id.nav_host_fragment)
            .let { it as NavHostFragment }.navController

    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://${app.getString(talnolor.R.string.universal_link_host)}$path"))

    /**
     * Idles once more after the launch, so any navigation the link posted has run before the tab
     * is compared.
     */
    private fun landsOn(path: String, destination: Int) {
        val activity = launchOnboarded(link(path))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(destination, activity.tabsController().currentDestination?.id)
    }

    @Test
    fun firstLaunchShowsOnboardingAndFinishingItShowsTheTabs() {
        // Location permissions are granted before the launch, so onboarding's location step
        // already holds both.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = launch(Intent(Intent.ACTION_MAIN)).get()
        val onboarding = activity.supportFragmentManager.findFragmentByTag("onboarding")
        assertTrue(onboarding is OnboardingContainerFragment)

        // Terms (accepted), tracking for the app, tracking for Mapbox (both agreed), location.
        activity.findViewById<RMVCheckBox>(R.id.terms)!!.isChecked = true
        // Four presses of the primary action. On the fourth (index 3) the location page is
        // showing, and its headline is checked before the press.
        repeat(4) {
            if (it == 3) assertTrue("the location page has its headline", activity.findViewById<TextView>(R.id.headline)!!.text.isNotBlank())
            activity.findViewById<Button>(R.id.primary_action)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(activity.supportFragmentManager.findFragmentByTag("main") is MainFragment)
        // The flag is read back from preferences, not only from the fragment shown.
        assertTrue(activity.prefs.isOnboarded())
    }

    @Test
    fun secondLaunchGoesStraightToTheTabs() {
        val activity = launchOnboarded()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("main") is MainFragment)
        // With no link or notification, the tabs open on the information tab.
        assertEquals(R.id.navigation_information, activity.tabsController().currentDestination?.id)
    }

    @Test
    fun eachTabOpensItsScreen() {
        val activity = launchOnboarded()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.nav_view)!!
        // The list starts on a different tab than the default and ends on the information tab, so
        // each selection is a change from the one before.
        for (tab in listOf(R.id.navigation_ticket, R.id.navigation_message, R.id.navigation_more, R.id.navigation_information)) {
            tabs.selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the bar slides in 225 ms
            assertEquals(tab, activity.tabsController().currentDestination?.id)
            // The bar must be fully in place after each switch, with no leftover offset.
            assertEquals("the tab bar stays on screen", 0f, tabs.translationY)
        }
    }

    @Test
    fun theMapsInOutButtonShowsOnceSignedInAndOpensCheckInActivation() {
        // The backend is started outside the try, and the finally stops it even if a later step
        // fails.
        val backend = TicketsBackendStandIn().also { it.start() }
        try { ProviderSignIn(backend).trust().use { provider ->
            // The state the app publishes for the button, worked out off the main thread after the start.
            val published = TalnolorLibraryDelegates.getInOutButtonStateFlow().apply { value = null }
            val activity = launchOnboarded()
            // The button is looked up again on each call, and single() requires exactly one
            // MapFragment among all fragments.
            val inOut = { allFragments(activity.supportFragmentManager).filterIsInstance<MapFragment>().single().requireView().findViewById<View>(de.talnolor.android.R.id.button_in_out) }
            // The state is published off the main thread, so the test waits for it, then idles so
            // the main thread applies it to the button.
            idleUntil { published.value != null }
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("the signed-out state is applied", published.value != null)
            assertFalse("signed out: no check-in", inOut().isShown)

            // Signs in as user 4711 through the backend's provider, then selects the information
            // tab and waits until the button is shown.
            provider.logIn(activity, 4711)
            activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_information
            idleUntil { inOut().isShown }
            val button = inOut().findViewById<TextView>(de.talnolor.android.R.id.button_in_out_button)
            assertEquals(app.getString(com.miravex.rmv30.legacy.design.R.string.cibo_in_out_button), button.text.toString())

            // The click must lead to the check-in activation destination, which is waited for
            // before it is asserted.
            button.performClick()
            idleUntil { activity.tabsController().currentDestination?.id == talnolor.R.id.cibo_onboarding_activate }
            assertEquals(talnolor.R.id.cibo_onboarding_activate, activity.tabsController().currentDestination?.id)
            assertTrue("activation says what it does", activity.findViewById<TextView>(R.id.primary_action)!!.text.isNotBlank())
        } } finally {
            backend.stop()
        }
    }

    /**
     * Links to the app start land on the trip tab.
     */
    @Test
    fun appStartLinkLandsOnTrip() = landsOn("/go/app-start", R.id.navigation_information)

    @Test
    fun myTicketsLinkLandsOnTickets() = landsOn("/go/meine-tickets", R.id.navigation_ticket)

    @Test
    fun ticketsLinkLandsOnTickets() = landsOn("/go/tickets", R.id.navigation_ticket)

    /**
     * The qa-go prefix maps to the same tab as the go prefix.
     */
    @Test
    fun qaPrefixedTicketsLinkLandsOnTickets() = landsOn("/qa-go/tickets", R.id.navigation_ticket)

    @Test
    fun sparpassHessenticketAndDTicketLinksLandOnTickets() {
        // Each landsOn call makes two launches of its own, so three links here mean six
        // activities.
        landsOn("/go/sparpass", R.id.navigation_ticket)
        landsOn("/go/hessenticket", R.id.navigation_ticket)
        landsOn("/go/d-ticket", R.id.navigation_ticket)
    }

    @Test
    fun accountAndPrepaidLinksLandOnMore() {
        landsOn("/go/account", R.id.navigation_more)
        landsOn("/go/prepaid-rabatt", R.id.navigation_more)
    }

    /**
     * A query on the bare /go/ path still lands on the trip tab.
     */
    @Test
    fun contextLinkLandsOnTrip() = landsOn("/go/?context=map", R.id.navigation_information)

    /**
     * An unmatched path falls back to the default trip tab.
     */
    @Test
    fun unknownLinkStaysOnTrip() = landsOn("/go/unbekannt", R.id.navigation_information)

    @Test
    fun renewalReminderNotificationOpensTickets() {
        // The notification's action string and its Int subscriptionId extra are enough to open the
        // tickets tab.
        val intent = Intent("LocalNotification.DTicketRenewalReminder.ACTION").putExtra("subscriptionId", 42)
        val activity = launchOnboarded(intent)
        assertEquals(R.id.navigation_ticket, activity.tabsController().currentDestination?.id)
    }

    @Test
    fun connectionAlarmPushOpensTrip() {
        // The push id extra is a String, as the messaging service sets it.
        val intent = Intent("de.talnolor.action.RMV_INTENT_ACTION_CONNECTION_ABO")
            .putExtra("de.talnolor.extra.RMV_PUSH_ID_EXTRA", "push-1")
        val activity = launchOnboarded(intent)
        assertEquals(R.id.navigation_information, activity.tabsController().currentDestination?.id)
    }

    @Test
    fun turningTheDeviceKeepsTheTabTheUserWentToAfterALink() {
        // The same two-step launch as launchOnboarded, but the controller is kept so the activity
        // can be recreated.
        launch(Intent(Intent.ACTION_MAIN)).also { offMain { it.get().prefs.setOnboarded(true) } }.pause().stop().destroy()
        val controller = launch(link("/go/meine-tickets"))
        // Navigating in code moves away from the tab the link chose.
        controller.get().tabsController().navigate(R.id.navigation_more)

        // recreate() stands for a configuration change; the tab reached after the link must
        // survive it, rather than the link being handled again.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.navigation_more, controller.get().tabsController().currentDestination?.id)
    }
}
