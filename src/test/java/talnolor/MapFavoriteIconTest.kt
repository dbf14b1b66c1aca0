package talnolor

import com.miravex.rmv30.offMain
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import de.talnolor.rmv.ui.RmvToast
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The favourite sheet opened from a place's sheet on the Trip tab's map offers the favourite suggestions' icons
 * ("home", "work", raw/haf_rmv_location_favorite_suggestions.json); the chosen one is saved with the favourite.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MapFavoriteIconTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun freshInstall() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        offMain { app.dataStore.edit { it.clear() } }
        // the history repository of an earlier test's application (its database) is not this one's
        LocationHistoryRepository.instanceRef = null
    }

    @After
    fun stopLiveNavigation() {
        settleDataStores()
        stopKoin()
        LocationHistoryRepository.instanceRef = null
    }

    /** An onboarded user's launch from a link that opens the map at a place (and its sheet). */
    private fun launchWithMapLink(): MainActivity {
        val main = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        val first = Robolectric.buildActivity(MainActivity::class.java, main).setup()
        mainLooper.idle()
        offMain { first.get().prefs.setOnboarded(true) }
        first.pause().stop().destroy()
        val link = android.net.Uri.parse("https://${app.getString(R.string.universal_link_host)}/go/?ulVersion=1&context=map&name=R%C3%B6merberg&x=8682100&y=50110600")
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link).setClassName(app, MainActivity::class.java.name)).setup().get()
        mainLooper.idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun <T : Fragment> FragmentManager.findOf(type: Class<T>): T? {
        for (fragment in fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment)
            fragment.childFragmentManager.findOf(type)?.let { return it }
        }
        return null
    }

    private fun View.imageButtons(): List<ImageButton> =
        if (this is ImageButton) listOf(this) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).imageButtons() } else emptyList()

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            mainLooper.idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    @Config(application = RMVApplication::class, qualifiers = "w411dp-h891dp")
    fun favouriteSheetOffersTheHomeAndWorkIconsAndSavesTheChosenOne() {
        val activity = launchWithMapLink()
        val map = activity.supportFragmentManager.findOf(MapFragment::class.java)!!
        val favouriteButton = map.requireView().findViewById<View>(R.id.location_bottom_sheet_favorite_button)
        idleUntil { favouriteButton.isEnabled }
        // The place is not in the location history yet: it can still become a favourite.
        assertTrue(favouriteButton.isEnabled)
        favouriteButton.performClick()
        mainLooper.idleFor(Duration.ofSeconds(1))

        val sheet = activity.supportFragmentManager.findOf(AddFavoriteSheet::class.java)!!.requireView()
        assertTrue(sheet.findViewById<View>(R.id.border_favorite_icon).isTappable())
        sheet.findViewById<View>(R.id.border_favorite_icon).performClick()
        val icons = sheet.findViewById<ViewGroup>(R.id.h2_add_favorite_icons)
        idleUntil { icons.childCount == 2 }
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.h2_add_favorite_icon_picker).visibility)
        assertEquals(
            listOf(app.getString(R.string.haf_rmv_favorite_suggestion_home), app.getString(R.string.haf_rmv_favorite_suggestion_work)),
            icons.imageButtons().map { it.contentDescription.toString() },
        )

        icons.imageButtons()[1].performClick()
        // The "Favourite added" message slides in, waits and slides out on the choreographer's frames: paused, they follow the clock.
        ShadowChoreographer.setPaused(true)
        sheet.findViewById<View>(R.id.h2_add_favorite_save).performClick()
        val screen = activity.window.decorView
        idleUntil { screen.viewsOf(RmvToast::class.java).singleOrNull()?.translationY == 0f }
        // On the map's top, a finger at the message's icon and text meets the message, not the Back button under it.
        for (part in screen.viewsOf(RmvToast::class.java).single().let { listOf(it.findViewById<View>(R.id.toast_icon), it.findViewById(R.id.toast_title_message)) }) {
            val at = part.onScreen()
            assertEquals(part, viewAt(screen, at.centerX(), at.centerY()))
        }
        ShadowChoreographer.setPaused(false)

        val key = ViewModelProvider(activity)[JourneyDetailsViewModel3::class.java].selectedLocation.value!!.historyKey
        val repository = LocationHistoryRepository.getInstance(app)
        var saved: de.talnolor.rmv.history.RmvLocationHistoryEntry? = null
        // Saved, the sheet closes and the map is back.
        idleUntil {
            saved = runBlocking(Dispatchers.IO) { repository.entryDao.findByKey(key) }
            saved?.isFavorite == true && activity.supportFragmentManager.findOf(MapFragment::class.java)?.view != null
        }
        assertNotNull(saved)
        assertEquals("res://haf_rmv_icon_24_favorites_work", saved!!.icon)
        // Back on the map, the place's sheet shows its Route to here button above the tab bar.
        mainLooper.idleFor(Duration.ofSeconds(1))
        val route = activity.supportFragmentManager.findOf(MapFragment::class.java)!!.requireView()
            .findViewById<View>(R.id.location_bottom_sheet_search_route_button)
        val tabBar = IntArray(2).also(activity.findViewById<View>(com.miravex.rmv30.R.id.nav_view)::getLocationOnScreen)[1]
        assertTrue(route.isShown && IntArray(2).also(route::getLocationOnScreen)[1] + route.height <= tabBar)
    }
}
