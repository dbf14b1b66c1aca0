package talnolor

import com.miravex.rmv30.offMain
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.data.GeoPoint
import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import de.talnolor.rmv.planner.PlannerFragment
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Trip tab's sheet, its locations tab ([LocationSearchFragment]): the user's favourites and recent places, kept
 * in the location history's Room database, as MainActivity shows them to an onboarded user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class TripTabLocationSearchTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    private val home = Location("Berger Straße 1", 2, GeoPoint(50_117_000, 8_696_000))
    private val konstablerwache = Location("Konstablerwache", Location.TYP_STATION, GeoPoint(50_114_600, 8_686_000))

    /**
     * This application's history repository, held for the whole test: the app holds it only weakly, and one built
     * anew would take the application that the view-model factory kept from an earlier test (its database).
     */
    private lateinit var history: LocationHistoryRepository

    @Before
    fun freshInstall() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        offMain { app.dataStore.edit { it.clear() } }
        // the history repository of an earlier test's application (its database) is not this one's
        LocationHistoryRepository.instanceRef = null
        history = LocationHistoryRepository.getInstance(app)
    }

    @After
    fun stopLiveNavigation() {
        settleDataStores()
        stopKoin()
        LocationHistoryRepository.instanceRef = null
    }

    /** A favourite named "Zuhause" and a recent stop, as the app stored them earlier. */
    private fun storeFavouriteAndRecentPlace() = runBlocking(Dispatchers.IO) {
        val dao = history.entryDao
        dao.save(RmvLocationHistoryEntry(home.historyKey, 1_000L, home, true, 0, "Zuhause", null))
        dao.save(RmvLocationHistoryEntry(konstablerwache.historyKey, 2_000L, konstablerwache, false, RmvLocationHistoryEntry.NO_INDEX, null, null))
    }

    /** The sheet's locations tab, opened by its tab. */
    private fun openLocationsTab(activity: MainActivity): RecyclerView {
        val map = activity.supportFragmentManager.find<MapFragment>()!!
        val tabs = map.requireView().findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(1)!!.select()
        mainLooper.idleFor(Duration.ofSeconds(1))
        val list = activity.supportFragmentManager.find<LocationSearchFragment>()!!.requireView()
            .findViewById<RecyclerView>(R.id.suggestion_recycler_view)
        return list
    }

    @Test
    fun locationsTabShowsTheFavouritesAndRecentPlaces() {
        storeFavouriteAndRecentPlace()
        val list = openLocationsTab(launchOnboarded(app).get())
        idleUntil { "Konstablerwache" in list.texts() }

        assertTrue(list.texts().toString(), "Zuhause" in list.texts())
        assertTrue(list.texts().toString(), "Konstablerwache" in list.texts())
    }

    @Test
    fun choosingAFavouriteOpensThePlannerFromIt() {
        storeFavouriteAndRecentPlace()
        val activity = launchOnboarded(app).get()
        val list = openLocationsTab(activity)
        idleUntil { "Zuhause" in list.texts() }

        list.rowWith("Zuhause").performClick()
        idleUntil { activity.supportFragmentManager.find<PlannerFragment>() != null }

        assertNotNull(activity.supportFragmentManager.find<PlannerFragment>())
        val texts = activity.window.decorView.viewsOf(TextView::class.java).map { it.text.toString() }
        assertTrue(texts.toString(), texts.any { it == home.name || it == "Zuhause" })
    }

    @Test
    fun longPressOnARecentPlaceDeletesIt() {
        storeFavouriteAndRecentPlace()
        val activity = launchOnboarded(app).get()
        val list = openLocationsTab(activity)
        idleUntil { "Konstablerwache" in list.texts() }

        chooseInMenu(activity, list.rowWith("Konstablerwache"), R.string.haf_rmv_long_press_on_search_history_remove_entry)

        idleUntil { runBlocking(Dispatchers.IO) { history.entryDao.getAll().first() }.size == 1 }
        val stored = runBlocking(Dispatchers.IO) { history.entryDao.getAll().first() }
        assertEquals(listOf("Zuhause"), stored.map { it.alias ?: it.location.name })
        idleUntil { "Konstablerwache" !in list.texts() }
        assertFalse(list.texts().toString(), "Konstablerwache" in list.texts())
        assertTrue("Zuhause" in list.texts())
    }

    /**
     * The long-press menu's "add favourite" opens the favourite's sheet; saved, the place is a favourite under its
     * name and the chosen Home icon, and the locations tab lists it so.
     */
    @Test
    fun longPressOnARecentPlaceMakesItAFavouriteUnderANameAndIcon() {
        storeFavouriteAndRecentPlace()
        val activity = launchOnboarded(app).get()
        val list = openLocationsTab(activity)
        idleUntil { "Konstablerwache" in list.texts() }

        chooseInMenu(activity, list.rowWith("Konstablerwache"), R.string.haf_rmv_long_press_on_search_history_add_favorite)
        idleUntil { activity.supportFragmentManager.find<AddFavoriteSheet>()?.view != null }
        val sheet = activity.supportFragmentManager.find<AddFavoriteSheet>()!!.requireView()
        sheet.findViewById<View>(R.id.h2_add_favorite_editor).viewsOf(EditText::class.java).single().setText("Büro")
        val homeIcon = app.getString(R.string.haf_rmv_favorite_suggestion_home)
        pickIcon(sheet, homeIcon)
        sheet.findViewById<View>(R.id.h2_add_favorite_save).performClick()

        var saved: RmvLocationHistoryEntry? = null
        idleUntil { saved = runBlocking(Dispatchers.IO) { history.entryDao.findByKey(konstablerwache.historyKey) }; saved?.isFavorite == true }
        assertTrue(saved!!.isFavorite)
        assertEquals("Büro", saved!!.alias)
        idleUntil { activity.supportFragmentManager.find<AddFavoriteSheet>() == null }
        assertNull(activity.supportFragmentManager.find<AddFavoriteSheet>())
        // the locations tab lists the place under its new name
        val shown = openLocationsTab(activity)
        idleUntil { "Büro" in shown.texts() }
        assertTrue(shown.texts().toString(), "Büro" in shown.texts())
        val icon = shown.rowWith("Büro").findViewById<ImageView>(R.id.location_icon)
        assertEquals(R.drawable.haf_rmv_icon_24_favorites_home, shadowOf(icon.drawable).createdFromResId)
        assertEquals(homeIcon, icon.contentDescription)
    }

    /** "Edit favourite" opens the favourite's sheet under its name: saved with only a new icon, it keeps the name. */
    @Test
    fun editingOnlyTheIconOfAFavouriteKeepsItsName() {
        runBlocking(Dispatchers.IO) {
            history.entryDao.save(RmvLocationHistoryEntry(konstablerwache.historyKey, 2_000L, konstablerwache, true, 0, "Büro", "res://haf_rmv_icon_24_favorites_work"))
        }
        val activity = launchOnboarded(app).get()
        val list = openLocationsTab(activity)

        chooseInMenu(activity, list.rowWith("Büro"), R.string.haf_rmv_long_press_on_favorites_edit_favorite)
        idleUntil { activity.supportFragmentManager.find<AddFavoriteSheet>()?.view != null }
        val sheet = activity.supportFragmentManager.find<AddFavoriteSheet>()!!.requireView()
        val homeIcon = app.getString(R.string.haf_rmv_favorite_suggestion_home)
        pickIcon(sheet, homeIcon)
        sheet.findViewById<View>(R.id.h2_add_favorite_save).performClick()
        idleUntil { activity.supportFragmentManager.find<AddFavoriteSheet>() == null }

        val shown = openLocationsTab(activity)
        idleUntil { shown.viewsOf(ImageView::class.java).any { it.contentDescription == homeIcon } }
        val icon = shown.rowWith("Büro").findViewById<ImageView>(R.id.location_icon)
        assertEquals(R.drawable.haf_rmv_icon_24_favorites_home, shadowOf(icon.drawable).createdFromResId)
        assertEquals(homeIcon, icon.contentDescription)
    }

    /** The long-press menu of a favourite removes it from the favourites; the place stays among the recent ones. */
    @Test
    fun longPressOnAFavouriteRemovesItFromTheFavourites() {
        storeFavouriteAndRecentPlace()
        val activity = launchOnboarded(app).get()
        val list = openLocationsTab(activity)
        idleUntil { "Zuhause" in list.texts() }

        chooseInMenu(activity, list.rowWith("Zuhause"), R.string.haf_rmv_long_press_on_favorites_remove_favorite)

        var stored: RmvLocationHistoryEntry? = null
        idleUntil { stored = runBlocking(Dispatchers.IO) { history.entryDao.findByKey(home.historyKey) }; stored?.isFavorite == false }
        assertFalse(stored!!.isFavorite)
        assertEquals(2, runBlocking(Dispatchers.IO) { history.entryDao.getAll().first() }.size)
    }

    /** Opens the icon row of the favourite's [sheet] and picks the icon described as [description]. */
    private fun pickIcon(sheet: View, description: String) {
        sheet.findViewById<View>(R.id.border_favorite_icon).performClick()
        idleUntil { sheet.viewsOf(ImageButton::class.java).any { it.contentDescription == description } }
        sheet.viewsOf(ImageButton::class.java).first { it.contentDescription == description }.performClick()
    }

    /** Long-presses [row] and chooses the menu's entry with the text [entry]. */
    private fun chooseInMenu(activity: MainActivity, row: View, entry: Int) {
        row.performLongClick()
        mainLooper.idleFor(Duration.ofSeconds(1))
        val dialog = activity.supportFragmentManager.find<RmvSuggestionLongClickDialogFragment>()!!
        click(composeNodes(dialog.requireDialog().window!!.decorView).withText(app.getString(entry)))
    }

}
