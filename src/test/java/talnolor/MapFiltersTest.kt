/*
 * Robolectric tests of the filter accordion on the Trip tab's map. Each test starts from a cleared
 * data store and a fixed device id, launches MainActivity as an onboarded user, and finds the
 * MapFragment by searching nested fragment managers. The first test expands the accordion, checks
 * the single Bike filter, and verifies that the map view model enables the bike group, that the QR
 * button appears, and that tapping the QR button starts the scanner. The second test switches tabs
 * and verifies that the accordion still holds only its Bike button.
 */
package talnolor

import com.miravex.rmv30.offMain
import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.qrscanner.rmv.RmvQrScanActivity
import de.talnolor.rmv.ui.RmvFilterButtonAccordion
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Trip tab map's filter accordion: its buttons are the mobility map's shortcut quick-selection groups
 * (raw/haf_map_configurations.json); a checked filter switches its layers on and shows the QR code button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MapFiltersTest {
    /**
     * A getter rather than a stored value, because Robolectric gives each test a new application
     * instance.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun freshInstall() {
        // A fixed ANDROID_ID means every test sees the same device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Clearing the data store makes each test start as a fresh install; launch then sets the
        // onboarded flag itself.
        offMain { app.dataStore.edit { it.clear() } }
    }

    @After
    fun stopLiveNavigation() {
        // Pending data store work is settled before Koin stops, so the next test starts with no
        // global Koin context left over.
        settleDataStores()
        stopKoin()
    }

    /** A launch after onboarding was finished in an earlier one. */
    private fun launch(): MainActivity {
        // An explicit component, so Robolectric resolves MainActivity without an intent filter
        // lookup.
        val main = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        val first = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        mainLooper.idle()
        // The first launch exists only to store the onboarded flag; it is then torn down, so the
        // second launch reads the flag at startup.
        offMain { first.get().prefs.setOnboarded(true) }
        first.pause().stop().destroy()
        // Intent(main) copies the intent, so the second activity does not share the first one's
        // instance.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(main)).setup()
        mainLooper.idle()
        return controller.get()
    }

    /**
     * A depth-first search: each fragment is checked before its children, and the first match in
     * list order wins. Returns null when nothing matches at any depth.
     */
    private fun <T : Fragment> FragmentManager.findOf(type: Class<T>): T? {
        for (fragment in fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            fragment.childFragmentManager.findOf(type)?.let { return it }
        }
        return null
    }

    @Test
    fun filterButtonSwitchesItsLayerOnAndItsQrButtonOpensTheScanner() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = launch()
        val map = activity.supportFragmentManager.findOf(MapFragment::class.java)!!
        val mapViewModel = MapViewModel.forScreen(activity, map.childFragmentManager.findFragmentById(R.id.map_container) as MapScreen)
        val accordion = map.requireView().findViewById<RmvFilterButtonAccordion>(R.id.rmv_filter_button_accordion)
        val qrButton = map.requireView().findViewById<View>(R.id.fab_qr_code)
        // single() throws unless the accordion holds exactly one button, so the test also fixes
        // the number of filters at one.
        val filter = accordion.filterButtons.single()
        assertEquals("Bike", filter.text.toString())
        assertFalse(filter.isChecked)
        assertFalse(qrButton.visibility == View.VISIBLE)
        // The collapsed accordion shows its toggle; a tap on it shows the filter buttons.
        val toggle = map.requireView().findViewById<View>(R.id.button_accordion)
        assertTrue(toggle.isTappable())
        toggle.performClick()
        // Advancing the clock by one second lets delayed main-thread work from the toggle tap run
        // before the buttons are checked.
        mainLooper.idleFor(Duration.ofSeconds(1))
        assertTrue(filter.isTappable())

        filter.performClick()
        mainLooper.idleFor(Duration.ofSeconds(1))

        assertTrue(filter.isChecked)
        // single throws if no group, or more than one group, has the key haf_bike.
        val bike = mapViewModel.quickSelection.value!!.groups.single { it.nameKey == "haf_bike" }
        assertTrue(bike.isGroupEnabled)
        assertTrue(bike.isItemEnabled("BIKE_SHARING"))
        assertEquals(View.VISIBLE, qrButton.visibility)

        qrButton.performClick()
        mainLooper.idle()
        // The started intent is resolved through the package manager, so the check holds even if
        // the intent names its target only implicitly.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RmvQrScanActivity::class.java.name, app.packageManager.resolveActivity(started.intent, 0)!!.activityInfo.name)
    }

    /** Back from another tab, the map's accordion holds its filter buttons again. */
    @Test
    fun filterButtonsAreBackAfterAnotherTab() {
        val activity = launch()
        val tabs = activity.findViewById<BottomNavigationView>(com.miravex.rmv30.R.id.nav_view)
        // The test selects two other tabs in turn, each followed by a second of idle time, before
        // it looks up the map again.
        tabs.selectedItemId = com.miravex.rmv30.R.id.navigation_ticket
        mainLooper.idleFor(Duration.ofSeconds(1))
        tabs.selectedItemId = com.miravex.rmv30.R.id.navigation_information
        mainLooper.idleFor(Duration.ofSeconds(1))

        // The fragment and its views are looked up again instead of reusing earlier references,
        // since a tab switch may have recreated them.
        val map = activity.supportFragmentManager.findOf(MapFragment::class.java)!!
        val accordion = map.requireView().findViewById<RmvFilterButtonAccordion>(R.id.rmv_filter_button_accordion)
        // Comparing the whole list fails on a duplicate Bike button as well as on a missing one.
        assertEquals(listOf("Bike"), accordion.filterButtons.map { it.text.toString() })
    }
}
