/*
 * Robolectric tests of the Trip tab's map home inside MainActivity. Each test launches as an
 * onboarded user, then drives the map through its buttons, its map settings sheet, a universal map
 * link or lifecycle changes. Results are read from the views and from view models obtained with
 * ViewModelProvider(activity); these are scoped to the activity, so each call returns the instance
 * the fragments share. Setup and teardown match MapFiltersTest: a cleared data store and fixed
 * device id before each test, and settled data stores and a stopped Koin after it.
 */
package talnolor

import com.miravex.rmv30.offMain
import android.Manifest
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.lifecycle.ViewModelProvider
import de.talnolor.app.debug.DebugInfoActivity
import de.talnolor.map.viewmodel.MapViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.map.screen.MapScreen
import de.talnolor.mapboxmap.component.MapboxMapComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import com.google.android.material.button.MaterialButton
import de.talnolor.rmv.ui.RmvToast
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Trip tab's map home ([MapFragment]) as MainActivity opens it: an onboarded user's launch shows the Trip tab,
 * whose stack starts with the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MapFragmentTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun freshInstall() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        offMain { app.dataStore.edit { it.clear() } }
    }

    @After
    fun stopLiveNavigation() {
        settleDataStores()
        stopKoin()
    }

    /**
     * The !! makes a missing map fail the test at the lookup, not at a later view access.
     */
    private fun MainActivity.mapFragment(): MapFragment = supportFragmentManager.find<MapFragment>()!!

    @Test
    fun mapLeavesTheScreenWhilePausedAndComesBackOnResume() {
        // The controller is kept so the test can drive pause and resume itself.
        val controller = launchOnboarded(app)
        val map = controller.get().mapFragment()
        val screen = map.childFragmentManager.findFragmentById(R.id.map_container) as MapScreen
        assertNotNull(screen.childFragmentManager.find<MapboxMapComponent>())

        controller.pause()
        mainLooper.idle()
        // While the activity is paused, the map container holds no fragment: the map screen leaves
        // the view hierarchy.
        assertNull(map.childFragmentManager.findFragmentById(R.id.map_container))

        controller.resume()
        mainLooper.idle()
        val back = map.childFragmentManager.findFragmentById(R.id.map_container)
        // assertSame requires the screen to be reattached rather than recreated, so its state and
        // map component survive the pause.
        assertSame(screen, back)
        assertTrue(screen.isResumed)
        assertNotNull(screen.childFragmentManager.find<MapboxMapComponent>())
    }

    /**
     * A GPS fix with an accuracy of 12 metres, stamped with the current time.
     */
    private fun fix(latitude: Double, longitude: Double) = android.location.Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 12f
        time = System.currentTimeMillis()
    }

    @Test
    fun locationButtonCentresTheMapOnMyPosition() {
        // Permissions are granted before launch because the activity is created inside
        // launchOnboarded.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = launchOnboarded(app)
        val activity = controller.get()
        val map = activity.mapFragment()
        // The Römer in Frankfurt.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix(50.1106, 8.6821))
        mainLooper.idle()
        val button = map.requireView().findViewById<View>(R.id.fab_current_location)
        assertFalse(button.isSelected)

        button.performClick()
        // Three seconds of clock time let the camera move and its follow-up work finish before the
        // centre is read.
        mainLooper.idleFor(Duration.ofSeconds(3))

        val center = ViewModelProvider(activity)[JourneyDetailsViewModel3::class.java].mapCenter.value!!
        // The tolerance of 1e-4 degrees is about 11 metres of latitude.
        assertEquals(50.1106, center.latitude, 1e-4)
        assertEquals(8.6821, center.longitude, 1e-4)
        // After centring, the button is selected, marking that the map follows the position.
        assertTrue(button.isSelected)
    }

    /** The switch in the row of [title]. */
    private fun List<SemanticsNode>.switchOf(title: String): SemanticsNode {
        // A row holds no node of its own: its title and its switch follow each other.
        return drop(indexOf(withText(title)) + 1).first { SemanticsActions.OnClick in it.config }
    }

    private fun openMapSettings(map: MapFragment): MapSettingsFragment {
        // One second of idle time lets the sheet's fragment transaction and its first composition
        // run.
        map.requireView().findViewById<View>(R.id.fab_map_settings).performClick()
        mainLooper.idleFor(Duration.ofSeconds(1))
        return map.childFragmentManager.find<MapSettingsFragment>()!!
    }

    @Test
    fun mapSettingsTurnTheLineNetworkOnAndTheSettingsButtonShowsThem() {
        val activity = launchOnboarded(app).get()
        val map = activity.mapFragment()
        val mapViewModel = MapViewModel.forScreen(activity, map.childFragmentManager.findFragmentById(R.id.map_container) as MapScreen)
        val state = ViewModelProvider(activity)[JourneyDetailsViewModel3::class.java]
        // The settings start as defaults, so the later false value comes from the switch.
        assertEquals(true, state.hasDefaultMapSettings.value)

        val sheet = openMapSettings(map)
        // The sheet is a dialog, so its Compose nodes are searched in the dialog window's decor
        // view, not the activity's.
        val root = sheet.requireDialog().window!!.decorView
        // switchOf takes the first clickable node after the title, since a row has no node of its
        // own.
        click(composeNodes(root).switchOf(app.getString(R.string.haf_rmv_map_settings_network_layer_switch)))
        click(composeNodes(root).withText(app.getString(R.string.haf_ok)))

        assertEquals(true, mapViewModel.layerSettings.value?.networkLayerVisible)
        assertEquals(false, state.hasDefaultMapSettings.value)
        // The sheet counts as closed when it is either removed or no longer added.
        assertNull(map.childFragmentManager.find<MapSettingsFragment>()?.takeIf { it.isAdded })
    }

    @Test
    fun theSettingsTitleOpensTheDebugScreenWithItsPin() {
        val activity = launchOnboarded(app).get()
        val sheet = openMapSettings(activity.mapFragment())
        // A tap on the sheet's title opens a PIN prompt before the debug screen.
        click(composeNodes(sheet.requireDialog().window!!.decorView).withText(app.getString(R.string.haf_rmv_map_settings_map_settings_title)))

        // The cast throws if the latest dialog is not an AlertDialog, which fails the test.
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // LOG_SCREEN_PASS is not set in the library's settings: its default 0xF80 holds twice the PIN.
        prompt.findViewById<EditText>(android.R.id.edit)?.setText("1984")
            ?: (prompt.window!!.decorView.findViewsOfType<EditText>().single()).setText("1984")
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        mainLooper.idle()

        // Only the started component's class name is compared; extras are not checked.
        assertEquals(DebugInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * A reified wrapper so callers can name the view type as a type argument.
     */
    private inline fun <reified T : View> View.findViewsOfType(): List<T> = viewsOf(T::class.java)

    private fun launchWithMapLink(): MainActivity {
        val host = app.getString(R.string.universal_link_host)
        // The link carries the location's name; the same name is expected in the view model and in
        // the sheet.
        val link = android.net.Uri.parse("https://$host/go/?ulVersion=1&context=map&name=Hauptwache&x=8679100&y=50113900")
        val activity = launchOnboarded(app, Intent(Intent.ACTION_VIEW, link)).get()
        // Two seconds of idle time let the link be handled and the location load.
        mainLooper.idleFor(Duration.ofSeconds(2))
        return activity
    }

    @Test
    fun mapLinkOpensTheSheetOfItsLocation() {
        val activity = launchWithMapLink()

        val state = ViewModelProvider(activity)[JourneyDetailsViewModel3::class.java]
        assertEquals("Hauptwache", state.selectedLocation.value?.name)
        val sheetName = activity.mapFragment().requireView().findViewById<android.widget.TextView>(R.id.location_bottom_sheet_location_name)
        assertEquals("Hauptwache", sheetName.text.toString())
    }

    @Test
    fun locationSheetsFavouriteButtonSavesTheLocationUnderItsName() {
        val activity = launchWithMapLink()
        val map = activity.mapFragment()
        val favouriteButton = map.requireView().findViewById<View>(R.id.location_bottom_sheet_favorite_button)
        // The button is tapped only after it becomes enabled.
        idleUntil { favouriteButton.isEnabled }
        assertTrue(favouriteButton.isTappable())
        favouriteButton.performClick()
        mainLooper.idleFor(Duration.ofSeconds(1))

        // The favourite sheet lives in the activity's fragment manager, not the map's.
        val sheet = activity.supportFragmentManager.find<AddFavoriteSheet>()!!
        val view = sheet.requireView()
        // single() requires the editor to hold exactly one EditText.
        view.findViewById<View>(R.id.h2_add_favorite_editor).findViewsOfType<EditText>().single().setText("Büro")
        view.findViewById<View>(R.id.h2_add_favorite_save).performClick()

        val repository = LocationHistoryRepository.getInstance(app)
        var saved: de.talnolor.rmv.history.RmvLocationHistoryEntry? = null
        // The history key of the selected location finds the saved entry.
        val key = state(activity).selectedLocation.value!!.historyKey
        // The repository is queried on the IO dispatcher; the lambda stores its result in saved,
        // and polling stops once an entry exists.
        idleUntil { saved = runBlocking(Dispatchers.IO) { repository.entryDao.findByKey(key) }; saved != null }
        assertTrue(saved!!.isFavorite)
        assertEquals("Büro", saved!!.alias)
        // The sheet closes and the location's sheet on the map shows it under its new name.
        idleUntil { activity.supportFragmentManager.find<AddFavoriteSheet>() == null }
        assertNull(activity.supportFragmentManager.find<AddFavoriteSheet>())
        val sheetName = map.requireView().findViewById<android.widget.TextView>(R.id.location_bottom_sheet_location_name)
        idleUntil { sheetName.text.toString() == "Büro" }
        assertEquals("Büro", sheetName.text.toString())
        // The sheet of a favourite shows its Favourite button checked; once the "Favourite added" message is gone, a tap
        // removes the favourite (with Undo) and the button is no longer checked.
        val shownButton = map.requireView().findViewById<MaterialButton>(R.id.location_bottom_sheet_favorite_button)
        assertTrue(shownButton.isChecked)
        // The test waits until no RmvToast remains in the window, because a tap while the message
        // shows would not remove the favourite.
        idleUntil { activity.window.decorView.viewsOf(RmvToast::class.java).isEmpty() }
        shownButton.performClick()
        idleUntil { !shownButton.isChecked }
        assertFalse(shownButton.isChecked)
        // The !! requires the entry to remain in the history; only its favourite flag is cleared.
        assertFalse(runBlocking(Dispatchers.IO) { repository.entryDao.findByKey(key) }!!.isFavorite)
    }

    /**
     * The same activity-scoped instance that the other tests obtain inline.
     */
    private fun state(activity: MainActivity) = ViewModelProvider(activity)[JourneyDetailsViewModel3::class.java]
}
