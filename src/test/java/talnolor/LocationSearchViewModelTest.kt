package talnolor

import android.app.Application
import android.os.Looper
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.rmv.history.RmvLocationHistoryEntry
import de.talnolor.rmv.navigation.StackNavigationController
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The map's planner sheet, its location tab (LocationSearchFragment): the history list's view model, set up as the tab
 * sets it up, deletes one history location or the whole history (the favourites stay) and offers to undo it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LocationSearchViewModelTest {

    private lateinit var viewModel: LocationSearchViewModel
    private val home = entry("Zeil 10", favorite = true)
    private val hauptwache = entry("Hauptwache", favorite = false)
    private val konstablerwache = entry("Konstablerwache", favorite = false)

    private fun entry(name: String, favorite: Boolean): RmvLocationHistoryEntry {
        val location = Location(name, Location.TYP_STATION)
        return RmvLocationHistoryEntry(location.historyKey, 1_000L, location, favorite,
            if (favorite) 0 else RmvLocationHistoryEntry.NO_INDEX, null, null)
    }

    @Before
    fun setUp() {
        LocationHistoryRepository.instanceRef = null
        LocationHistoryRepository.instance = null
        val app = RuntimeEnvironment.getApplication() as Application
        viewModel = LocationSearchViewModel.configure(
            LocationSearchViewModel(app), false, true, false, false, false, true, true, false, Int.MAX_VALUE, true, 16
        )
        // Room refuses the main thread (the test's); the screen stores from the IO threads too.
        runBlocking(Dispatchers.IO) { listOf(home, hauptwache, konstablerwache).forEach { viewModel.repository.entryDao.save(it) } }
    }

    private fun stored() = runBlocking { viewModel.repository.entryDao.getAll().first() }.map { it.key }.toSet()

    /** Runs the main thread's queue until [done] holds (the view model's work goes to the IO threads and back). */
    private fun awaitMain(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, done())
    }

    /**
     * The long-click menu's "delete" (RmvSuggestionLongClickDialogResult, as the tab applies it): a favourite loses only
     * its star and stays in the history; another entry is deleted; each offers its undo.
     */
    @Test
    fun longClickDeleteUnstarsAFavouriteAndDeletesAnotherEntry() {
        val navigation = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StackNavigationController::class.java)) { _, _, _ ->
            error("the delete action navigates nowhere")
        } as StackNavigationController
        val app = RuntimeEnvironment.getApplication()

        runBlocking {
            RmvSuggestionLongClickDialogResult(home.key, deleteHistoryClicked = true)
                .applyLocationHistoryAction(app, navigation, viewModel)
        }
        awaitMain { viewModel.events.value != null }
        assertEquals(R.string.haf_rmv_favorite_removed_success, viewModel.events.value!!.peek().id)
        val unstarred = runBlocking(Dispatchers.IO) { viewModel.repository.entryDao.findByKey(home.key)!! }
        assertEquals(false to RmvLocationHistoryEntry.NO_INDEX, unstarred.isFavorite to unstarred.favoriteIndex)

        val unstarEvent = viewModel.events.value
        runBlocking {
            RmvSuggestionLongClickDialogResult(hauptwache.key, deleteHistoryClicked = true)
                .applyLocationHistoryAction(app, navigation, viewModel)
        }
        awaitMain { viewModel.events.value !== unstarEvent }
        val undo = viewModel.events.value!!.peek()
        assertEquals(R.string.haf_rmv_history_entry_deleted, undo.id)
        assertEquals(setOf(home.key, konstablerwache.key), stored())

        undo.undoAction()
        awaitMain { stored().size == 3 }
    }

    @Test
    fun clearingTheHistoryKeepsTheFavouritesAndItsUndoBringsTheEntriesBack() {
        viewModel.clearHistory()
        awaitMain { viewModel.events.value != null }

        assertEquals(setOf(home.key), stored())
        val undo = viewModel.events.value!!.peek()
        assertEquals(R.string.haf_rmv_history_deleted, undo.id)

        undo.undoAction()
        awaitMain { stored() == setOf(home.key, hauptwache.key, konstablerwache.key) }
    }
}
