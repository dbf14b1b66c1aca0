package talnolor

import com.miravex.rmv30.offMain
import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle
import de.talnolor.qrscanner.rmv.RmvQrScanActivity
import de.talnolor.rmv.planner.PlannerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The Trip tab's sharing sheets as the map opens them for a tapped sharing location (type 9): a free-floating
 * vehicle's sheet and a station's sheet, each with its route button, and the station's button to the provider's app;
 * and the map's QR code button, whose scanned vehicle gets its sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class SharingMobilitySheetsTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }

    @After
    fun stopLiveNavigation() {
        settleDataStores()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun settle() = repeat(10) { idle(); Thread.sleep(20) }

    private fun launchOnboarded(): MainActivity {
        fun start() = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)).setup().also { idle() }
        start().also { offMain { it.get().prefs.setOnboarded(true) } }.pause().stop().destroy()
        return start().get()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun MainActivity.shown(id: Int): View? = views(window.decorView).firstOrNull { it.id == id && it.isShown }

    /** A tap on a sharing location on the map selects it on the map screen's view model (MapFragment.onGeoEvent). */
    private fun MainActivity.tapOnMap(location: Location): MapFragment {
        val map = all(supportFragmentManager).filterIsInstance<MapFragment>().single()
        ViewModelProvider(this)[JourneyDetailsViewModel3::class.java].selectLocation(location)
        settle()
        return map
    }

    private fun MainActivity.plannerDestination(): Location? {
        val planner = all(supportFragmentManager).filterIsInstance<PlannerFragment>().single()
        val scope = ViewModelProvider(this).get(LifecycleScopeRegistry::class.java).getScope(planner, PlannerFragment.SCOPE_CONNECTION_SEARCH)
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        return ViewModelProvider(scope.viewModelStore, factory).get(ViaPlannerViewModel::class.java).requestParams.value?.data?.targetLocation
    }

    private val scooterPoint = GeoPoint(50_113_900, 8_679_100)

    /** A free-floating scooter's sheet plans a route to the scooter's address. */
    @Test
    fun vehicleSheetRouteButtonPlansToTheVehiclesAddress() {
        val activity = launchOnboarded()
        val scooter = Location(
            name = "E-Scooter 4711", type = 9, geoPoint = scooterPoint,
            contentStyle = LocationContentStyle(LocationContentStyle.Template.BOOKEE,
                mapOf("TRANSPORT_MODE" to "SCOOTER", "PROVIDER_ID" to "voi", "LOCATION_ADDRESS" to "Zeil 10, 60313 Frankfurt")),
        )
        activity.tapOnMap(scooter)

        // The free-floating sheet (not the station's list) is up.
        assertNotNull(activity.findViewById<View>(R.id.button_go_to_provider))
        val route = activity.shown(R.id.sharing_location_route_button)!!
        route.performClick()
        settle()

        val destination = activity.plannerDestination()!!
        assertEquals(2, destination.type)
        assertEquals(scooterPoint, destination.geoPoint)
        assertTrue(destination.name, destination.name.startsWith("Zeil 10"))
    }

    /** A station's sheet lists the station with its vehicles; its route button plans to the station. */
    @Test
    fun stationSheetRouteButtonPlansToTheStation() {
        val activity = launchOnboarded()
        val station = Location(
            name = "Hauptwache", type = 9, geoPoint = scooterPoint,
            contentStyle = LocationContentStyle(LocationContentStyle.Template.STATION,
                mapOf("TRANSPORT_MODE" to "BIKE", "PROVIDER_ID" to "nextbike", "CURRENTLY_AVAILABLE_BOOKEES" to "1")),
            childLocations = listOf(Location("Bike 1", 9, scooterPoint)),
        )
        activity.tapOnMap(station)

        // The station's sheet is up, drawn over the map.
        assertNotNull((activity.shown(R.id.location_bottom_sheet_title)!!.parent.parent as View).background)
        activity.shown(R.id.sharing_location_route_button)!!.performClick()
        settle()

        assertEquals(station, activity.plannerDestination())
    }

    /**
     * The station's provider button opens the provider's app by its link; with the app not installed, the sheet offers
     * its store page, which opens on the web when no store app is there.
     */
    @Test
    fun providerButtonWithoutTheProvidersAppOffersItsStorePage() {
        val activity = launchOnboarded()
        shadowOf(app).checkActivities(true)
        // A browser is installed, no store app and no provider app.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("org.example.browser", "org.example.browser.Browser"))
        shadowOf(app.packageManager).addIntentFilterForActivity(
            ComponentName("org.example.browser", "org.example.browser.Browser"),
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") },
        )
        val station = Location(
            name = "Konstablerwache", type = 9, geoPoint = scooterPoint,
            contentStyle = LocationContentStyle(LocationContentStyle.Template.STATION,
                mapOf("TRANSPORT_MODE" to "CAR", "PROVIDER_ID" to "stadtmobil_emobil",
                    "DEEP_LINK_ANDROID" to "cantamen-interapp-smb://station?id=42", "CURRENTLY_AVAILABLE_BOOKEES" to "0")),
        )
        val map = activity.tapOnMap(station)

        activity.shown(R.id.button_deeplink)!!.performClick()
        settle()

        val dialog = map.childFragmentManager.fragments.filterIsInstance<SharingAppNotInstalledDialog>().single()
        while (shadowOf(activity).nextStartedActivity != null) Unit
        dialog.requireView().findViewById<View>(R.id.button_deeplink).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/apps/details?id=de.cantamen.stadtmobil", opened.dataString)
    }

    /** The map's QR code button opens the vehicle scanner (with the camera allowed); the vehicle it hands back gets its sheet. */
    @Test
    fun qrCodeButtonOpensTheScannerAndTheScannedVehicleGetsItsSheet() {
        val activity = launchOnboarded()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        activity.findViewById<View>(R.id.fab_qr_code).performClick()
        idle()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RmvQrScanActivity::class.java.name, app.packageManager.resolveActivity(started.intent, 0)!!.activityInfo.name)

        val scooter = Location(
            name = "E-Scooter 4711", type = 9, geoPoint = scooterPoint,
            contentStyle = LocationContentStyle(LocationContentStyle.Template.BOOKEE,
                mapOf("TRANSPORT_MODE" to "SCOOTER", "PROVIDER_ID" to "tier", "LOCATION_ADDRESS" to "Zeil 10, 60313 Frankfurt")),
        )
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("de.talnolor.extras.QR_CODE", scooter.serialize()))
        settle()

        assertNotNull(activity.findViewById<View>(R.id.button_go_to_provider))
        assertEquals(scooter, ViewModelProvider(activity)[JourneyDetailsViewModel3::class.java].selectedLocation.value)
    }

    /**
     * The scanner shows the map's hint and checks for Play services first (its code reader is theirs); without them, as
     * here, it closes with no result.
     */
    @Test
    fun scannerWithoutPlayServicesClosesWithoutAResult() {
        // On a device ML Kit's own provider (in the manifest) does this at start; Robolectric installs no providers.
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(app)
        val intent = de.talnolor.map.screen.QrCodeScannerContract().createIntent(app, null).setClassName(app, RmvQrScanActivity::class.java.name)
        val scanner = Robolectric.buildActivity(RmvQrScanActivity::class.java, intent).setup().get()
        settle()
        assertEquals(app.getString(R.string.haf_rmv_qrscanner_scan_vehicle_code),
            scanner.findViewById<android.widget.TextView>(de.talnolor.qrscanner.base.R.id.text_hint).text.toString())
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
    }
}
