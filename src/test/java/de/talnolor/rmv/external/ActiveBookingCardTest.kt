/*
 * Drives MainActivity under Robolectric with a live navigation whose positions come from the test,
 * and checks the active-booking card and what tapping it opens. setUp grants location and
 * notification permissions, turns location on, gives the device internet and clears the stored
 * booking base URL; tearDown stops the navigation, clears the URL again, settles DataStores and
 * stops Koin. navigate swaps in a LocationClient fed by the positions channel, starts navigation
 * of a one-leg walk and waits until the card is visible and laid out. One test stores a base URL
 * and expects the booking WebView to load it; the other stores none and expects no booking page.
 */
package de.talnolor.rmv.external

import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import com.siemens.live.navigation.core.api.LiveNavigation
import com.siemens.live.navigation.core.domain.model.navigation.TripContext
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.LegType
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.model.trip.OriginDestinationType
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.location.LocationClient
import haf.ActiveBookingFragment
import haf.RmvPreferences
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import de.talnolor.hci.server.goOnline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import com.miravex.rmv30.offMain
import com.miravex.rmv30.settleDataStores
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tab shell's active-booking card (RmvActiveBookingsOverviewView in MainFragment's layout): it shows while a live
 * navigation has a destination and an arrival estimate, and a tap opens the ongoing booking's page
 * (ActiveBookingFragment) through the library's navigation delegate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class ActiveBookingCardTest {
    /**
     * A getter, so each use reads the application context Robolectric currently holds.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    /**
     * UNLIMITED capacity means trySend always succeeds, even before the navigation starts
     * collecting the flow.
     */
    private val positions = Channel<TravelLocation>(Channel.UNLIMITED)

    @Before
    fun setUp() {
        // Gives the device a fixed ANDROID_ID rather than leaving it unset.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // Location is switched on in the shadow LocationManager, beyond just granting the
        // permission.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        goOnline(app)
        // The booking pages' address lives in one DataStore for the whole JVM: each test starts without one.
        offMain { RmvPreferences(app).dataStore.edit { it.remove(RmvPreferences.SMART5_BASE_URL) } }
    }

    @After
    fun tearDown() {
        // LiveNavigation is called statically, so a navigation left running would still be active
        // in the next test.
        LiveNavigation.stopNavigation()
        offMain { RmvPreferences(app).dataStore.edit { it.remove(RmvPreferences.SMART5_BASE_URL) } }
        // Pending DataStore work is settled before Koin is stopped, in that order.
        settleDataStores()
        stopKoin()
    }

    /**
     * Each call advances the main looper's clock by 50 ms and runs every task due within that
     * span.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Polls for up to 10 s of wall-clock time and returns silently on timeout, so the assertion
     * after it is what reports a failure.
     */
    private fun settleUntil(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < until) {
            idle()
            Thread.sleep(20)
        }
    }

    private fun launchOnboarded(): MainActivity {
        // A local function so both launches build MainActivity the same way, from a MAIN intent
        // aimed at that class.
        fun start() = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)).setup().also { idle() }
        // The first launch stores the onboarded flag off the main thread and is then torn down;
        // the second launch reads the stored flag when it starts.
        start().also { first -> offMain { first.get().prefs.setOnboarded(true) } }.pause().stop().destroy()
        return start().get()
    }

    /**
     * Depth first: each fragment comes before the fragments of its own child manager, across any
     * nesting.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun View.tap() {
        // Touches the view's centre, so it must already be laid out; navigate waits for a height
        // above zero for this reason.
        val x = width / 2f
        val y = height / 2f
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        idle()
        // The up event comes 50 ms after the down event, with the looper idled in between, so the
        // view sees a complete tap.
        dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    /** Starts a live navigation of [trip] with positions from the test; returns the card once it shows. */
    private fun navigate(activity: MainActivity): RmvActiveBookingsOverviewView {
        // Positions from the test instead of the fused location provider.
        loadKoinModules(module {
            // Registered through loadKoinModules, this LocationClient has no current position and
            // streams whatever the test sends on positions.
            single<LocationClient> {
                object : LocationClient {
                    override suspend fun getCurrentLocation(): TravelLocation? = null
                    override fun getLocationUpdates(): Flow<TravelLocation> = positions.receiveAsFlow()
                }
            }
        })
        val card = activity.findViewById<RmvActiveBookingsOverviewView>(com.miravex.rmv30.legacy.design.R.id.active_bookings_view)
        // Before any navigation starts, the card is GONE.
        assertEquals(View.GONE, card.visibility)

        // Starts navigation of trip() under the context id "trip-1" and checksum "checksum-1",
        // with three empty callbacks.
        offMain { LiveNavigation.startNavigation(TripContext("trip-1", "checksum-1"), trip(), {}, {}, {}) }
        // A latitude of 50.1010 lies between home (50.100) and office (50.105), at the same
        // longitude as the walk's line.
        positions.trySend(TravelLocation(System.currentTimeMillis(), 50.1010, LONGITUDE, horizontalAccuracy = 5f))
        // Waiting for both visibility and height ensures that tap() has a centre to touch.
        settleUntil { RmvActiveBookingsOverviewView.isVisible.value && card.height > 0 }
        assertTrue(RmvActiveBookingsOverviewView.isVisible.value)
        return card
    }

    @Test
    fun cardOfARunningNavigationOpensTheBookingPage() {
        val activity = launchOnboarded()
        // The base URL is stored after launch but before the navigation starts.
        offMain { RmvPreferences(app).dataStore.edit { it[RmvPreferences.SMART5_BASE_URL] = "https://booking.example/smart5" } }
        val card = navigate(activity)

        card.tap()
        settleUntil { all(activity.supportFragmentManager).any { it is ActiveBookingFragment && it.view != null } }

        val booking = all(activity.supportFragmentManager).filterIsInstance<ActiveBookingFragment>().single()
        // Expected URL: the stored base plus "?reconstructionId=" with the TripContext id and
        // "&checksum=" with its checksum.
        assertEquals(
            "https://booking.example/smart5?reconstructionId=trip-1&checksum=checksum-1",
            shadowOf(booking.requireView() as WebView).lastLoadedUrl,
        )
    }

    /** Nothing in this app stores the booking pages' address: the card shows, and a tap opens nothing. */
    @Test
    fun withoutABookingAddressTheCardOpensNothing() {
        val activity = launchOnboarded()
        val card = navigate(activity)

        card.tap()
        // An extra idle, so anything the tap posted has run before the check.
        idle()

        assertFalse(all(activity.supportFragmentManager).any { it is ActiveBookingFragment })
        // With no address stored, the card itself stays on screen.
        assertTrue(card.isShown)
    }

    private fun place(name: String, latitude: Double, minutesFromNow: Long): OriginDestination {
        // Seconds and nanoseconds are zeroed, so a time such as 10:07:00 prints as "10:07"; the
        // date is passed as its ISO string.
        val time = LocalDateTime.now().plusMinutes(minutesFromNow).withSecond(0).withNano(0)
        return OriginDestination(
            name, OriginDestinationType.STOP_STATION, time.toLocalTime().toString(), time.toLocalDate().toString(),
            null, null, null, latitude, LONGITUDE, null, null, null,
        )
    }

    /** A walk from home to the office in Frankfurt. */
    private fun trip(): Trip {
        // Home departs now and the office is reached 7 minutes later, 0.005 degrees further north.
        val home = place("Home", 50.100, 0)
        val office = place("Office", 50.105, 7)
        // A single WALK leg whose path has 11 points, from 50.100 to 50.105 in steps of 0.0005,
        // all at one longitude.
        return Trip(
            origin = home,
            destination = office,
            legs = listOf(
                Leg(0, LegType.WALK, home, office, null, null, null, 556, "PT7M", "walk-1", null,
                    (0..10).map { Coordinate(50.100 + 0.005 * it / 10, LONGITUDE) }),
            ),
            duration = "PT7M",
            realTimeDuration = null,
            isValid = true,
            reconstructionContext = "trip-1",
            checksum = "checksum-1",
        )
    }

    private companion object {
        /**
         * Every point shares this longitude, so the walk runs due north.
         */
        const val LONGITUDE = 8.690
    }
}
