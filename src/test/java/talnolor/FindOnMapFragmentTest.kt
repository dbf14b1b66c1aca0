/*
 * Tests the location search's find-on-map screen and the stack host it lives in. The application's
 * AppStats and AppConfig singletons are captured when each test instance is made, replaced in
 * setUp and put back in tearDown. The first test hosts the screen in an activity and feeds its map
 * view model a tapped location and then camera moves. It advances the paused main looper's clock
 * to separate a move made while the camera is still travelling from a move made after it has
 * settled. The second test buries the screen under another fragment and brings it back before a
 * location is picked. The third test checks that a host built with a tagged screen finds that
 * screen by its tag.
 */
package talnolor

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.map.screen.MapScreen
import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.maps.events.CameraEvent
import de.talnolor.maps.events.LocationGeoEvent
import de.talnolor.rmv.navigation.StackHostFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The location search's find-on-map screen: while the camera moves to a tapped location, the map's centre is not
 * looked up (the tapped location stays chosen); once the camera has settled, the next move looks up the centre again.
 * A stack host built with a screen under a tag finds that screen by its tag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FindOnMapFragmentTest {

    /** A camera move of the map, as the map component reports it. */
    private fun cameraAt(point: GeoPoint) = object : CameraEvent {
        override val center = point
        override val bounds: Array<out GeoPoint?>? = null
        override val zoom = 15f
        override val bearing: Float? = null
        override val tilt: Float? = null
        // Both moves below come from this same object shape, so the only things that set their
        // outcomes apart are the point and the time at which each arrives.
        override val userInteraction = true
        override val isAnimated = false
    }

    /**
     * JUnit makes a new instance for each test, so these hold whatever was in place before that
     * test's setUp.
     */
    private val storage = AppStats.instance
    private val config = AppConfig.instance

    @Before
    fun setUp() {
        // Both singletons are backed by the Robolectric application and are set before any screen
        // is created, so the screen reads these instances.
        AppStats.instance = AndroidStorageFactory(RuntimeEnvironment.getApplication())
        AppConfig.instance = AppConfig(RuntimeEnvironment.getApplication(), ConfigDataSource(RuntimeEnvironment.getApplication()))
    }

    /** Puts back the storage and configuration of the application that was there before (a later one keeps them). */
    @After
    fun tearDown() {
        AppStats.instance = storage
        AppConfig.instance = config
    }

    @Test
    fun tappedLocationsZoomEndsOnceTheCameraSettles() {
        // setup() brings the activity up to resumed, so commitNow below creates the fragment's
        // view at once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = FindOnMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val mainLooper = shadowOf(Looper.getMainLooper())
        // Running the queued tasks lets the screen add its map child, which findFragmentById
        // needs.
        mainLooper.idle()
        val map = MapViewModel.forScreen(
            activity, screen.childFragmentManager.findFragmentById(R.id.map_container) as MapScreen, screen
        )
        val state = ViewModelProvider(screen)[FindOnMapStateModel::class.java]
        val hauptwache = Location("Hauptwache", Location.TYP_STATION, GeoPoint(50_113_900, 8_679_100))
        val onTheWay = GeoPoint(50_111_000, 8_675_000)
        val dragged = GeoPoint(50_120_000, 8_690_000)

        // Tapping Hauptwache selects it and starts the camera's move toward it.
        map.onGeoEvent(LocationGeoEvent(hauptwache, LocationParams(hauptwache, type = LocationParamsType.NORMAL)))
        mainLooper.idle()
        map.onCameraEvent(cameraAt(onTheWay))
        mainLooper.idle()
        // The move that arrives while the camera is still travelling leaves the tapped location
        // selected, rather than selecting onTheWay.
        assertEquals(hauptwache.geoPoint, state.selectedGeoPoint)

        // Advancing the clock by 100 ms runs the delayed tasks that fall due in that window; after
        // it, the camera counts as settled.
        mainLooper.idleFor(Duration.ofMillis(100))
        map.onCameraEvent(cameraAt(dragged))
        mainLooper.idle()
        // The next move now looks up the map's centre, so the dragged point becomes the selection.
        assertEquals(dragged, state.selectedGeoPoint)
    }

    /** A location picked after the screen has come back from under another reaches the search that opened it. */
    @Test
    fun locationPickedAfterTheScreenComesBackReachesTheSearch() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = StackHostFragment().with(Fragment::class.java)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val screen = FindOnMapFragment().apply {
            arguments = Bundle().apply {
                // The class named here is the one whose activity-scoped instance receives the
                // picked location, as the last assertion checks.
                putString("de.talnolor.rmv.locationsearch.RmvFindOnMapFragment#VIEW_MODEL_CLASS_NAME", MapScreenViewModel::class.java.name)
                putString("de.talnolor.rmv.locationsearch.RmvFindOnMapFragment#ARG_SEARCH_SCOPE", "search")
            }
        }
        val mainLooper = shadowOf(Looper.getMainLooper())
        host.stackNavigationController.addToStack(screen, "search", true)
        mainLooper.idle()
        // Pushing a plain fragment over the screen and then popping it brings the screen back from
        // under another. Each step is idled so that its transaction runs.
        host.stackNavigationController.addToStack(Fragment())
        mainLooper.idle()
        host.stackNavigationController.popBackStack()
        mainLooper.idle()
        val hauptwache = Location("Hauptwache", Location.TYP_STATION, GeoPoint(50_113_900, 8_679_100))

        // The selection is set directly on the screen's state model, as a pick on the map would
        // leave it.
        ViewModelProvider(screen)[FindOnMapStateModel::class.java].selectedLocation.value = hauptwache
        screen.requireView().findViewById<android.view.View>(R.id.use_address_button).performClick()
        mainLooper.idle()

        // The start location event is read from the activity's MapScreenViewModel. If no event was
        // posted, this compares with null and fails.
        assertEquals(hauptwache, ViewModelProvider(activity)[MapScreenViewModel::class.java].startLocationEvent.value?.value)
    }

    @Test
    fun screenTheHostIsBuiltWithUnderATagIsFoundByIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The second with adds a plain fragment under the tag "search", beside the untagged root.
        val host = StackHostFragment().with(Fragment::class.java).with(Fragment::class.java, "search")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(host.childFragmentManager.findFragmentByTag("search"))
    }
}
