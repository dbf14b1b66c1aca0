package talnolor

import com.miravex.rmv30.offMain
import android.content.Intent
import android.Manifest
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.Style
import android.graphics.Color
import de.talnolor.data.GeoPoint
import de.talnolor.maps.MapLine
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.flyTo
import de.talnolor.map.screen.MapScreen
import de.talnolor.mapboxmap.component.MapboxMapComponent
import de.talnolor.rmv.ui.RmvFilterButtonAccordion
import java.time.Duration
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.hci.server.HciStandInRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs of the Trip tab's map not covered by [MapFragmentTest], from MainActivity's Trip tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MapJobsTest {
    @get:Rule
    val hci = HciStandInRule()

    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @Before
    fun freshInstall() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        offMain { app.dataStore.edit { it.clear() } }
        AppStats.getMap("closedGlobalMessages").clear()
    }

    @After
    fun forgetClosedMessages() {
        AppStats.getMap("closedGlobalMessages").clear()
        settleDataStores()
        stopKoin()
    }

    private fun RecyclerView.titles(): List<String> = (0 until (adapter?.itemCount ?: 0)).mapNotNull { position ->
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.global_message_title)?.text?.toString()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun disruptionCardsShowOnTheMapAndAClosedCardStaysClosed() {
        val activity: MainActivity = launchOnboarded(app).get()
        val page = activity.supportFragmentManager.find<BottomSheetPlannerFragment>()!!
        val cards = page.requireView().findViewById<RecyclerView>(R.id.haf_rmv_global_message_recycler_view)
        idleUntil { (cards.adapter?.itemCount ?: 0) > 0 }

        // The stand-in's current messages (HIM search), each on a card.
        val shown = cards.titles()
        assertTrue(shown.toString(), shown.size > 1 && "Tram 1: Bauarbeiten am Marktplatz" in shown)
        val first = shown.first()
        cards.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        val close = cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button_close)
        assertTrue(close.isTappable())
        // On a phone the sheet opens with the card's close and the start and destination fields above the tab bar.
        val tabBar = IntArray(2).also(activity.findViewById<View>(com.miravex.rmv30.R.id.nav_view)::getLocationOnScreen)[1]
        assertTrue(listOf(close, page.requireView().findViewById(R.id.planner_destination_input)).all { IntArray(2).also(it::getLocationOnScreen)[1] + it.height <= tabBar })
        close.performClick()
        idleUntil { first !in cards.titles() }

        // The other cards stay; the closed one is remembered, so it stays closed.
        assertEquals(shown - first, cards.titles())
        assertFalse(AppStats.getMap("closedGlobalMessages").isEmpty)
    }

    @Test
    fun aMapLinksLocationSheetIsShownAndSharesTheLocation() {
        val host = app.getString(R.string.universal_link_host)
        // A place no other test keeps as a favourite: the location history outlives a test in the same JVM.
        val link = android.net.Uri.parse("https://$host/go/?ulVersion=1&context=map&name=Konstablerwache&x=8686900&y=50114800")
        val activity = launchOnboarded(app, Intent(Intent.ACTION_VIEW, link)).get()
        val name = activity.findViewById<TextView>(R.id.location_bottom_sheet_location_name)
        idleUntil { name?.text?.toString() == "Konstablerwache" }

        // Once the link's location is loaded, its sheet shows, no longer covered by the loading screen.
        assertEquals("Konstablerwache", name.text.toString())
        assertFalse(activity.findViewById<View>(R.id.loading_text).isShown)

        // Share opens the system's share sheet with the location's name and link.
        val share = activity.findViewById<View>(R.id.location_bottom_sheet_share_button)
        assertTrue(share.isTappable())
        share.performClick()
        var chooser: Intent? = null
        idleUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val text = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, "Konstablerwache" in text && "https://$host/go/" in text)
    }

    /** A shared stop's link opens its sheet with the stop's lines, as the journey planner knows them. */
    @Test
    fun aStopsLinkShowsItsLines() {
        val lid = android.net.Uri.encode("A=1@O=Lindenau Marktplatz@X=8682000@Y=50111000@L=900100002@")
        val link = android.net.Uri.parse("https://${app.getString(R.string.universal_link_host)}/go/?ulVersion=1.2&context=Map&method=select&locationId=$lid")
        val activity = launchOnboarded(app, Intent(Intent.ACTION_VIEW, link)).get()
        fun lines() = activity.findViewById<View>(R.id.location_bottom_sheet_products_view)
        idleUntil { lines()?.contentDescription == "Lines 1" }
        assertEquals("Lines 1", lines().contentDescription)
    }

    /** A tap at ([x], [y]) on [view], as a finger gives it. */
    private fun tap(view: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The stops in the area shown come as markers, and a tap on one opens its stop sheet. */
    @Test
    fun theStopsAroundShowOnTheMapAndATapOnOneOpensItsSheet() {
        val (activity, component) = mapNearTheMarketPlace()
        idleUntil { component.getAddedLocations().any { it.name == "Lindenau Marktplatz" } }
        assertTrue(component.getAddedLocations().filter { it.type == 1 }.size > 1)

        val mapView = component.requireView().viewsOf(MapView::class.java).single()
        val at = mapView.getMapboxMap().pixelForCoordinate(Point.fromLngLat(8.682, 50.111))
        tap(mapView, at.x.toFloat(), at.y.toFloat())
        val name = activity.findViewById<TextView>(R.id.location_bottom_sheet_location_name)
        idleUntil { name?.text?.toString() == "Lindenau Marktplatz" }
        assertEquals("Lindenau Marktplatz", name.text.toString())
    }

    /** A stop's sheet gives how far it is from my position in metres. */
    @Test
    fun aStopsSheetGivesItsDistanceInMetres() {
        val (activity, component) = mapNearTheMarketPlace()
        idleUntil { component.getAddedLocations().any { it.name == "Lindenau Marktplatz" } }
        val mapView = component.requireView().viewsOf(MapView::class.java).single()
        val at = mapView.getMapboxMap().pixelForCoordinate(Point.fromLngLat(8.682, 50.111))
        tap(mapView, at.x.toFloat(), at.y.toFloat())
        fun distance() = activity.findViewById<TextView>(R.id.location_bottom_sheet_distance)?.takeIf { it.isShown }?.text?.toString()
        idleUntil { distance() != null }
        val text = distance()!!
        assertTrue(text, Regex("\\d+ m away").matches(text))
    }

    /**
     * A stop's sheet shows the map's back button; Back, or a tap on the button, closes the sheet, and the stop is no
     * longer selected on the map, so a tap on it opens its sheet again.
     */
    @Test
    fun aStopsSheetClosesWithTheBackButtonOrBackAndTheStopIsNoLongerSelected() {
        val (activity, component) = mapNearTheMarketPlace()
        val map = activity.supportFragmentManager.find<MapFragment>()!!
        idleUntil { component.getAddedLocations().any { it.name == "Lindenau Marktplatz" } }
        val mapView = component.requireView().viewsOf(MapView::class.java).single()
        val back = map.requireView().findViewById<View>(R.id.button_back)
        fun sheetName() = activity.findViewById<TextView>(R.id.location_bottom_sheet_location_name)?.takeIf { it.isShown }?.text?.toString()
        for (close in listOf({ activity.onBackPressedDispatcher.onBackPressed() }, { back.performClick() })) {
            // The stop where the map shows it now (an opened sheet moves the map to its stop).
            val at = mapView.getMapboxMap().pixelForCoordinate(Point.fromLngLat(8.682, 50.111))
            tap(mapView, at.x.toFloat(), at.y.toFloat())
            idleUntil { sheetName() == "Lindenau Marktplatz" && back.isTappable() && (back.parent as View).alpha == 1f }
            assertEquals("Lindenau Marktplatz", sheetName())
            assertTrue(back.isTappable() && (back.parent as View).alpha == 1f)

            close()
            idleUntil { sheetName() == null && !back.isShown }
            assertEquals(null, sheetName())
            assertEquals(null, map.mapViewModel.selection.value)
            assertFalse(back.isShown)
        }
    }

    /** A vehicle scanned with the map's QR code button gets its sheet, with a Route to here button a person can read and tap. */
    @Test
    fun aScannedVehiclesSheetShowsItsRouteButton() {
        val (activity, _) = mapNearTheMarketPlace()
        val map = activity.supportFragmentManager.find<MapFragment>()!!
        map.requireView().findViewById<RmvFilterButtonAccordion>(R.id.rmv_filter_button_accordion).filterButtons.single().performClick()
        val qr = map.requireView().findViewById<View>(R.id.fab_qr_code)
        idleUntil { qr.isTappable() }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        qr.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val scan = shadowOf(activity).nextStartedActivityForResult
        val scooter = de.talnolor.data.Location(
            name = "E-Scooter 4711", type = 9, geoPoint = de.talnolor.data.GeoPoint(50_107_600, 8_664_200),
            contentStyle = de.talnolor.data.LocationContentStyle(de.talnolor.data.LocationContentStyle.Template.BOOKEE,
                mapOf("TRANSPORT_MODE" to "SCOOTER", "PROVIDER_ID" to "Lime", "PROVIDER_NAME" to "Lime", "LOCATION_ADDRESS" to "Marktplatz 1")),
        )
        shadowOf(activity).receiveResult(scan.intent, android.app.Activity.RESULT_OK, Intent().putExtra("de.talnolor.extras.QR_CODE", scooter.serialize()))
        // The free-floating vehicle's sheet (with its provider button), its route button as high as a button to tap and
        // above the tab bar in the opened sheet.
        val tabBar = IntArray(2).also(activity.findViewById<View>(com.miravex.rmv30.R.id.nav_view)::getLocationOnScreen)[1]
        fun route() = map.requireView().viewsOf(com.google.android.material.button.MaterialButton::class.java)
            .singleOrNull { it.id == R.id.sharing_location_route_button && it.isShown }
        fun readable(route: View) = route.isTappable() && route.height >= 40 * route.resources.displayMetrics.density &&
            IntArray(2).also(route::getLocationOnScreen)[1] + route.height <= tabBar
        idleUntil { route()?.let(::readable) == true }
        // The sheet is drawn over the map; its link, provider and help buttons, which nothing fills, stay out of sight.
        val sheet = map.requireView().findViewById<View>(R.id.button_go_to_provider).parent.parent as View
        assertNotNull(sheet.background)
        assertFalse(listOf(R.id.button_deeplink, R.id.button_go_to_provider, R.id.button_help).any { sheet.findViewById<View>(it).isShown })
        val route = route()!!
        assertTrue(readable(route))
        assertEquals(app.getString(R.string.haf_rmv_location_route_to_here), route.text.toString())
        // The vehicle's name and address head the sheet.
        assertEquals(listOf("Lime", "Marktplatz 1"), listOf(R.id.location_name, R.id.location_address).map { sheet.findViewById<TextView>(it).text.toString() })
    }

    /** On a phone held sideways, lower than a sheet's half-open height, a scanned vehicle's sheet still opens. */
    @Test
    @Config(qualifiers = "w800dp-h360dp-land")
    fun aScannedVehiclesSheetOpensOnAPhoneHeldSideways() {
        val (activity, _) = mapNearTheMarketPlace()
        val map = activity.supportFragmentManager.find<MapFragment>()!!
        map.requireView().findViewById<RmvFilterButtonAccordion>(R.id.rmv_filter_button_accordion).filterButtons.single().performClick()
        val qr = map.requireView().findViewById<View>(R.id.fab_qr_code)
        idleUntil { qr.isTappable() }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        qr.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val scan = shadowOf(activity).nextStartedActivityForResult
        val scooter = de.talnolor.data.Location(
            name = "E-Scooter 4711", type = 9, geoPoint = de.talnolor.data.GeoPoint(50_107_600, 8_664_200),
            contentStyle = de.talnolor.data.LocationContentStyle(de.talnolor.data.LocationContentStyle.Template.BOOKEE,
                mapOf("TRANSPORT_MODE" to "SCOOTER", "PROVIDER_ID" to "Lime", "PROVIDER_NAME" to "Lime", "LOCATION_ADDRESS" to "Marktplatz 1")),
        )
        shadowOf(activity).receiveResult(scan.intent, android.app.Activity.RESULT_OK, Intent().putExtra("de.talnolor.extras.QR_CODE", scooter.serialize()))
        idleUntil { map.requireView().findViewById<View>(R.id.sharing_location_route_button)?.isShown == true }
        assertEquals("Marktplatz 1", map.requireView().findViewById<TextView>(R.id.location_address).text.toString())
    }

    /** A camera move of the map's gestures reports, once the camera is idle, a move by the user. */
    @Test
    fun aMoveByAGestureIsReportedAsTheUsers() {
        val (activity, component) = mapNearTheMarketPlace()
        val map = activity.supportFragmentManager.find<MapFragment>()!!
        val mapboxMap = component.requireView().viewsOf(MapView::class.java).single().getMapboxMap()
        // The gestures plugin moves the camera as the owner "Maps-Gestures".
        mapboxMap.flyTo(CameraOptions.Builder().center(Point.fromLngLat(8.684, 50.112)).build(),
            MapAnimationOptions.Builder().owner("Maps-Gestures").build())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(map.mapViewModel.cameraEvents.value!!.value.userInteraction)
    }

    /** The Trip tab's map takes the gestures of its configuration: rotation on, tilt off. */
    @Test
    fun theMapsGesturesAreTheConfigurations() {
        val (_, component) = mapNearTheMarketPlace()
        assertTrue(component.isRotationEnabled())
        assertFalse(component.isTiltEnabled())
    }

    /** A line put on the map and taken off again leaves no source of it in the map's style. */
    @Test
    fun aLineTakenOffTheMapLeavesNoSourceInTheStyle() {
        val (_, component) = mapNearTheMarketPlace()
        var style: Style? = null
        component.requireView().viewsOf(MapView::class.java).single().getMapboxMap().getStyle { style = it }
        val line = MapLine(listOf(GeoPoint(50.1095, 8.6785), GeoPoint(50.112, 8.684)), Color.BLUE, Color.BLUE)
        component.addShape(line)
        shadowOf(Looper.getMainLooper()).idle()
        val source = "source-id-" + style!!.styleLayers.single { it.id.startsWith("talnolor-layer-line-layer-id-") }.id.removePrefix("talnolor-layer-line-layer-id-")
        assertTrue(style!!.styleSourceExists(source))

        component.removeShape(line)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(style!!.styleSourceExists(source))
    }

    /** The Trip tab's map centred on my position near the market place, with its map component. */
    private fun mapNearTheMarketPlace(): Pair<MainActivity, MapboxMapComponent> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity: MainActivity = launchOnboarded(app).get()
        val map = activity.supportFragmentManager.find<MapFragment>()!!
        val component = (map.childFragmentManager.findFragmentById(R.id.map_container) as MapScreen).childFragmentManager.find<MapboxMapComponent>()!!
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 50.1095; longitude = 8.6785; accuracy = 12f; time = System.currentTimeMillis() })
        shadowOf(Looper.getMainLooper()).idle()
        map.requireView().findViewById<View>(R.id.fab_current_location).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return activity to component
    }

    /**
     * The bike filter switches the mobility map's sharing layer on: the journey planner's sharing locations in the area
     * shown come as markers; a stop's sheet, opened and closed, switches the filter off again; and a tap on a station
     * opens its sharing sheet, with the station's name under its provider's title, its route button and the vehicles there.
     */
    @Test
    fun theBikeFilterShowsTheSharingLocationsAroundAndATapOnOneOpensItsSheet() {
        val (activity, component) = mapNearTheMarketPlace()
        val map = activity.supportFragmentManager.find<MapFragment>()!!

        val bike = map.requireView().findViewById<RmvFilterButtonAccordion>(R.id.rmv_filter_button_accordion).filterButtons.single()
        bike.performClick()
        idleUntil { component.getAddedLocations().any { it.name == "Fahrradstation Marktplatz" } }
        // The stand-in's sharing locations in the area shown: the station at the market place, not the one in the park.
        val shown = component.getAddedLocations().map { it.name }
        assertTrue(shown.toString(), "Fahrradstation Marktplatz" in shown && "Fahrradstation Nordpark" !in shown)

        val mapView = component.requireView().viewsOf(MapView::class.java).single()
        // A stop's sheet, opened and closed with back: the map is back without a filter, its stations and QR button gone.
        val stop = mapView.getMapboxMap().pixelForCoordinate(Point.fromLngLat(8.687, 50.1125))
        tap(mapView, stop.x.toFloat(), stop.y.toFloat())
        idleUntil { activity.findViewById<TextView>(R.id.location_bottom_sheet_location_name)?.text?.toString() == "Lindenau Rathaus" }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { component.getAddedLocations().none { it.name.startsWith("Fahrradstation") } }
        assertFalse(bike.isChecked)
        assertEquals(listOf<String>(), component.getAddedLocations().map { it.name }.filter { it.startsWith("Fahrradstation") })
        assertFalse(map.requireView().findViewById<View>(R.id.fab_qr_code).isShown)
        assertTrue(map.requireView().findViewById<View>(R.id.fab_map_settings).isTappable())

        bike.performClick()
        idleUntil { component.getAddedLocations().any { it.name == "Fahrradstation Marktplatz" } }
        val at = mapView.getMapboxMap().pixelForCoordinate(Point.fromLngLat(8.6815, 50.1114))
        tap(mapView, at.x.toFloat(), at.y.toFloat())
        // The station's sheet lists its vehicles to hire.
        fun vehicles(): List<String> = map.requireView().viewsOf(RecyclerView::class.java).filter { it.id == R.id.recycler_view }
            .flatMap { list ->
                (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
                    list.scrollToPosition(position)
                    shadowOf(Looper.getMainLooper()).idle()
                    list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.location_name)?.text?.toString()
                }
            }
        idleUntil { vehicles().isNotEmpty() }
        assertEquals((1..6).map { "nextbike Bike $it" }, vehicles())
        assertEquals("nextbike station",
            map.requireView().findViewById<TextView>(R.id.location_bottom_sheet_title).text.toString())
        assertEquals("Fahrradstation Marktplatz", map.requireView().findViewById<TextView>(R.id.location_name).text.toString())
        assertTrue(map.requireView().findViewById<View>(R.id.sharing_location_route_button).isTappable())
    }
}
